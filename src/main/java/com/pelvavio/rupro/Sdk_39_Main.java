/*
 * A static form engine that turns JSON templates into views and runs them as stacked screens on
 * one activity. The constructor must run first: it resets the shared state, fills missing
 * Var_Object slots and starts the app's Initialization callbacks. Build creates the views of one
 * template instance, registers them in Objects and lists their names per form in slot 21.
 * Create_Form, Object_Add, Btn_Add and Edit_Add place those views, Open_Layer pushes a screen onto
 * Potok and Close_Form pops it, while Clear_Object_Forms forgets a form's views. View work is
 * routed through Ui or Ui_Get, which run it on the main thread and block the caller until it is
 * done.
 */
package com.pelvavio.rupro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Движок форм. Объекты строятся по шаблонам (assets forms/<id>.json, читаются через
 * Initialization.Source_update) и регистрируются под именами "<id>-<индекс>-<форма>" (и "<id>-<индекс>").
 * Работа с видами, начатая в рабочих потоках, выполняется в главном потоке (вызов ждёт её конца).
 */
public class Sdk_39_Main {

    /**
     * Must be assigned before the constructor runs and must be long enough for every index used
     * here, because Slot reads each index it fills.
     */
    public static ArrayList<Object> Var_Object;           // тот же список, что com.priretra.Var_Object
    public static Interface_SDK interface_sdk;
    static Initialization initialization;
    static Object_Initialization object_initialization;
    static Activity activity;
    static AbsoluteLayout Root;                            // родитель "0"
    /**
     * Reset by the constructor and set by Place to the first root that Place puts into Root; "z"
     * roots are inserted below it and layers above it.
     */
    static View Root_Main;                                 // первый объект, поставленный в Root: слои идут над ним
    static Handler UI = new Handler(Looper.getMainLooper());
    /**
     * These are the 720x1280 design size until the constructor reads the display; X and Y scale
     * coordinates from that design grid.
     */
    static int Screen_W = 720, Screen_H = 1280;
    /**
     * Each view is stored under two keys, "<id>-<idx>-<form>" and "<id>-<idx>"; the short key
     * points to whichever form built that id and index last.
     */
    static final ConcurrentHashMap<String, View> Objects = new ConcurrentHashMap<>();
    /**
     * Filled lazily by Template; a missing or broken file is cached as an empty array, so it is
     * not read again until the constructor clears the cache.
     */
    static final HashMap<Integer, JSONArray> Templates = new HashMap<>();
    /**
     * Maps a line number to that line's tab-split columns; Load_Dic_Name fills it on its first
     * lookup.
     */
    static final HashMap<Integer, String[]> Dic = new HashMap<>();
    /**
     * The last entry is the top layer. The copy-on-write list lets Clear_Object_Forms remove
     * entries while it iterates.
     */
    static final CopyOnWriteArrayList<Object[]> Potok = new CopyOnWriteArrayList<>(); // открытые формы: {поток, корни}
    static int Clear_Last = 0;                             // форма последнего Clear_Object_Forms: её открывает Click_Open_Form
    /**
     * A generation counter: each Set_Timer call increments it, and a countdown thread stops once
     * it sees a newer value.
     */
    static int Timer = 0;

    /**
     * Resets all static state, so the engine serves one activity at a time. The slot defaults are
     * written before any Initialization callback receives Var_Object. The splash setup runs on the
     * calling thread; app creation waits for the logo delay on a worker thread, and its handler
     * parts are then posted to the main thread.
     */
    public Sdk_39_Main(Activity activity, Interface_SDK interface_sdk, Initialization initialization, AbsoluteLayout rootLayout) {
        Sdk_39_Main.activity = activity;
        Sdk_39_Main.interface_sdk = interface_sdk;
        Sdk_39_Main.initialization = initialization;
        Root = rootLayout;
        Root_Main = null;
        UI = new Handler(Looper.getMainLooper());
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Screen_W = dm.widthPixels;
        Screen_H = dm.heightPixels;
        Objects.clear();
        Templates.clear();
        Potok.clear();
        Dic.clear();
        // Slot fills only empty entries, so values the app set earlier are kept. Slot 21 holds the
        // per-form name lists, 24 and 25 the values and keys read by Get_LH, 27 the fonts, and 28
        // and 29 the loaded image bytes and their keys.
        Slot(21, new ArrayList<ArrayList<Object>>());
        Slot(24, new ArrayList<>(Collections.singletonList(0.0)));
        Slot(25, new ArrayList<>(Collections.singletonList("LH")));
        for (int i : new int[]{27, 28, 29}) Slot(i, new ArrayList<>());
        // The scale against the 720-wide design, for example 1080 px gives 1.5.
        Slot(77, Screen_W / 720.0);
        Slot(78, (double) Screen_H);
        Slot(734, true);
        // The language number read by Lang; 1 selects the first text column of the dictionary.
        Slot(890, 1);
        final Object_Initialization oi = new Object_Initialization();
        object_initialization = oi;
        oi.setmView_Root(rootLayout);
        oi.setmScreen_Width(Screen_W);
        oi.setmScreen_Height(Screen_H);
        initialization.Initialization_Parametrs(oi);
        initialization.Initialization_Setup(Var_Object, oi);
        initialization.Runnable_SplashScreen_Setup(Var_Object);
        initialization.Handler_SplashScreen_Setup(Var_Object, new Message());
        // A failure in app creation is only logged; the main-thread handlers still run afterwards.
        new Thread(() -> {
            try {
                Thread.sleep(oi.getThread_sleep_Logo());
                initialization.Runnable_Create_application(Var_Object);
            } catch (Throwable e) {
                Log.e("Sdk_39_Main", "Runnable_Create_application", e);
            }
            UI.post(() -> {
                initialization.Handler_Create_application(Var_Object);
                initialization.Handler_Load_Parametrs_Completion(Var_Object, new Message());
            });
        }).start();
    }

    /**
     * Writes v only where the slot is null, so a value already present always wins.
     */
    static void Slot(int i, Object v) {
        if (Var_Object.get(i) == null) Var_Object.set(i, v);
    }

    //------------------------------------------------- потоки

