/*
 * Stands in for the insurance company's API server (the app's slot 222 / 223 base URLs), which can't be had here.
 * Written from the app's callers (notes: server-api.md): the insurance requests of Api_New / WEB_DATA_GET
 * (headers policy/name/surname/dob, multipart field "body"), the document upload, the chat, and the
 * "/api/..." loyalty calls (JSON POST per Api.kt's Post_Api, also taken as bare GETs).
 * Plain JDK sockets on 127.0.0.1 (the JDK's HttpServer takes a request for "//managerlogin" as a URI authority and
 * can't route it) + org.json (from android-all); data from stubs/server/data.json,
 * kept and changed in memory while it runs.
 *
 * Alone:  java -cp <classes>:<android-all.jar> server.ApiServer [port]
 * Tests:  int port = ApiServer.start(ApiServer.port()); ... ApiServer.lastCode("9001234567"); ApiServer.stop();
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    private static volatile ServerSocket socket;
    private static JSONObject db;                                             // data.json, changed as requests come
    private static final Map<String, String> codes = new HashMap<>();        // phone (10 digits) / e-mail -> confirmation code
    private static final Set<String> confirmed = new HashSet<>();           // phones whose code was confirmed
    private static final Map<String, String> refresh = new HashMap<>();     // refresh_token -> access_token
    private static final SecureRandom random = new SecureRandom();
    private static int seq = 1000;

    static class Request {
        String method, path, query;
        Map<String, String> headers = new HashMap<>();                     // lower-case names
        byte[] body;
        String header(String name) { return headers.get(name.toLowerCase()); }
    }

    static class Reply {
        int code; String type; byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    // ------------------------------------------------------------------ start / stop

    /** Port from -Dport, else from the app's src/main/assets/server.properties (api=...), else 8085. */
    public static int port() {
        String p = System.getProperty("port");
        if (p != null) return Integer.parseInt(p);
        for (String f : new String[]{"src/main/assets/server.properties", "../src/main/assets/server.properties"}) {
            File file = new File(f);
            if (!file.exists()) continue;
            try (InputStream in = new FileInputStream(file)) {
                Properties props = new Properties();
                props.load(in);
                int port = URI.create(props.getProperty("api", "")).getPort();
                if (port > 0) return port;
            } catch (Exception e) {
            }
        }
        return 8085;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with a fresh copy of data.json; returns the port bound. */
    public static synchronized int start(int port) throws Exception {
        stop();
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        try {
            load("http://127.0.0.1:" + server.getLocalPort() + "/");
        } catch (Exception e) {
            server.close();
            throw e;
        }
        socket = server;
        ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "ApiServer"); t.setDaemon(true); return t; });
        pool.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
            pool.shutdown();
        });
        return server.getLocalPort();
    }

    public static synchronized void stop() {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
        }
        socket = null;
    }

    /** The last confirmation code the server made for a phone (any format, last 10 digits count) or an e-mail. */
    public static synchronized String lastCode(String phoneOrEmail) {
        return codes.get(key(phoneOrEmail));
    }

    /** A list the server keeps (holders, claims, documents, messages, clients, leads ...), live. */
    public static synchronized JSONArray store(String name) {
        return db.optJSONArray(name);
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : port());
        System.out.println("ApiServer listening on http://127.0.0.1:" + port + "/");
        while (socket != null) Thread.sleep(1000);
    }

    private static void load(String base) throws Exception {
        String text = null;
        String path = System.getProperty("data");
        if (path != null) text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        if (text == null) {
            try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
                if (in != null) text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        for (String f : new String[]{"stubs/server/data.json", "../stubs/server/data.json"}) {
            if (text == null && new File(f).exists()) text = new String(Files.readAllBytes(new File(f).toPath()), StandardCharsets.UTF_8);
        }
        if (text == null) throw new IOException("data.json not found (set -Ddata=path)");
        synchronized (ApiServer.class) {
            db = new JSONObject(text.replace("{base}", base));
            for (String list : new String[]{"claims", "documents"}) db.put(list, new JSONArray());
            codes.clear(); confirmed.clear(); refresh.clear();
        }
    }

    // ------------------------------------------------------------------ HTTP

    /** One HTTP/1.1 exchange per connection (answered with Connection: close). */
    private static void serve(Socket client) {
        try (Socket c = client) {
            c.setSoTimeout(30000);
            InputStream in = new java.io.BufferedInputStream(c.getInputStream());
            String[] line = readLine(in).split(" ");
            if (line.length < 2) return;
            Request ex = new Request();
            ex.method = line[0];
            int q = line[1].indexOf('?');
            ex.path = q < 0 ? line[1] : line[1].substring(0, q);
            ex.query = q < 0 ? null : line[1].substring(q + 1);
            // Of a header sent more than once only the first value is kept, whereas HTTP reads
            // repeated fields as one comma-joined list.
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in))
                if (h.indexOf(':') > 0) ex.headers.putIfAbsent(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
            if ("chunked".equalsIgnoreCase(ex.header("Transfer-Encoding"))) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Chunk extensions after ';' are dropped, and trailer fields after the last,
                // zero-size chunk are never read; the reply closes the connection, so any unread
                // bytes are left behind.
                for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0; n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                    body.write(in.readNBytes(n));
                    readLine(in);
                }
                ex.body = body.toByteArray();
            } else ex.body = in.readNBytes(ex.header("Content-Length") == null ? 0 : Integer.parseInt(ex.header("Content-Length")));
            Reply r;
            try {
                synchronized (ApiServer.class) { r = route(ex, ex.body); }
            } catch (Exception e) {
                r = json(500, "{\"success\":false,\"ErrorCode\":500,\"Message\":" + JSONObject.quote(String.valueOf(e)) + "}");
            }
            OutputStream out = c.getOutputStream();
            // The reason phrase is only "OK" below 300 and "Error" otherwise, not each code's
            // standard phrase: 201 gets "OK" and 404 gets "Error".
            out.write(("HTTP/1.1 " + r.code + (r.code < 300 ? " OK" : " Error") + "\r\nContent-Type: " + r.type + "\r\nContent-Length: " + r.body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(ex.method)) out.write(r.body);
            out.flush();
        } catch (Exception e) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch = in.read(); ch != '\n'; ch = in.read()) {
            if (ch < 0) throw new IOException("connection closed");
            if (ch != '\r') b.write(ch);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static Reply route(Request ex, byte[] in) throws Exception {
        // The base URL ends with "/" and some paths start with "/": leading and doubled slashes are collapsed.
        String raw = ex.path.replaceAll("^/+", "");
        String[] segs = raw.split("/", -1);
        List<String> s = new ArrayList<>();
        for (String seg : segs) if (!seg.isEmpty()) s.add(dec(seg));
        String p = String.join("/", s);
        String lang = "en".equals(ex.header("X-localization")) ? "en" : "ru";

        if (p.matches("(?i).*\\.(png|jpe?g|gif)")) return image(p);
        if (p.equals("managerlogin")) return managerLogin(new String(in, StandardCharsets.UTF_8));
        if (p.startsWith("api/")) {
            JSONObject o = loyalty(p, body(ex, in));
            // GetCheques (request code 19) is read as a list of two objects: cheques first, card bonuses second
            if (o.has("CardBonuses")) return json(200, loc(new JSONArray().put(ok().put("ChequeData", o.get("ChequeData"))).put(ok().put("CardBonuses", o.get("CardBonuses"))), lang).toString());
            return json(o, lang);
        }

        String first = s.isEmpty() ? "" : s.get(0);
        switch (first) {
            case "eula": return json(200, new JSONObject().put("data", new JSONArray().put(new JSONObject().put("text", db.get("eula"))))
                    .put("CampaignData", db.getJSONArray("campaigns")), lang);
            case "about": return json(200, new JSONObject().put("data", new JSONArray().put(new JSONObject().put("text", db.get("about")))), lang);
            case "faqList": return json(200, new JSONObject().put("data", db.getJSONArray("faq")), lang);
            case "checkAccess": return checkAccess(ex, lang);
        }

        List<JSONObject> hs = holders(header(ex, "policy"), header(ex, "name"), header(ex, "surname"), header(ex, "dob"));
        if (first.equals("setMessageReaded")) return messageReaded(hs, multipart(ex, in));
        if (hs.size() != 1) return json(403, new JSONObject().put("success", false).put("count", hs.size()));
        JSONObject who = hs.get(0);

        if (p.equals("aboutCountry/allDocument")) {
            JSONArray out = new JSONArray();
            for (JSONObject c : list("countries")) {
                JSONArray arts = new JSONArray();
                for (JSONObject a : list(c.getJSONArray("articles"))) arts.put(new JSONObject().put("id", a.get("id")).put("name", a.get("name")));
                out.put(new JSONObject().put("id", c.get("id")).put("country", c.get("country")).put("articles", arts));
            }
            return json(200, new JSONObject().put("data", out), lang);
        }
        if (p.startsWith("aboutCountry/article/") && s.size() == 3) {
            for (JSONObject c : list("countries"))
                for (JSONObject a : list(c.getJSONArray("articles")))
                    if (s.get(2).equals(a.optString("id")))
                        return json(200, new JSONObject().put("data", new JSONArray().put(a)), lang);
            return json(404, new JSONObject().put("success", false).put("data", new JSONArray()));
        }
        if (p.equals("catalog/fileType")) return json(200, new JSONObject().put("data", db.getJSONArray("fileTypes")), lang);
        if (p.equals("catalog/providersSpec")) return json(200, new JSONObject().put("data", db.getJSONArray("providersSpec")), lang);
        if (p.equals("catalog/claimType")) return json(200, new JSONObject().put("data", db.getJSONArray("claimTypes")), lang);
        if (first.equals("createclaim")) return createClaim(who, segs);
        // lat/lng 0/0: the app has no location yet (slots 710/711 still 0) - nothing is "nearest"
        if (first.equals("nearestProviders") && s.size() == 7 && num(s.get(2)) == 0 && num(s.get(4)) == 0) return json(400, new JSONObject().put("success", false).put("message", "Location unknown"));
        if (first.equals("nearestProviders") && s.size() == 7) return json(200, nearest(s.get(2), s.get(4), s.get(6), lang).toString());
        if (p.startsWith("endpoints/message/send/") && s.size() == 5) return sendMessage(who, s.get(3), s.get(4), multipart(ex, in));
        if (p.startsWith("endpoints/message/history/") && s.size() == 4) return history(who, s.get(3));
        if (p.startsWith("documents/upload/type/") && s.size() == 4) return upload(who, s.get(3), multipart(ex, in));
        return json(404, new JSONObject().put("success", false).put("message", "Unknown path " + p));
    }

    // ------------------------------------------------------------------ insurance

    /** Policy holders by policy number; name, surname and birth date narrow the choice when given. */
    private static List<JSONObject> holders(String policy, String name, String surname, String dob) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        if (policy == null) return out;
        for (JSONObject h : list("holders")) {
            if (!h.getString("policy").equalsIgnoreCase(policy.trim())) continue;
            if (name != null && !h.getString("name").equalsIgnoreCase(name.trim())) continue;
            if (surname != null && !h.getString("surname").equalsIgnoreCase(surname.trim())) continue;
            if (dob != null && !h.getString("dob").equals(isoDate(dob.trim()))) continue;
            out.add(h);
        }
        return out;
    }

    private static Reply checkAccess(Request ex, String lang) throws Exception {
        List<JSONObject> hs = holders(header(ex, "policy"), header(ex, "name"), header(ex, "surname"), header(ex, "dob"));
        if (hs.size() == 1) return json(200, new JSONObject().put("success", true).put("user_detail", new JSONObject(hs.get(0).toString())), lang);
        // count 0: not found; count > 1: the policy is shared, the app asks for name, surname and birth date
        return json(400, new JSONObject().put("success", false).put("count", hs.size()));
    }

    private static Reply createClaim(JSONObject who, String[] segs) throws Exception {
        // createclaim/type/{t}/address/{a}/contact/{c}/explain/{e}; the texts may be empty, so the raw segments are read
        Map<String, String> v = new HashMap<>();
        int i = 0;
        while (i < segs.length && !segs[i].equals("createclaim")) i++;
        for (i++; i + 1 < segs.length; i += 2) v.put(segs[i], dec(segs[i + 1]));
        String type = v.get("type");
        boolean known = false;
        for (JSONObject t : list("claimTypes")) known |= t.getString("code").equals(type);
        if (!known || !v.containsKey("explain")) return json(400, new JSONObject().put("success", false).put("message", "Unknown claim type"));
        JSONObject claim = new JSONObject().put("id", ++seq).put("policy", who.getString("policy")).put("holder", who.getString("internal_phone"))
                .put("type", type).put("address", v.get("address")).put("contact", v.get("contact")).put("explain", v.get("explain"))
                .put("created_at", now("yyyy-MM-dd HH:mm:ss"));
        db.getJSONArray("claims").put(claim);
        return json(201, new JSONObject().put("success", true).put("claim_id", claim.getInt("id")));
    }

    private static JSONArray nearest(String lat, String lng, String spec, String lang) throws Exception {
        double la = num(lat), lo = num(lng);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject pr : list("providers")) {
            JSONArray ids = pr.getJSONArray("spec");
            boolean fits = spec == null || spec.equals("null") || spec.isEmpty();
            for (int i = 0; i < ids.length(); i++) fits |= ids.optString(i).equals(spec);
            if (!fits) continue;
            JSONArray names = new JSONArray();
            for (JSONObject sp : list("providersSpec"))
                for (int i = 0; i < ids.length(); i++) if (sp.optString("id").equals(ids.optString(i))) names.put(loc(sp.get("name"), lang));
            JSONObject row = new JSONObject(pr.toString()).put("lon", pr.get("lng"))
                    .put("distance", Math.round(metres(la, lo, pr.getDouble("lat"), pr.getDouble("lng"))))
                    .put("relationships", new JSONObject().put("type", new JSONObject().put("data", new JSONArray().put(pr.get("type"))))
                            .put("specialization", new JSONObject().put("data", names)));
            found.add(row);
        }
        found.sort((a, b) -> Long.compare(a.optLong("distance"), b.optLong("distance")));
        return new JSONArray(found);
    }

    private static Reply sendMessage(JSONObject who, String from, String to, Map<String, Object[]> parts) throws Exception {
        String text = parts.containsKey("body") ? new String((byte[]) parts.get("body")[1], StandardCharsets.UTF_8) : "";
        if (!from.equals(who.getString("internal_phone"))) return json(403, new JSONObject().put("success", false).put("message", "Not your number"));
        if (text.isEmpty()) return json(400, new JSONObject().put("success", false).put("message", "Empty message"));
        String t = now("yyyy-MM-dd HH:mm:ss");
        // A sent message counts as delivered at once, with delivered_at equal to created_at;
        // nothing is pushed to the recipient, who sees it only through the history path.
        JSONObject m = new JSONObject().put("message_id", String.valueOf(++seq)).put("from", from).put("to", to).put("body", text)
                .put("created_at", t).put("delivered_at", t).put("delivered", true).put("reading_date", JSONObject.NULL);
        db.getJSONArray("messages").put(m);
        return json(201, new JSONObject().put("data", m));
    }

    private static Reply history(JSONObject who, String phone) throws Exception {
        if (!phone.equals(who.getString("internal_phone"))) return json(403, new JSONObject().put("success", false).put("message", "Not your number"));
        JSONArray out = new JSONArray();
        for (JSONObject m : list("messages")) if (phone.equals(m.getString("from")) || phone.equals(m.getString("to"))) out.put(m);
        return json(200, new JSONObject().put("data", out));
    }

    private static Reply messageReaded(List<JSONObject> hs, Map<String, Object[]> parts) throws Exception {
        // Only the policy header comes: a message is marked read for whichever holder of that policy it was sent to.
        if (hs.isEmpty()) return json(403, new JSONObject().put("success", false).put("count", 0));
        if (!parts.containsKey("message_id")) return json(400, new JSONObject().put("success", false));
        JSONArray ids = new JSONArray(new String((byte[]) parts.get("message_id")[1], StandardCharsets.UTF_8));
        Set<String> mine = new HashSet<>();
        for (JSONObject h : hs) mine.add(h.getString("internal_phone"));
        int n = 0;
        for (JSONObject m : list("messages"))
            for (int i = 0; i < ids.length(); i++)
                if (ids.optString(i).equals(m.getString("message_id")) && mine.contains(m.getString("to")) && m.isNull("reading_date")) {
                    m.put("reading_date", now("yyyy-MM-dd HH:mm:ss"));
                    n++;
                }
        return json(200, new JSONObject().put("success", true).put("count", n));
    }

    private static Reply upload(JSONObject who, String type, Map<String, Object[]> parts) throws Exception {
        boolean known = false;
        for (JSONObject t : list("fileTypes")) known |= t.optString("id").equals(type);
        Object[] doc = parts.get("documents");
        if (!known || doc == null || ((byte[]) doc[1]).length == 0) return json(400, new JSONObject().put("success", false));
        int id = ++seq;
        // Only the file's name and byte count are recorded; the uploaded bytes themselves are not
        // kept.
        db.getJSONArray("documents").put(new JSONObject().put("id", id).put("policy", who.getString("policy"))
                .put("holder", who.getString("internal_phone")).put("type", type).put("filename", doc[0]).put("size", ((byte[]) doc[1]).length)
                .put("created_at", now("yyyy-MM-dd HH:mm:ss")));
        return json(201, new JSONObject().put("success", true).put("document_id", id));
    }

    // ------------------------------------------------------------------ loyalty (/api/..., Api.kt's protocol)

    private static Reply managerLogin(String form) throws Exception {
        Map<String, String> f = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) f.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
        }
        if ("refresh_token".equals(f.get("grant_type"))) {
            if (refresh.remove(f.get("refresh_token")) == null) return json(400, new JSONObject().put("error", "invalid_grant"));
        } else if (!"password".equals(f.get("grant_type"))) return json(400, new JSONObject().put("error", "unsupported_grant_type"));
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        JSONObject payload = new JSONObject(db.getJSONObject("manager").toString()).put("exp", System.currentTimeMillis() / 1000 + 86400);
        // The token is JWT-shaped: a header naming alg "none", the manager record from data.json
        // with an expiry a day ahead, and random bytes where a signature would go. No handler
        // reads the Authorization header, so requests are served with or without it.
        String access = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + "." + token();
        String ref = token();
        refresh.put(ref, access);
        return json(200, new JSONObject().put("access_token", access).put("token_type", "bearer").put("expires_in", 86400).put("refresh_token", ref));
    }

    private static JSONObject loyalty(String p, JSONObject b) throws Exception {
        switch (p) {
            case "api/site/GetFaq": return ok().put("FaqData", db.getJSONArray("faq"));
            case "api/site/GetCategories": return ok().put("CategoryData", db.getJSONArray("categories"));
            case "api/client/GetPartners": return ok().put("PartnerData", db.getJSONArray("partners"));
            case "api/client/GetCampaigns": {
                String pos = str(b, "pos");
                JSONArray out = new JSONArray();
                for (JSONObject c : list("campaigns")) {
                    boolean fits = pos == null;
                    JSONArray ps = c.optJSONArray("poses");
                    for (int i = 0; ps != null && i < ps.length(); i++) fits |= ps.optString(i).equals(pos);
                    if (fits) out.put(c);
                }
                return ok().put("CampaignData", out);
            }
            case "api/site/GetPoses": return ok().put("PosData", poses(b));
            case "api/values/ClientInfo": {
                String phone = str(b, "phone");
                JSONObject c = phone == null || key(phone).isEmpty() ? client(b) : byPhone(phone);
                return c == null ? fail(1, "Client not found") : info(c);
            }
            case "api/client/GetClient": {
                JSONObject c = client(b, "ClientID");
                return c == null ? fail(1, "Client not found") : ok().put("ClientData", clientData(c));
            }
            case "api/client/SetClientDevice": {
                JSONObject c = client(b, "Client");
                if (c == null) return fail(1, "Client not found");
                c.put("Device_token", str(b, "Device_token") == null ? JSONObject.NULL : str(b, "Device_token"));
                return ok();
            }
            case "api/client/ClientUpdateCommunication": {
                JSONObject c = client(b);
                if (c == null) return fail(1, "Client not found");
                for (String k : new String[]{"AllowSms", "AllowEmail", "AllowPush"})
                    if (str(b, k) != null) c.put(k, str(b, k).equals("true") || str(b, k).equals("1"));
                return info(c);
            }
            case "api/values/ChangeClient": {
                Object o = get(b, "ClientData");
                JSONObject d = o instanceof JSONObject ? (JSONObject) o : new JSONObject(o == null ? "{}" : o.toString());
                JSONObject c = client(d, "id");
                if (c == null) return fail(1, "Client not found");
                String[][] map = {{"firstname", "Name"}, {"lastname", "Surname"}, {"middlename", "Patronymic"}, {"email", "Email"},
                        {"password", "Password"}, {"birthdate", "Birthdate"}, {"gender", "Gender"}};
                for (String[] m : map) if (str(d, m[0]) != null) c.put(m[1], str(d, m[0]));
                if (str(d, "birthdate") != null) c.put("Birthdate", str(d, "birthdate").split("T")[0].replace('.', '-') + "T00:00:00");
                for (String k : new String[]{"AllowSms", "AllowEmail", "AllowPush"})
                    if (str(d, k) != null) c.put(k, str(d, k).equals("true") || str(d, k).equals("1"));
                return ok().put("ClientData", clientData(c));
            }
            case "api/client/CheckEmailForFree": {
                String email = str(b, "Email");
                if (email == null) return fail(2, "No e-mail");
                return ok().put("IsFree", byEmail(email) == null);
            }
            case "api/client/SendEmailCode": {
                String email = str(b, "Email");
                if (email == null) return fail(2, "No e-mail");
                newCode(email);
                return ok();
            }
            case "api/client/ValidateEmail": {
                String email = str(b, "Email");
                JSONObject c = client(b, "ClientID");
                if (c == null) return fail(1, "Client not found");
                if (email == null || str(b, "Code") == null || !str(b, "Code").equals(codes.get(key(email)))) return fail(3, "Wrong code");
                codes.remove(key(email));
                c.put("Email", email);
                return info(c);
            }
            case "api/client/GetSendVerificationCode": {
                String phone = str(b, "Phone");
                if (phone == null || key(phone).length() < 10) return fail(2, "No phone");
                newCode(phone);
                return ok();
            }
            case "api/client/GetConfirmCode": {
                String phone = str(b, "Phone");
                if (phone == null || str(b, "Code") == null || !str(b, "Code").equals(codes.get(key(phone)))) return fail(3, "Wrong code");
                codes.remove(key(phone));
                confirmed.add(key(phone));
                return ok();
            }
            case "api/values/PhoneChange": {
                String old = str(b, "OldPhone"), neu = str(b, "NewPhone");
                if (neu == null || !confirmed.contains(key(neu))) return fail(3, "Phone not confirmed");
                JSONObject c = old == null ? null : byPhone(old);
                if (c == null) return fail(1, "Client not found");
                JSONObject other = byPhone(neu);
                if (other != null && other != c) return fail(4, "Phone is taken");
                confirmed.remove(key(neu));
                c.put("Phone", key(neu));
                return info(c);
            }
            case "api/client/SetClientPassword":
            case "api/values/SetClientPassword": {
                JSONObject c = str(b, "ClientID") == null && str(b, "Phone") != null ? byPhone(str(b, "Phone")) : client(b, "ClientID");
                if (c == null) return fail(1, "Client not found");
                if (str(b, "Code") != null) {
                    String k = key(str(b, "Phone") == null ? c.getString("Phone") : str(b, "Phone"));
                    if (!str(b, "Code").equals(codes.get(k))) return fail(3, "Wrong code");
                    codes.remove(k);
                }
                if (str(b, "Password") == null) return fail(2, "No password");
                c.put("Password", str(b, "Password"));
                return ok().put("ClientID", c.get("Id"));
            }
            case "api/client/GetCheques": {
                JSONObject c = client(b, "Client");
                if (c == null) return fail(1, "Client not found");
                String from = str(b, "DateStart") == null ? "" : str(b, "DateStart");
                List<JSONObject> ch = of(c, "cheques", "Date", from);
                int page = (int) Math.max(1, num(str(b, "Page"), 1)), size = (int) Math.max(1, num(str(b, "PageSize"), 20000));
                JSONArray out = new JSONArray();
                for (int i = (page - 1) * size; i < ch.size() && i < page * size; i++) out.put(ch.get(i));
                return ok().put("ChequeData", out).put("CardBonuses", new JSONArray(of(c, "bonuses", "BonusTime", from)));
            }
            case "api/lead/LeadCreate": {
                JSONObject c = client(b);
                if (c == null) return fail(1, "Client not found");
                Object m = get(b, "leadmessage");
                JSONObject lm = m instanceof JSONObject ? (JSONObject) m : new JSONObject(m == null ? "{}" : m.toString());
                String text = str(lm, "leadtext");
                if (text == null) return fail(2, "Empty message");
                JSONObject lead = new JSONObject().put("Id", ++seq).put("Client", c.get("Id")).put("Date", now("yyyy-MM-dd'T'HH:mm:ss"))
                        .put("created_at", now("yyyy-MM-dd HH:mm:ss")).put("Subject", str(lm, "subject") == null ? "" : str(lm, "subject"))
                        .put("Usertext", text).put("Text", text).put("Type", str(b, "type") == null ? "2" : str(b, "type"));
                if (str(b, "cheque") != null) lead.put("Cheque", str(b, "cheque"));
                if (str(b, "pos") != null) lead.put("Pos", str(b, "pos"));
                db.getJSONArray("leads").put(lead);
                return ok().put("Message", "OK").put("LeadId", lead.getInt("Id"));
            }
            case "api/lead/LeadMessageInfo": {
                JSONObject c = client(b);
                return c == null ? fail(1, "Client not found") : ok().put("Leadmessagedata", new JSONArray(of(c, "leads", "Date", "")));
            }
            case "api/client/ClientMessageInfo": {
                JSONObject c = client(b);
                return c == null ? fail(1, "Client not found") : ok().put("\u0421lientmessage", new JSONArray(of(c, "notifications", "Date", "")));
            }
        }
        return fail(404, "Unknown method " + p);
    }

    private static JSONArray poses(JSONObject b) throws Exception {
        String partner = str(b, "PartnerID"), campaign = str(b, "CampaignID"), at = str(b, "clientmapposition");
        Set<String> ids = null;
        if (campaign != null) {
            ids = new HashSet<>();
            for (JSONObject c : list("campaigns"))
                if (c.optString("id").equals(campaign)) {
                    JSONArray ps = c.optJSONArray("poses");
                    for (int i = 0; ps != null && i < ps.length(); i++) ids.add(ps.optString(i));
                    if (ps == null) partner = c.optString("partnerId");
                }
        }
        double[] me = null;
        if (at != null && at.split(",").length == 2) {
            me = new double[]{num(at.split(",")[0]), num(at.split(",")[1])};
            if (me[0] == 0 && me[1] == 0) me = null;                               // the app sends 0,0 while the location is unknown
        }
        double radius = num(str(b, "radius"), 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject pos : list("poses")) {
            if (partner != null && !pos.optString("PartnerID").equals(partner)) continue;
            if (ids != null && !ids.contains(pos.optString("Id"))) continue;
            String[] mp = pos.getString("Mapposition").split(",");
            long d = me == null ? 0 : Math.round(metres(me[0], me[1], num(mp[0]), num(mp[1])));
            if (me != null && radius > 0 && d > radius) continue;
            out.add(new JSONObject(pos.toString()).put("Clientdistance", d));
        }
        out.sort((x, y) -> Long.compare(x.optLong("Clientdistance"), y.optLong("Clientdistance")));
        return new JSONArray(out);
    }

    /** The client a request names (by id under one of the keys); no id at all (bare GET, not signed in) means the first client. */
    private static JSONObject client(JSONObject b, String... keys) throws Exception {
        String id = null;
        for (String k : keys.length == 0 ? new String[]{"client", "ClientID"} : keys) if (id == null) id = str(b, k);
        if (id == null || id.equals("0")) return list("clients").get(0);
        for (JSONObject c : list("clients")) if (c.optString("Id").equals(id)) return c;
        return null;
    }

    private static JSONObject byPhone(String phone) throws Exception {
        for (JSONObject c : list("clients")) if (key(c.getString("Phone")).equals(key(phone))) return c;
        return null;
    }

    private static JSONObject byEmail(String email) throws Exception {
        for (JSONObject c : list("clients")) if (c.optString("Email").equalsIgnoreCase(email.trim())) return c;
        return null;
    }

    private static JSONObject info(JSONObject c) throws Exception {
        JSONObject o = new JSONObject(c.toString());
        o.remove("Password");
        o.remove("Device_token");
        return o.put("ErrorCode", 0).put("Message", "");
    }

    private static JSONObject clientData(JSONObject c) throws Exception {
        return new JSONObject().put("id", c.get("Id")).put("firstname", c.get("Name")).put("lastname", c.get("Surname"))
                .put("middlename", c.get("Patronymic")).put("email", c.get("Email")).put("phone", c.get("Phone"))
                .put("birthdate", c.get("Birthdate")).put("gender", c.get("Gender")).put("card", c.get("Card"))
                .put("allowsms", c.get("AllowSms")).put("allowemail", c.get("AllowEmail")).put("allowpush", c.get("AllowPush"));
    }

    /** Rows of a client's list from a date on, newest first. */
    private static List<JSONObject> of(JSONObject c, String name, String dateKey, String from) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : list(name))
            if (r.optString("Client").equals(c.optString("Id")) && r.optString(dateKey).compareTo(from) >= 0) out.add(r);
        out.sort((x, y) -> y.optString(dateKey).compareTo(x.optString(dateKey)));
        return out;
    }

    private static JSONObject ok() throws Exception { return new JSONObject().put("ErrorCode", 0).put("Message", ""); }

    private static JSONObject fail(int code, String message) throws Exception {
        return new JSONObject().put("success", false).put("ErrorCode", code).put("Message", message);
    }

    private static Reply json(JSONObject o, String lang) throws Exception { return json(o.getInt("ErrorCode") == 0 ? 200 : o.getInt("ErrorCode") == 404 ? 404 : 400, o, lang); }

    // ------------------------------------------------------------------ images

    private static Reply image(String p) throws Exception {
        JSONObject images = db.getJSONObject("images");
        for (Iterator<String> it = images.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!p.endsWith(k)) continue;
            // Any image path ending in a key of "images" gets a flat 154×60 PNG of that key's
            // colour, even when the path asks for .jpg or .gif.
            BufferedImage im = new BufferedImage(154, 60, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = im.createGraphics();
            g.setColor(Color.decode(images.getString(k)));
            g.fillRect(0, 0, 154, 60);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(im, "png", out);
            return new Reply(200, "image/png", out.toByteArray());
        }
        return new Reply(404, "text/plain", "no image".getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ helpers

    private static Reply json(int code, JSONObject o) { return json(code, o.toString()); }

    private static Reply json(int code, JSONObject o, String lang) throws Exception { return json(code, loc(o, lang).toString()); }

    private static Reply json(int code, String text) {
        return new Reply(code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A copy with every {"ru":..,"en":..} text replaced by the one in the request's language. */
    private static Object loc(Object v, String lang) throws Exception {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            if (o.length() == 2 && o.has("ru") && o.has("en")) return o.get(lang);
            JSONObject out = new JSONObject();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) { String k = it.next(); out.put(k, loc(o.get(k), lang)); }
            return out;
        }
        if (v instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (int i = 0; i < ((JSONArray) v).length(); i++) out.put(loc(((JSONArray) v).get(i), lang));
            return out;
        }
        return v;
    }

    private static List<JSONObject> list(String name) { return list(db.optJSONArray(name)); }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    /** A header URL-decoded (the app encodes name and surname); absent or the text "null" gives null. */
    private static String header(Request ex, String name) throws Exception {
        String v = ex.header(name);
        if (v == null) return null;
        v = dec(v);
        return v.isEmpty() || v.equals("null") ? null : v;
    }

    /** The JSON object a loyalty call posts; a bare GET (or a body that is no JSON object) gives {}. */
    private static JSONObject body(Request ex, byte[] in) throws Exception {
        String t = new String(in, StandardCharsets.UTF_8).trim();
        try {
            if (t.startsWith("{")) return new JSONObject(t);
            String q = ex.query;
            JSONObject o = new JSONObject();
            if (q != null) for (String pair : q.split("&")) if (pair.indexOf('=') > 0) o.put(dec(pair.substring(0, pair.indexOf('='))), dec(pair.substring(pair.indexOf('=') + 1)));
            return o;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** A value by key, ignoring the key's case (the callers spell Phone/phone, Client/client ...). */
    private static Object get(JSONObject o, String key) throws Exception {
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            if (k.equalsIgnoreCase(key)) return o.isNull(k) ? null : o.get(k);
        }
        return null;
    }

    /** As get(), read as a string the way the app does; empty and "null" count as absent. */
    private static String str(JSONObject o, String key) throws Exception {
        Object v = get(o, key);
        String s = v == null ? null : v.toString().trim();
        return s == null || s.isEmpty() || s.equals("null") ? null : s;
    }

    /** Multipart/form-data parts: name -> {filename, bytes}. */
    private static Map<String, Object[]> multipart(Request ex, byte[] in) throws Exception {
        Map<String, Object[]> parts = new HashMap<>();
        String ct = ex.header("Content-Type");
        if (ct == null || !ct.contains("boundary=")) return parts;
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(in, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 2 <= in.length && in[start] == '-' && in[start + 1] == '-') break;
            int next = indexOf(in, delim, start);
            if (next < 0) break;
            int head = indexOf(in, crlf2, start);
            if (head > 0 && head < next) {
                String headers = new String(in, start, head - start, StandardCharsets.UTF_8);
                int end = next - 2;                                                  // the CRLF before the delimiter
                byte[] data = java.util.Arrays.copyOfRange(in, head + 4, Math.max(head + 4, end));
                String name = param(headers, "name"), file = param(headers, "filename");
                if (name != null) parts.put(name, new Object[]{file == null ? "" : file, data});
            }
            at = next;
        }
        return parts;
    }

    private static String param(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** dd.MM.yyyy (as typed) or yyyy-MM-dd to yyyy-MM-dd. */
    private static String isoDate(String d) {
        String[] p = d.split("[.\\-/]");
        return p.length == 3 && p[0].length() <= 2 ? p[2] + "-" + p[1] + "-" + p[0] : d;
    }

    /** The store key of a phone (its last 10 digits) or an e-mail (lower case). */
    private static String key(String phoneOrEmail) {
        if (phoneOrEmail.contains("@")) return phoneOrEmail.trim().toLowerCase();
        String d = phoneOrEmail.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    /** A new confirmation code for a phone or e-mail; printed, as the SMS / e-mail it stands for would carry it. */
    private static void newCode(String phoneOrEmail) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(key(phoneOrEmail), code);
        System.out.println("ApiServer: confirmation code " + code + " for " + key(phoneOrEmail));
    }

    private static String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String now(String format) { return new SimpleDateFormat(format).format(new Date()); }

    private static double num(String s) { return num(s, 0); }

    private static double num(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
