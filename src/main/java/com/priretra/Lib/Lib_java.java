/*
 * Blocking HTTP helpers built on OkHttp with 15-second connect, write and read timeouts. Each
 * takes a path, a header string of &-separated pieces and a settings list Sd. Sd index 890 picks
 * the X-localization value, and index 220 or 222 supplies the base URL the path is appended to.
 * Both return the response body as text and pass any failure to the caller, so call them off the
 * Android main thread.
 */
package com.priretra.Lib;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Lib_java {
    /**
     * Sd must hold an Integer at 890 and a String at whichever of 220 or 222 the piece count
     * selects.
     */
    public static String WEB_DATA_GET_Jv(String sql, String headaders, ArrayList Sd) throws IOException {
        String Language;
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
        // The piece count chooses the request, and only counts 1, 2, 4 and 8 build one. Splitting
        // drops trailing empty pieces, and an empty string gives one piece. For example, "Token&a
        // b" gives 2 pieces and adds header Token with the URL-encoded value a+b.
        String[] Head = headaders.split("\\&");
        try {
            Request request = null;
            // 2 selects en; any other value, including 0, selects ru.
            if (((Integer) Sd.get(890)).intValue() == 2) {
                Language = "en";
            } else {
                Language = "ru";
            }
            switch (Head.length) {
                // One piece: a plain GET to the base URL at 222.
                case 1:
                    request = new Request.Builder().url(((String) Sd.get(222)) + sql).addHeader("Accept", "application/json").addHeader("authapp", "mobile").addHeader("X-localization", Language).build();
                    break;
                case 2:
                    request = new Request.Builder().url(((String) Sd.get(220)) + sql).addHeader("Accept", "application/json").addHeader("authapp", "mobile").addHeader("X-localization", Language).addHeader(Head[0], URLEncoder.encode(Head[1], "UTF-8")).build();
                    break;
                // Four pieces: a multipart POST whose "body" field is the fourth piece, with the
                // first two pieces as a header.
                case 4:
                    // Re-encoding through UTF-8 leaves well-formed text unchanged.
                    byte[] b = Head[3].getBytes(Charset.forName("UTF-8"));
                    String str = new String(b, "UTF-8");
                    Head[3] = str;
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    RequestBody requestBody = builder.addFormDataPart("body", Head[3]).build();
                    request = new Request.Builder().url(((String) Sd.get(220)) + sql).addHeader("Accept", "application/json").addHeader("authapp", "mobile").addHeader("Content-Type", "application/x-www-form-urlencoded").addHeader("X-localization", Language).post(requestBody).addHeader(Head[0], URLEncoder.encode(Head[1], "UTF-8")).build();
                    break;
                // Eight pieces: a GET with four header pairs, each value URL-encoded.
                case 8:
                    request = new Request.Builder().url(((String) Sd.get(220)) + sql).addHeader("Accept", "application/json").addHeader("authapp", "mobile").addHeader("X-localization", Language).addHeader(Head[0], URLEncoder.encode(Head[1], "UTF-8")).addHeader(Head[2], URLEncoder.encode(Head[3], "UTF-8")).addHeader(Head[4], URLEncoder.encode(Head[5], "UTF-8")).addHeader(Head[6], URLEncoder.encode(Head[7], "UTF-8")).build();
                    break;
            }
            Response response = null;
            try {
                // If execute throws, its error is passed on to the caller.
                response = client.newCall(request).execute();
            } catch (Throwable t) {
                throw t;
            }
            // string() reads the whole body. HTTP error statuses do not throw, so their bodies are
            // returned too.
            String responseBodys = response.body().string();
            return responseBodys;
        } catch (Throwable t2) {
            throw t2;
        }
    }

    /**
     * Always a multipart POST to the base URL at 222, with body as its message_id field and the
     * first two header pieces as one header. With fewer than two pieces, Head[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String WEB_DATA_POST(String sql, String body, String headaders, ArrayList Sd) throws IOException {
        String Language;
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
        String[] Head = headaders.split("&");
        try {
            if (((Integer) Sd.get(890)).intValue() == 2) {
                Language = "en";
            } else {
                Language = "ru";
            }
            byte[] b = body.getBytes(Charset.forName("UTF-8"));
            String str = new String(b, "UTF-8");
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            RequestBody requestBody = builder.addFormDataPart("message_id", str).build();
            Request request = new Request.Builder().url(((String) Sd.get(222)) + sql).addHeader("Accept", "application/json").addHeader("authapp", "mobile").addHeader("Content-Type", "multipart/form-data").addHeader("X-localization", Language).addHeader(Head[0], URLEncoder.encode(Head[1], "UTF-8")).post(requestBody).build();
            Response response = client.newCall(request).execute();
            String responseBodys = response.body().string();
            return responseBodys;
        } catch (Throwable t2) {
            throw t2;
        }
    }
}