    static boolean Main() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs c on the main thread and returns its result. On the main thread the task runs at once,
     * because posting it and then waiting would block the looper that has to run it. From any
     * other thread the caller blocks until the main thread has finished the task. Runtime
     * exceptions come back unchanged and other failures are wrapped in a RuntimeException.
     */
    static <T> T Ui_Get(Callable<T> c) {
        FutureTask<T> task = new FutureTask<>(c);
        if (Main()) task.run();
        else UI.post(task);
        try {
            return task.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    // Обратный вызов приложения в главном потоке; его ошибка только пишется в журнал
    static void Post(Runnable r) {
        UI.post(() -> {
            try {
                r.run();
            } catch (Throwable e) {
                Log.w("Sdk_39_Main", "callback", e);
            }
        });
    }

    static void Ui(Runnable r) {
        Ui_Get(() -> {
            r.run();
            return null;
        });
    }

    /**
     * Runnable_Potok is built and its Thread_Potok is called on the main thread; the caller waits
     * until that call returns.
     */
    public static void Create_Thread(Object data, Runnable_Interface cb) {
        Ui(() -> new Runnable_Potok(data).Thread_Potok(cb));
    }

    public static void Create_Thread_Data(Object data, Object data2, Runnable_Interface_Data cb) {
        Ui(() -> new Runnable_Potok_Data(data, data2).Thread_Potok(cb));
    }

    //------------------------------------------------- данные

    static InputStream Source(String name) {
        return initialization.Source_update(name);
    }

    /**
     * Reads a whole text resource as UTF-8 and ends every line with '\n', the last one included.
     * The reader is closed even on error, and errors go to the caller.
     */
    static String Read(String name) throws Exception {
        StringBuilder s = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(Source(name), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) s.append(l).append('\n');
        }
        return s.toString();
    }

    /**
     * Synchronized, so only one thread at a time reads and parses a template into the cache.
     */
    static synchronized JSONArray Template(int id) {
        JSONArray t = Templates.get(id);
        if (t == null) {
            try {
                t = new JSONArray(Read("forms/" + id + ".json"));
            } catch (Throwable e) {
                Log.w("Sdk_39_Main", "no template " + id);
                t = new JSONArray();
            }
            Templates.put(id, t);
        }
        return t;
    }

    // Текст словаря по номеру и языку (1 ru, 2 en); нет такого номера - ""
    public static synchronized String Load_Dic_Name(int id, int lang) {
        // Lines with fewer than three fields are skipped. The -1 limit keeps empty trailing
        // columns, so each language column stays at its position. A first field that is not a
        // number ends loading, and the lines read before it stay.
        if (Dic.isEmpty()) {
            try {
                for (String l : Read("dic.tsv").split("\n")) {
                    String[] t = l.split("\t", -1);
                    if (t.length > 2) Dic.put(Integer.parseInt(t[0].trim()), t);
                }
            } catch (Throwable e) {
                Log.w("Sdk_39_Main", "no dic.tsv");
            }
        }
        String[] t = Dic.get(id);
        // lang is the column index, so 1 and 2 pick the first two text columns; each stored "\n"
        // escape becomes a line break.
        return t == null || lang < 1 || lang >= t.length ? "" : t[lang].replace("\\n", "\n");
    }

    static int Lang() {
        return (Integer) Var_Object.get(890);
    }

    // Картинка по ключу "1&<n>&1": загруженные байты [28] по индексу ключа в [29], иначе images/<n>.png
    public static Bitmap Load_BM(String key, Object o) {
        // Bytes loaded earlier take priority: slot 29 holds the keys and slot 28 the bytes at the
        // same index. Otherwise the second '&' field names the asset, for example "1&15&1" reads
        // images/15.png. Any failure gives null.
        int i = ((ArrayList) Var_Object.get(29)).indexOf(key);
        if (i >= 0) {
            byte[] b = (byte[]) ((ArrayList) Var_Object.get(28)).get(i);
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        try (InputStream in = Source("images/" + key.split("&")[1] + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (Throwable e) {
            return null;
        }
    }

    // Названия месяцев (таблица 190: строки [номер, название]) из словаря 50-61
    public static ArrayList ArrayList_SQL_AR(int table, String filter) {
        // Row m holds m and dictionary text 49 + m in the current language, for example March is
        // [3, text 52].
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        for (int m = 1; m <= 12; m++) rows.add(new ArrayList<>(Arrays.asList(m, Load_Dic_Name(49 + m, Lang()))));
        return rows;
    }

    /**
     * Данные календаря (Calendar.Calendar_Potok): [36] - пары ключ, годы; ключ - [682] (ru) или [683] (en) и [649],
     * годы - пары "гггг", 12 месяцев [номер, день недели 1-го числа (словарь 43-49), число дней] за 1910-2029;
     * [740] - состояние касания сетки.
     */
    static void Calendar_Data() {
        // Each call rebuilds the whole table, but Slot keeps the first table stored in slot 36.
        Slot(649, "1910-2029");
        Slot(682, "ru");
        Slot(683, "en");
        Slot(740, new ArrayList<>());
        ArrayList<Object> data = new ArrayList<>();
        for (int lang = 1; lang <= 2; lang++) {
            ArrayList<Object> years = new ArrayList<>();
            for (int y = 1910; y <= 2029; y++) {
                ArrayList<Object> months = new ArrayList<>();
                for (int m = 0; m < 12; m++) {
                    java.util.GregorianCalendar c = new java.util.GregorianCalendar(y, m, 1);
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); adding 5 and taking mod 7
                    // maps Monday (2) to 0 and Sunday (1) to 6, which gives the dictionary entry
                    // 43 + day.
                    int day = (c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;   // 0 - понедельник
                    months.add(new ArrayList<>(Arrays.asList(m + 1, Load_Dic_Name(43 + day, lang), c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH))));
                }
                years.add(Integer.toString(y));
                years.add(months);
            }
            // With the defaults the keys are "ru1910-2029" and "en1910-2029".
            data.add((String) Var_Object.get(lang == 1 ? 682 : 683) + Var_Object.get(649));
            data.add(years);
        }
        Slot(36, data);
    }

    public static int Get_LH() {
        // Finds "LH" in the key list in slot 25 and returns the Double at the same position in
        // slot 24, truncated; with the constructor defaults the result is 0.
        return ((Double) ((ArrayList) Var_Object.get(24)).get(((ArrayList) Var_Object.get(25)).indexOf("LH"))).intValue();
    }

    //------------------------------------------------- экран

    public static Integer X(int x) {
        // Converts a design x to px, rounded: on a 1080-wide screen X(100) is 150, and X(720) is
        // the full screen width.
        return (int) Math.round(x * (double) Screen_W / 720);
    }

    public static Integer Y(int y) {
        return (int) Math.round(y * (double) Screen_H / 1280);
    }

    public static int Screen_Width() {
        return Screen_W;
    }

    public static int Screen_Height() {
        return Screen_H;
    }

    public static int Screen_Height_Bar() {
        return object_initialization.getmStatus_bar_height();
    }

    //------------------------------------------------- реестр объектов

    // Объект по имени "<id>-<индекс>-<форма>" или "<id>-<индекс>"; нет - null
    public static View Object(String name) {
        return name == null ? null : Objects.get(name);
    }

    public static AbsoluteLayout.LayoutParams Params(String name) {
        return (AbsoluteLayout.LayoutParams) Object(name).getLayoutParams();
    }

    public static Params_Obj Object_Params(String name, int offset) {
        Params_Obj p = new Params_Obj();
        p.setObj(name, offset);
        return p;
    }

    // Имена объектов формы f (Var_Object[21][f])
    static ArrayList<Object> Forms(int f) {
        // Adds empty lists until index f exists, so any form number works; for example form 5 on
        // an empty list adds six lists.
        ArrayList<ArrayList<Object>> r = (ArrayList<ArrayList<Object>>) Var_Object.get(21);
        while (r.size() <= f) r.add(new ArrayList<>());
        return r.get(f);
    }

    // Имя из вызова: "0" - корень; "id" и "id-i" ищутся сначала в форме form
    static View Find(String name, int form) {
        // A bare id means index 0, so "401000" becomes "401000-0". A two-part name is first tried
        // with the form suffix: "401000-2" in form 7 looks up "401000-2-7" and then falls back to
        // the short key.
        if (name.equals("0")) return Root;
        if (name.indexOf('-') < 0) name += "-0";
        View v = name.split("-").length == 2 ? Object(name + "-" + form) : null;
        return v != null ? v : Object(name);
    }

    static ArrayList Tag(View v) {
        return (ArrayList) v.getTag();
    }

    // Забыть объекты формы id; её объекты, стоящие в чужих родителях, убираются с экрана
    public static void Clear_Object_Forms(int id) {
        Clear_Last = id;
        Ui(() -> {
            ArrayList<Object> names = Forms(id);
            for (Object n : names) {
                String name = (String) n;
                View v = Objects.remove(name);
                if (v == null) continue;
                // The short key is removed only while it still maps to this view, so a newer
                // form's object with the same id and index stays registered.
                Objects.remove(name.substring(0, name.lastIndexOf('-')), v);
                if (v.getParent() instanceof ViewGroup) {
                    View p = (View) v.getParent();
                    // A view whose parent is tagged with this form goes away together with that
                    // parent. Only views placed into another form's container, or into an untagged
                    // one such as Root, are detached.
                    if (!(p.getTag() instanceof ArrayList && Integer.valueOf(id).equals(Tag(p).get(17)))) ((ViewGroup) p).removeView(v);
                }
            }
            // Emptied in place, because Forms returns the list held in slot 21.
            names.clear();
            // Removes every open layer of this form from the layer stack.
            for (Object[] p : Potok) if ((Integer) p[0] == id) Potok.remove(p);
        });
    }

    //------------------------------------------------- создание объектов

    // Один экземпляр шаблона tmpl: все виды по порядку; корни (parent 0) остаются без родителя.
    // Объекты с "key" при строке данных row попадают в binds для Create_Obj_INDEX_OF.
    static ArrayList<View> Build(int tmpl, int idx, int form, ArrayList row, ArrayList all, ArrayList<Object[]> binds) {
        ArrayList<View> made = new ArrayList<>();
        HashMap<Integer, View> ids = new HashMap<>();
        JSONArray t = Template(tmpl);
        for (int i = 0; i < t.length(); i++) {
            JSONObject s = t.optJSONObject(i);
            int n = s.optInt("idx", idx);   // "idx": свой номер экземпляра (пункты 804200-i бокового меню)
            View v = Create_View(s, n, form, row, all);
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
            // Only views built earlier are found by id, so a parent has to come before its
            // children in the template; an unknown parent id leaves the view as a root.
            View parent = ids.get(s.optInt("parent"));
            if (parent != null) Add_In((ViewGroup) parent, v);
            // "z": корень ложится в Root под главную панель (боковое меню 17000 под слоем 60000)
            else if (s.has("z") && Root != null) Root.addView(v, Root_Main == null ? Math.min(s.optInt("z"), Root.getChildCount()) : Root.indexOfChild(Root_Main));
            ids.put(v.getId(), v);
            made.add(v);
            // The names are registered before the app callbacks run, so the callbacks can already
            // look up this view.
            String name = v.getId() + "-" + n + "-" + form;
            Objects.put(name, v);
            Objects.put(v.getId() + "-" + n, v);
            Forms(form).add(name);
            // A failing callback is logged, and the view is kept.
            try {
                interface_sdk.Update_option_Obj(v, form, row, lp);
                interface_sdk.Create_Obj_setBackgroundResource(v, 0, Tag(v));
                if (v instanceof TextView) interface_sdk.Correct_Font_Size((TextView) v, 0);
            } catch (Throwable e) {
                Log.w("Sdk_39_Main", "object " + name, e);
            }
            if (row != null && s.has("key")) {
                // The bind entry is an 11-slot list with the view id in slot 3 and the data key in
                // slot 10; Create_Obj_INDEX_OF later receives it together with the row.
                ArrayList<Object> p = new ArrayList<>(Collections.nCopies(11, null));
                p.set(3, v.getId());
                String key = s.optString("key");
                // "x:a|b": the first key the row holds (day rows 582000: chat rows carry delivered_at, messages and feedback Date)
                if (key.contains("|")) for (String k : key.substring(2).split("\\|")) if (row.indexOf(k) >= 0) { key = "x:" + k; break; }
                p.set(10, key);
                binds.add(new Object[]{v, p, row, lp});
            }
        }
        return made;
    }

    /**
     * Roots are the views made without a parent, so a "z" root that Build already added to Root is
     * not among them.
     */
    static ArrayList<View> Roots(ArrayList<View> made) {
        ArrayList<View> r = new ArrayList<>();
        for (View v : made) if (v.getParent() == null) r.add(v);
        return r;
    }

    /**
     * Turns one template entry into a view with AbsoluteLayout params scaled from the design grid
     * and a 40-slot tag list that the engine and the app read by index.
     */
    static View Create_View(JSONObject s, int idx, int form, ArrayList row, ArrayList all) {
        Context c = activity;
        View v;
        switch (s.optString("type", "View")) {
            case "TextView": v = new TextView(c); break;
            case "EditText": v = new EditText(c); v.setPadding(0, 0, 0, 0); break;
            case "ImageView": v = new ImageView(c); break;
            case "AbsoluteLayout": v = new AbsoluteLayout(c); break;
            case "LinearLayout": v = new LinearLayout(c); ((LinearLayout) v).setOrientation(LinearLayout.VERTICAL); break;
            // A scroll view always gets an inner AbsoluteLayout; Add_In puts children into it, and
            // the inner layout shares the scroll view's tag.
            case "ScrollViewEx": v = new ScrollViewEx(c); ((ScrollViewEx) v).addView(new AbsoluteLayout(c)); break;
            case "Switch": v = new Switch(c); break;
            case "ProgressBar": v = new ProgressBar(c); break;
            case "FrameLayout": v = new FrameLayout(c); break;
            default: v = new View(c);
        }
        // A missing w or h stays -1 (MATCH_PARENT); any negative value, such as -2 (WRAP_CONTENT),
        // is passed on unscaled.
        int id = s.optInt("id"), w = s.optInt("w", -1), h = s.optInt("h", -1);
        v.setId(id);
        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(w < 0 ? w : X(w), h < 0 ? h : Y(h), X(s.optInt("x")), Y(s.optInt("y")));
        v.setLayoutParams(lp);
        ArrayList<Object> tag = new ArrayList<>(Collections.nCopies(40, null));
        // Tag slots: 0 index, 2/5/14/17 form, 4 data row, 6 all data, 16 and 37 scaled height, 23
        // data size, 30 mask code (0 for none), 36 the template y that Place adds offsets to, 39
        // the form that a click opens.
        tag.set(0, idx);
        tag.set(1, 0);
        for (int i : new int[]{2, 5, 14, 17}) tag.set(i, form);
        tag.set(4, row);
        tag.set(6, all);
        tag.set(16, lp.height);
        tag.set(23, all == null ? null : all.size());
        tag.set(30, 0);
        tag.set(36, lp.y);
        tag.set(37, lp.height);
        if (s.has("form")) tag.set(39, s.opt("form") instanceof JSONArray ? s.opt("form") : s.optInt("form"));   // клик открывает эту форму (список: форма по mode)
        v.setTag(tag);
        if (v instanceof ScrollViewEx) ((ScrollViewEx) v).getChildAt(0).setTag(tag);
        // A drawable name takes priority over "bg"; a name that is not found resolves to 0, which
        // clears the background.
        if (!s.optString("res").isEmpty()) v.setBackgroundResource(c.getResources().getIdentifier(s.optString("res"), "drawable", c.getPackageName()));
        else if (s.has("bg")) v.setBackgroundColor(Color.parseColor(s.optString("bg")));
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            if (s.has("color")) tv.setTextColor(Color.parseColor(s.optString("color")));
            if (s.has("size")) tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, X(s.optInt("size")));
            // The text source, in priority order: dictionary number, literal text, then a
            // Var_Object slot, where null is shown as empty.
            if (s.optInt("dic") != 0) tv.setText(Load_Dic_Name(s.optInt("dic"), Lang()));
            else if (s.has("text")) tv.setText(s.optString("text"));
            else if (s.has("slot")) tv.setText(java.util.Objects.toString(Var_Object.get(s.optInt("slot")), ""));   // текст, положенный приложением (501)
            if (s.optInt("hint") != 0) tv.setHint(Load_Dic_Name(s.optInt("hint"), Lang()));
            if (s.has("gravity")) tv.setGravity(Gravity(s.optString("gravity")));
            if (s.has("font")) tv.setTypeface((Typeface) ((ArrayList) Var_Object.get(27)).get(s.optInt("font")));
            if (s.optInt("lines") > 0) tv.setMaxLines(s.optInt("lines"));
            if (s.has("input")) tv.setInputType(Input(s.optString("input")));
        }
        if (s.has("img")) {
            Bitmap b = Load_BM(s.optString("img"), null);
            if (v instanceof ImageView) ((ImageView) v).setImageBitmap(b);
            else v.setBackground(new BitmapDrawable(c.getResources(), b));
        }
        // 0 makes the view invisible, 2 gone, and any other value visible; the default is 1.
        int vis = s.optInt("vis", 1);
        v.setVisibility(vis == 0 ? View.INVISIBLE : vis == 2 ? View.GONE : View.VISIBLE);
        if (s.optInt("block") == 1) v.setClickable(true);   // слой забирает касания себе
        if (s.optInt("back") == 1) v.setOnClickListener(x -> Close_Form(0, null));   // "<" в заголовке экрана
        // A later setOnClickListener replaces an earlier one, so "click" overrides "back", and
        // "form" applies only without "click". A "form" click first clears that form, which also
        // makes it the Clear_Last value that Click_Open_Form falls back to.
        if (s.optInt("click") == 1) v.setOnClickListener(Sdk_39_Main::Click);
        else if (s.has("form")) v.setOnClickListener(o -> {
            Clear_Object_Forms(s.optInt("form"));
            Click_Open_Form(o, 0);
        });
        if (id == 993000) {                                   // сетка календаря
            v.setOnTouchListener(new Calendar.Calendar_Touch());
            v.setClickable(true);
        }
        return v;
    }

    static int Gravity(String g) {
        switch (g) {
            case "left": return Gravity.LEFT;
            case "right": return Gravity.RIGHT;
            case "center_vertical": return Gravity.CENTER_VERTICAL;
            // Any unknown name centers the text.
            default: return Gravity.CENTER;
        }
    }

    static int Input(String i) {
        switch (i) {
            case "phone": return InputType.TYPE_CLASS_PHONE;
            case "number": return InputType.TYPE_CLASS_NUMBER;
            case "email": return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case "password": return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            // Any unknown name gives plain text input.
            default: return InputType.TYPE_CLASS_TEXT;
        }
    }

    static void Add_In(ViewGroup g, View v) {
        // the app empties a scroll view with removeAllViews before putting a tab into it: a new inner layout then
        if (g instanceof ScrollViewEx && g.getChildCount() == 0) g.addView(new AbsoluteLayout(g.getContext()));
        if (g instanceof ScrollViewEx) g = (ViewGroup) g.getChildAt(0);
        // A view can have only one parent, so it is detached from its old one first.
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        g.addView(v);
    }

    // Корень в родителя g: y (и x) вызова прибавляются к месту из шаблона, anim > 0 - проявление за anim мс
    static void Place(View v, ViewGroup g, int y, Integer x, int anim) {
        // y is added to the template y stored in tag slot 36, so placing the same root twice does
        // not add up; x is added to the current x and does add up.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
        lp.y = (Integer) Tag(v).get(36) + y;
        if (x != null) lp.x += x;
        Add_In(g, v);
        // The first root put into Root becomes the main panel that "z" roots and layers are
        // positioned against.
        if (g == Root && Root_Main == null) Root_Main = v;
        if (anim > 0) ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(anim).start();
    }

    static void Auto_Size(View v) {
        Auto_Size_Object a = new Auto_Size_Object();
        a.setmView(v);
        a.Auto_Size_Obj();
    }

    /**
     * Форма из шаблона id. Тип 0/1/4 (или без данных): один экземпляр с индексом from, корни ставит
     * Add_Panel. Тип 2: строки всех данных; 3: строки [from, to); 5: все данные дописываются строками с from
     * (data - только новые строки, чат: send / входящее). Строка i - экземпляр шаблона id
     * (при -1 - "add_grp" строки) в контейнере из place (или "ADD_OBJ_POTOK" строки)
     * "ADD_OBJ_POTOK:<метка>:<контейнер>&<объект>&<y первой>&<зазор>". Имена - "-<i>-<potok>" (potok 0 - id).
     */
    public static void Create_Form(int id, ArrayList data, int type, int from, int to, String place, Object o, int glob, ArrayList data2, int potok) {
        int form = potok != 0 ? potok : id;
        // Without data, one instance is built and its roots stay detached; Auto_Size runs on them
        // before any parent is set.
        if (data == null || type == 0 || type == 1 || type == 4) {
            Ui(() -> {
                for (View r : Roots(Build(id, from, form, null, null, null))) Auto_Size(r);
            });
            return;
        }
        // Row range [a, b): type 2 takes every row, type 5 from to from + size, and the others
        // from to min(to, size). For example, type 3 with from 20, to 40 and 25 rows builds rows
        // 20 to 24.
        int a = type == 2 ? 0 : from, b = type == 2 ? data.size() : type == 5 ? from + data.size() : Math.min(to, data.size());
        ArrayList<Object[]> binds = new ArrayList<>();
        ArrayList<View> rows = Ui_Get(() -> {
            ArrayList<View> list = new ArrayList<>();
            for (int i = a; i < b; i++) {
                // For type 5, data holds only the new rows, so row i is read at i - from.
                ArrayList row = (ArrayList) data.get(type == 5 ? i - from : i);
                int tmpl = id == -1 ? (Integer) row.get(row.indexOf("add_grp") + 1) : id;
                String spec = place.isEmpty() ? (String) row.get(row.indexOf("ADD_OBJ_POTOK") + 1) : place;
                // The text after the second ':' is split on '&'; for example
                // "ADD_OBJ_POTOK:L:500000&500100&10&5" gives container 500000, previous-row object
                // 500100, first-row offset 10 and gap 5.
                String[] q = spec.substring(spec.indexOf(':', spec.indexOf(':') + 1) + 1).split("&");
                ViewGroup g = (ViewGroup) Find(q[0], form);
                // prev is that object of row i - 1 in this form; it is null for the first row or
                // when the row before was never built.
                View prev = Object(q[1] + "-" + (i - 1) + "-" + form);
                ArrayList<View> made = Build(tmpl, i, form, row, data, binds);
                // a page of a longer list (type 3): tag[23] is the end of this page, so its last row attaches the paging listener
                if (type == 3) for (View v : made) Tag(v).set(23, b);
                for (View r : Roots(made)) {
                    AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) r.getLayoutParams();
                    // at[0] keeps the y that put computed last, so a later run can tell how far
                    // the app has moved the row since then.
                    int y0 = lp.y, n = i, at[] = {y0};
                    // строка - под предыдущей; приложение меняет высоту строки позже (Create_Obj_Auto_Size_Text),
                    // тогда следующая встаёт заново, сохраняя свой собственный сдвиг
                    Runnable put = () -> {
                        // The shift carries over moves made by the app. Example: put places the
                        // row at 300 and the app moves it to 320; when the row above grows and the
                        // new base is 350, the row ends at 370.
                        int shift = lp.y - at[0];
                        if (prev != null && prev.getParent() == g && prev.getLayoutParams() instanceof AbsoluteLayout.LayoutParams) {
                            AbsoluteLayout.LayoutParams pl = (AbsoluteLayout.LayoutParams) prev.getLayoutParams();
                            // Under a previous row in the same container the row goes below that
                            // row's bottom plus the scaled gap; otherwise it goes at the template
                            // y plus the scaled first-row offset.
                            lp.y = pl.y + pl.height + Y(q.length > 3 ? Integer.parseInt(q[3]) : 0);
                        } else lp.y = y0 + Y(q.length > 2 ? Integer.parseInt(q[2]) : 0);
                        interface_sdk.Correct_Y_Add_View(form, n, data.size(), lp);
                        at[0] = lp.y;
                        lp.y += shift;
                    };
                    // A LinearLayout positions its own children, so only absolute containers
                    // re-place a row when the row above changes its top or bottom.
                    if (prev != null && !(g instanceof LinearLayout))
                        prev.addOnLayoutChangeListener((v, l, t, rt, bt, ol, ot, or, ob) -> {
                            // Posted, so the new position is applied after the current layout
                            // pass.
                            if (t != ot || bt != ob) r.post(() -> {
                                put.run();
                                r.requestLayout();
                            });
                        });
                    // A failing row is logged but still returned, so Add_View_AR and Auto_Size
                    // still receive it.
                    try {
                        put.run();
                        if (g instanceof LinearLayout) interface_sdk.LinearLayout_Add((LinearLayout) g, r, lp);
                        else Add_In(g, r);
                    } catch (Throwable e) {
                        Log.w("Sdk_39_Main", "row " + i + " of " + form, e);
                    }
                    list.add(r);
                }
            }
            return list;
        });
        // Runs the data callback for each bound view: TextView callbacks on the main thread, the
        // others on the bind thread. Results are applied in main-thread posts, and a Bitmap first
        // passes through Correct_Bitmap.
        Runnable bind = () -> {
            for (Object[] d : binds) {
                View v = (View) d[0];
                AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) d[3];
                try {
                    // текст - в главном потоке: приложение настраивает в нём ссылки (575700, 812740, 812840)
                    Object r = v instanceof TextView ? Ui_Get(() -> interface_sdk.Create_Obj_INDEX_OF(v, form, (ArrayList) d[1], (ArrayList) d[2], lp))
                            : interface_sdk.Create_Obj_INDEX_OF(v, form, (ArrayList) d[1], (ArrayList) d[2], lp);
                    if (r instanceof Bitmap) r = interface_sdk.Correct_Bitmap((Bitmap) r, v, form, (ArrayList) d[1], (ArrayList) d[2], lp);
                    final Object val = r;
                    UI.post(() -> {
                        if (val instanceof Bitmap && v instanceof ImageView) ((ImageView) v).setImageBitmap((Bitmap) val);
                        else if (val instanceof CharSequence && v instanceof TextView) ((TextView) v).setText((CharSequence) val);
                        v.requestLayout();
                    });
                } catch (Throwable e) {
                    Log.w("Sdk_39_Main", "data of " + v.getId(), e);
                }
            }
            // Posted after all the data posts on the same handler, so Add_View_AR and Auto_Size
            // run after the data has been applied.
            UI.post(() -> {
                for (View r : rows) {
                    try {
                        interface_sdk.Add_View_AR(r);
                    } catch (Throwable e) {
                        Log.w("Sdk_39_Main", "Add_View_AR " + r.getId(), e);
                    }
                    Auto_Size(r);
                }
            });
        };
        // When called on the main thread, binding runs on a new thread and Create_Form returns at
        // once; when called from a worker, binding runs on the caller's thread before the method
        // returns.
        if (Main()) new Thread(bind).start();
        else bind.run();
    }

    // "parent&child&N": корень child формы id в parent на высоте y; N - время проявления, мс
    public static void Add_Panel(int id, String json, int y) {
        // Both names are looked up in form id first, and nothing is placed if either is missing.
        // For example "0&17000-0&300" puts root 17000 of index 0 into Root, fading in over 300 ms.
        String[] p = json.split("&");
        Ui(() -> {
            View child = Find(p[1], id), parent = Find(p[0], id);
            if (child != null && parent != null) Place(child, (ViewGroup) parent, y, null, p.length > 2 ? Integer.parseInt(p[2]) : 0);
        });
    }

    // Экземпляр idx шаблона tmpl формы id в родителе из "parent&child-idx&N"; text "<номер словаря или текст>&<id объекта>"
    public static View Object_Add(int id, int idx, int tmpl, String text, String place, Integer y, Integer x, Params params) {
        // For example, text "12&401010" sets dictionary text 12 on object 401010 of this instance,
        // and a part that is not a number is set as it is. params runs only on the first root,
        // which is returned, or null when the template has no root.
        String[] p = place.split("&");
        return Ui_Get(() -> {
            ArrayList<View> roots = Roots(Build(tmpl, idx, id, null, null, null));
            ViewGroup g = (ViewGroup) Find(p[0], id);
            for (View r : roots) Place(r, g, y == null ? 0 : y, x, p.length > 2 ? Integer.parseInt(p[2]) : 0);
            if (text != null) {
                String t = text.substring(0, text.lastIndexOf('&'));
                ((TextView) Object(text.substring(text.lastIndexOf('&') + 1) + "-" + idx + "-" + id)).setText(t.matches("\\d+") ? Load_Dic_Name(Integer.parseInt(t), Lang()) : t);
            }
            View root = roots.isEmpty() ? null : roots.get(0);
            if (params != null) params.Params(root);
            for (View r : roots) Auto_Size(r);
            return root;
        });
    }

    // Кнопка: экземпляр idx шаблона tmpl формы id, текст словаря dic, фон bg (R.drawable или Drawable);
    // клик - pb.Click (flag) или Click_Object
    public static View Btn_Add(int id, int idx, int tmpl, int dic, Object bg, String parent, Integer y, Integer x, boolean flag, Params_Btn pb) {
        // Only the first TextView made gets the dictionary text. Both listeners go on the first
        // root, so the template must have one; pb is called without a null check.
        return Ui_Get(() -> {
            ArrayList<View> made = Build(tmpl, idx, id, null, null, null);
            ArrayList<View> roots = Roots(made);
            ViewGroup g = (ViewGroup) Find(parent, id);
            for (View r : roots) Place(r, g, y == null ? 0 : y, x, 0);
            for (View v : made)
                if (v instanceof TextView) {
                    if (dic != 0) ((TextView) v).setText(Load_Dic_Name(dic, Lang()));
                    break;
                }
            View b = roots.get(0);
            if (bg instanceof Integer) b.setBackgroundResource((Integer) bg);
            else if (bg instanceof Drawable) b.setBackground((Drawable) bg);
            b.setOnClickListener(v -> {
                if (flag) pb.Click(v);
                else Click(v);
            });
            // Returns false, so the click still fires after the pressed-state background switch.
            b.setOnTouchListener((v, e) -> {
                if (e.getAction() == MotionEvent.ACTION_DOWN) pb.BackgroundResource(v, true);
                if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) pb.BackgroundResource(v, false);
                return false;
            });
            pb.Params(b);
            return b;
        });
    }

    /**
     * Поле ввода: экземпляр idx шаблона tmpl формы id (401000 группа, 401100 - EditText, 401010 - подпись
     * со словарём dic) в родителе из place на высоте y. type: 1 дата (маска 302), 2 телефон (маска 301),
     * 3 e-mail, 6 пароль, 16 число, 17/20/23 многострочное (сообщение), 19 выбор из списка и 21 телефон с кодом страны
     * (маска 301) - с видимой кнопкой выбора 401500, прочие - текст. flag false - поле скрыто.
     */
    public static EditText Edit_Add(int id, int idx, int tmpl, String key, int dic, String place, String host, int y, int type, int x, boolean flag) {
        // The instance's parts are found by their ids plus the suffix "-idx-id". Tag slot 30 holds
        // the mask code that Click_Open_Form and Show_Keyboard_V2 read; 302 opens the calendar
        // instead of the keyboard.
        String[] p = place.split("&");
        return Ui_Get(() -> {
            ArrayList<View> roots = Roots(Build(tmpl, idx, id, null, null, null));
            ViewGroup g = (ViewGroup) Find(p[0], id);
            for (View r : roots) {
                Place(r, g, y, x, p.length > 2 ? Integer.parseInt(p[2]) : 0);
                if (!flag) r.setVisibility(View.INVISIBLE);
            }
            String n = "-" + idx + "-" + id;
            View label = Object("401010" + n);
            if (label instanceof TextView) ((TextView) label).setText(Load_Dic_Name(dic, Lang()));
            EditText e = (EditText) Object("401100" + n);
            Tag(e).set(30, type == 1 ? 302 : type == 2 || type == 21 ? 301 : 0);
            Tag(Object("401000" + n)).set(3, key);   // "ключ данных:ключ сервера" (Update_Profil_Status)
            View pick = Object("401500" + n);
            // The pick button is shown only for types 19 and 21; for other types it keeps the
            // visibility set by its template.
            if (pick != null && (type == 19 || type == 21)) pick.setVisibility(View.VISIBLE);
            switch (type) {
                case 1: case 16: e.setInputType(InputType.TYPE_CLASS_NUMBER); break;
                case 2: case 21: e.setInputType(InputType.TYPE_CLASS_PHONE); break;
                case 3: e.setInputType(Input("email")); break;
                case 6: e.setInputType(Input("password")); break;
                case 17: case 20: case 23: e.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE); break;
                default: e.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            e.setOnFocusChangeListener((v, has) -> interface_sdk.Edit_FocusChange(v, has));
            return e;
        });
    }

    // JSON [[включено, имя объекта, элемент, текст, размер], ...]: текст в поле и в его подпись 401110
    public static void Update_EditText(String json) {
        // Entry fields: [0] "true" enables the field, [1] is the object name, [3] the text. The
        // 401110 label of the same instance (tag 0) and form (tag 17) gets the text too and is
        // shown. Bad JSON stops the rest of the list.
        Ui(() -> {
            try {
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    JSONArray f = a.getJSONArray(i);
                    View v = Object(f.getString(1));
                    if (!(v instanceof TextView)) continue;
                    ((TextView) v).setText(f.getString(3));
                    v.setEnabled(f.getString(0).equals("true"));
                    View shown = Object("401110-" + Tag(v).get(0) + "-" + Tag(v).get(17));
                    if (shown instanceof TextView) {
                        ((TextView) shown).setText(f.getString(3));
                        shown.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Throwable e) {
                Log.w("Sdk_39_Main", "Update_EditText", e);
            }
        });
    }

    public static void Object_Create() {
        // объекты создаются самими вызовами Create_Form/Object_Add/Btn_Add: здесь нечего досоздавать
    }

    public static void Build_View(int id, String spec, String text, String o) {
        log(id + " " + text);
    }

    public static void Action(int id, int mode) {
        log("Action " + id + " " + mode);
    }

    public static void log(String s) {
        Log.d("Sdk_39_Main", s);
    }

    //------------------------------------------------- клики и навигация

    static void Click(View v) {
        // Three calendar ids are handled here, and every other id goes to the app's Click_Object;
        // errors are only logged.
        try {
            switch (v.getId()) {
                case 990170: Calendar.Click_990170(v, 990170); return;
                case 990190: Calendar.Click_990190(v, 990190); return;
                case 993150: Calendar.Click_993150(v, 993150); return;
            }
            interface_sdk.Click_Object(Var_Object, v.getId(), v, 0, 0);
        } catch (Throwable e) {
            Log.w("Sdk_39_Main", "click " + v.getId(), e);
        }
    }

    // Поток (форма) верхнего открытого слоя; 0 - главный экран
    public static int Real_Potok_Index() {
        // Reads a snapshot array, so a concurrent removal cannot make the last index point past
        // the end.
        Object[] a = Potok.toArray();
        return a.length == 0 ? 0 : (Integer) ((Object[]) a[a.length - 1])[0];
    }

    // Открыть шаблон T слоем потока P (файловая Open_Form в Sdk_39_View.kt)
    public static void Open_Form(int T, int mode, int P) {
        // The layer is built from template T and registered under form P.
        Ui(() -> Open_Layer(T, P));
    }

    // Открыть форму объекта v: его "form" из шаблона, иначе форму последнего Clear_Object_Forms.
    // Поле даты (маска 302) открывает календарь.
    public static void Click_Open_Form(View v, int mode) {
        Ui(() -> {
            ArrayList tag = v != null && v.getTag() instanceof ArrayList ? Tag(v) : null;
            // The field is the 401100 object of the clicked view's instance (tag 0) and form (tag
            // 17).
            View field = tag == null ? null : Object("401100-" + tag.get(0) + "-" + tag.get(17));
            if (field != null && Integer.valueOf(302).equals(Tag(field).get(30))) {
                // The calendar form 990 is built once and stays in Root; its data is prepared
                // before the build.
                if (Object("990000-0") == null) {
                    Calendar_Data();
                    for (View r : Roots(Build(990, 0, 990, null, null, null))) Root.addView(r);
                }
                Calendar.Show_Calendar_sdk(field);
                return;
            }
            Object f = tag == null ? null : tag.get(39);
            // A tag 39 list gives its entry at mode (0 when absent), a number gives that form, and
            // no value gives Clear_Last. For example [500, 600] with mode 1 opens 600.
            int form = f instanceof JSONArray ? ((JSONArray) f).optInt(mode) : f != null ? (Integer) f : Clear_Last;
            if (v != null) Var_Object.set(842, v.getId());   // _Forms_Id_Last: объект, открывший форму
            Open_Layer(form, form);
        });
    }

    // Слой: корни шаблона над главной панелью и прежними слоями, въезд справа; после него
    // After_Animation_Open_Form и наполнение через Show_Load_Form_Potok
    static void Open_Layer(int tmpl, int potok) {
        ArrayList<View> roots = Roots(Build(tmpl, 0, potok, null, null, null));
        // The insert index sits just above the main panel and the layers already open: a main
        // panel at index 2 with one open layer gives 4. Each insert is capped at the child count.
        int at = Root_Main == null ? Root.getChildCount() : Root.indexOfChild(Root_Main) + 1 + Potok.size();
        for (View r : roots) Root.addView(r, Math.min(at++, Root.getChildCount()));
        // Pushed before the animation, so Real_Potok_Index reports this layer at once.
        Potok.add(new Object[]{potok, roots});
        ObjectAnimator a = null;
        // Each root slides in from one screen width to the right over 300 ms; only the last
        // animator gets the end listener.
        for (View r : roots) (a = ObjectAnimator.ofFloat(r, View.TRANSLATION_X, X(720), 0f)).setDuration(300).start();
        Runnable done = () -> {
            try {
                interface_sdk.After_Animation_Open_Form(roots.isEmpty() ? Root : roots.get(0));
            } catch (Throwable e) {
                Log.w("Sdk_39_Main", "After_Animation_Open_Form", e);
            }
            Show_Load_Form_Potok(potok);
        };
        // A template without roots finishes at once.
        if (a == null) done.run();
        else a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                done.run();
            }
        });
    }

    // Наполнение формы: Runnable_Potok_Add_Component в рабочем потоке, затем Handler_Potok_Add_Component
    public static void Show_Load_Form_Potok(int form) {
        // A failure in the worker part is logged, and the handler part is still posted.
        new Thread(() -> {
            try {
                interface_sdk.Runnable_Potok_Add_Component(Var_Object, form, "");
            } catch (Throwable e) {
                Log.w("Sdk_39_Main", "Runnable_Potok_Add_Component " + form, e);
            }
            Post(() -> interface_sdk.Handler_Potok_Add_Component(Var_Object, form, ""));
        }).start();
    }

    /**
     * Закрыть панель Info_Show_Panel (730000), если она открыта; иначе
     * закрыть верхний слой, если приложение не обработало закрытие само: Close_Form_Object(17000 -
     * открыт слой / 0 - главный экран, поток, code) != 0. Затем Close_Form_Parametrs(поток), выезд
     * слоя и очистка его формы. code 90000 (открытие календаря) только прячет клавиатуру.
     */
    public static void Close_Form(int code, Object act) {
        if (code == 90000) {
            Close_keyboard(activity);
            return;
        }
        Ui(() -> {
            Object[] a = Potok.toArray();
            Object[] top = a.length == 0 ? null : (Object[]) a[a.length - 1];
            // potok 0 means that no layer is open.
            int potok = top == null ? 0 : (Integer) top[0];
            View info = Object("730000-0");   // панель Info_Show_Panel закрывается первой
            if (info != null && info.getVisibility() == View.VISIBLE) {
                // Only the panel is hidden; the layer stays open.
                Anim_Object(0, info, 300, 0, 0, 0, 0, 0);
                return;
            }
            // A non-zero answer means the app has handled the close itself; with no layer open
            // nothing more happens either.
            if (interface_sdk.Close_Form_Object(top == null ? 0 : 17000, potok, code) != 0 || top == null) return;
            Potok.remove(top);
            Close_keyboard(activity);
            interface_sdk.Close_Form_Parametrs(potok);
            // A layer without roots has nothing to slide out, so its form is cleared at once.
            if (((ArrayList) top[1]).isEmpty()) Clear_Object_Forms(potok);
            for (View r : (ArrayList<View>) top[1]) {
                ObjectAnimator out = ObjectAnimator.ofFloat(r, View.TRANSLATION_X, 0f, X(720));
                out.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the form only while the root is still attached and the same form
                        // has not been reopened as the top layer in the meantime.
                        if (r.getParent() != null && Real_Potok_Index() != potok) Clear_Object_Forms(potok);
                    }
                });
                out.setDuration(300).start();
            }
        });
    }

    // Снимок карты в Var_Object[231], затем закрытие формы карты
    public void CaptureMapScreen(GoogleMap map) {
        // The snapshot callback stores the bitmap in slot 231 before it closes the top layer with
        // code 0.
        map.snapshot(b -> {
            Var_Object.set(231, b);
            Close_Form(0, null);
        });
    }

    //------------------------------------------------- анимация

    // 0 - скрыть, 1 - показать (за ms), 15 - вернуть из сдвига (fromX, fromY) на место
    public static void Anim_Object(int event, View v, int ms, int a3, int fromX, int a5, int fromY, int a7) {
        if (v == null) return;
        Ui(() -> {
            // A cancelled ViewPropertyAnimator skips its end action, so a fade-out still running
            // cannot make the view invisible after a show.
            v.animate().cancel();
            switch (event) {
                case 0:
                    if (ms == 0) v.setVisibility(View.INVISIBLE);
                    else v.animate().alpha(0f).setDuration(ms).withEndAction(() -> {
                        v.setVisibility(View.INVISIBLE);
                        // Alpha is restored, so a later show without a fade is fully opaque.
                        v.setAlpha(1f);
                    });
                    break;
                case 1:
                    v.setAlpha(ms == 0 ? 1f : 0f);
                    v.setVisibility(View.VISIBLE);
                    // Views placed directly in Root are raised above the open layers.
                    if (v.getParent() == Root) v.bringToFront();
                    if (ms > 0) v.animate().alpha(1f).setDuration(ms);
                    break;
                case 15:
                    v.setTranslationX(fromX);
                    v.setTranslationY(fromY);
                    v.animate().translationX(0f).translationY(0f).setDuration(ms);
                    break;
            }
        });
    }

    // type 0 и 5 - масштаб from→to, вид виден при масштабе 1 и гаснет к 0 и 2 (смена сеток календаря); иначе прозрачность from→to
    public static void Animator_Object(int type, View v, int ms, float from, float to, Object listener) {
        Ui(() -> {
            if (type == 0 || type == 5) {
                ObjectAnimator.ofFloat(v, View.SCALE_X, from, to).setDuration(ms).start();
                ObjectAnimator.ofFloat(v, View.SCALE_Y, from, to).setDuration(ms).start();
                // Alpha is 1 - |1 - scale|: scale 1 gives 1, while 0 and 2 give 0, so going from 1
                // to 2 fades from 1 to 0.
                ObjectAnimator.ofFloat(v, View.ALPHA, 1 - Math.abs(1 - from), 1 - Math.abs(1 - to)).setDuration(ms).start();
            } else ObjectAnimator.ofFloat(v, View.ALPHA, from, to).setDuration(ms).start();
        });
    }

    // Смена вида old на new (Animator_Obj); index уходит в Anim_Rezult
    public static void Animator_Object(View old, View view, int delay, int duration, int index, int type) {
        Ui(() -> {
            Animator_Obj a = new Animator_Obj();
            a.setmView_Old(old);
            a.setmView_New(view);
            a.setmDelay(delay);
            a.setmDuration(duration);
            a.setmIndex(index);
            a.setmAnim_Type(type);
            a.Start_Animation();
        });
    }

    //------------------------------------------------- панели, таймер, обновления

    // Панель 730000 в режиме mode (Correct_Info_Show_Panel)
    public static void Info_Show_Panel(int mode, String text, Object o) {
        Ui(() -> {
            // The app sets up the panel for this mode before the panel fades in over 300 ms.
            interface_sdk.Correct_Info_Show_Panel(mode);
            Anim_Object(1, Object("730000-0"), 300, 0, 0, 0, 0, 0);
        });
    }

    // Показать подписи ошибок из Var_Object[737]
    public static void Error_Send() {
        // Each entry in slot 737 must be a View; each fades in over 300 ms.
        for (Object v : (ArrayList) Var_Object.get(737)) Anim_Object(1, (View) v, 300, 0, 0, 0, 0, 0);
    }

    public static void View_Update(int mode, Object data) {
        Post(() -> interface_sdk.View_Update_H(mode, data));
    }

    public static void Update_Form(String id, int ms) {
        // After ms, the app's worker part runs on this thread and its result goes to the
        // main-thread handler; an id that is not a number fails here and is only logged.
        new Thread(() -> {
            try {
                Thread.sleep(ms);
                Object r = interface_sdk.Runnable_Update_Form(Integer.parseInt(id));
                Post(() -> interface_sdk.Handler_Update_Form(Integer.parseInt(id), r));
            } catch (Throwable e) {
                Log.w("Sdk_39_Main", "Update_Form", e);
            }
        }).start();
    }

    // Отсчёт seconds секунд: Var_Object[211] = остаток, Handler_Timer(0 старт / 1 секунда / 2 конец, остаток)
    public static void Set_Timer(int seconds) {
        // Incrementing Timer makes an earlier countdown stop at its next tick. With 3 seconds the
        // events are (0,3), then (1,2), (1,1) and (2,0), one second apart; with 0 only the start
        // event is sent.
        int t = ++Timer;
        Var_Object.set(211, seconds);
        Post(() -> interface_sdk.Handler_Timer(0, seconds));
        new Thread(() -> {
            for (int i = seconds - 1; i >= 0; i--) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                if (t != Timer) return;
                final int k = i;
                Var_Object.set(211, k);
                Post(() -> interface_sdk.Handler_Timer(k == 0 ? 2 : 1, k));
            }
        }).start();
    }

    //------------------------------------------------- клавиатура

    public static void Close_keyboard(Activity a) {
        // A null activity falls back to the engine's activity; with no focused view, the decor
        // view's window token is used.
        Activity act = a != null ? a : activity;
        Ui(() -> {
            View f = act.getCurrentFocus();
            ((InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow((f != null ? f : act.getWindow().getDecorView()).getWindowToken(), 0);
        });
    }

    public static void Close_Keyboard_v2(int form) {
        Close_keyboard(activity);
    }

    public static void Show_Keyboard_V2(EditText e) {
        Ui(() -> {
            e.requestFocus();
            if (Integer.valueOf(302).equals(Tag(e).get(30))) Click_Open_Form(e, 0);   // поле даты: календарь вместо клавиатуры
            else ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(e, InputMethodManager.SHOW_IMPLICIT);
        });
    }
}
