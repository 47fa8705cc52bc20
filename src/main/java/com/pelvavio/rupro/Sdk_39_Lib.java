package com.pelvavio.rupro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.priretra.Lib.LibKt;

import java.io.ObjectOutputStream;
import java.util.ArrayList;

// Служебные функции SDK: разбор JSON, размеры, цвета, сохранение базы
public class Sdk_39_Lib {

    public Sdk_39_Lib() {
    }

    /**
     * Type 0 gives the first object as a flat key/value list, Type 1 one such list per object
     * (values as Strings). A null, empty or broken text gives an empty list, never null.
     */
    public static ArrayList JSONArray_To_Array(int Type, String Json) {
        ArrayList AR = null;
        try {
            AR = LibKt.JSONArray_To_Array_Lib(Type, Json);
        } catch (Throwable th) {
        }
        return AR == null ? new ArrayList() : AR;
    }

    /**
     * Height of the system navigation bar in px; 0 when the device has none or the flag is false.
     */
    public static float GetNavigationBarHeight(Context context, Object Use_Bar) {
        if (Boolean.FALSE.equals(Use_Bar)) return 0;
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resId > 0) return context.getResources().getDimensionPixelSize(resId);
        return 0;
    }

    // Сохранение базы пользователя (Var_Object[680]) в личный файл приложения
    public static void Save_File(String Name, ArrayList Data, Context context) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(Name, Context.MODE_PRIVATE));
            out.writeObject(Data);
            out.close();
        } catch (Throwable th) {
        }
    }

    // цвет шрифта устройства (Var_Object[371])
    public static int Get_SYS_Font_Color() {
        return Color.parseColor((String) Sdk_39_Main.Var_Object.get(371));
    }

    // цвет системного фона устройства (Var_Object[370])
    public static int Get_SYS_Background_Color() {
        return Color.parseColor((String) Sdk_39_Main.Var_Object.get(370));
    }

    /**
     * Width in px of the widest line of Text drawn with the view's font and size.
     */
    public static int Width_String(View v, int Type, String Text, ArrayList Var_Object) {
        int Width = 0;
        for (String Line : Text.split("\n")) {
            Width = Math.max(Width, Width_String_Line(v, Type, Line, Var_Object));
        }
        return Width;
    }

    // Ширина одной строки текста в px
    public static int Width_String_Line(View v, int Type, String Text, ArrayList Var_Object) {
        Paint paint = v instanceof TextView ? ((TextView) v).getPaint() : new Paint();
        return (int) Math.ceil(paint.measureText(Text));
    }

    /**
     * The value after Name in a flat key/value list (null when Name is absent); with Int the
     * value is parsed as an int.
     */
    public Object AR_INDEX_OF(ArrayList AR, String Name, boolean Int) {
        int index = AR.indexOf(Name);
        if (index < 0) return null;
        Object Value = AR.get(index + 1);
        return Int ? (Object) Integer.parseInt(Value.toString()) : Value;
    }
}
