package com.priretra

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.TextView
import com.ixnotec.R
import com.pelvavio.rupro.Object_Initialization

var Var_T: ArrayList<Any> = ArrayList()
fun Initialization_Parametrs_Void(object_initialization: Object_Initialization, Root_View: View)
{
    object_initialization.setmVariant(1)

    object_initialization.setmView_Root(Root_View) // View - Главный элемент Активити

    // Высота строки состояния - смещение для определения координат на экране
    val resId = activity?.resources?.getIdentifier("status_bar_height", "dimen", "android")
    // getIdentifier returns 0 when the dimen is missing, and resId is null when there is no
    // activity; both leave the height unchanged.
    if ((resId != null ) && (resId > 0))
    {
        object_initialization.setmStatus_bar_height(activity!!.resources!!.getDimensionPixelSize(resId))
    }
}
fun Initialization_Setup_Void(object_initialization: Object_Initialization)
{
    object_initialization.setmPopuplayout(R.layout.popupwindow)

    // Определяем главный Layout Активити
    object_initialization.form = com.ap_company.R.id.form

    // Параметры для карты
    object_initialization.formmap = R.id.formmap
    object_initialization.map = R.id.map

    // Определение цвета кнопок
    object_initialization.color_Fon_v2 = "0"

    // Определение цвета кнопок
    object_initialization.color_Fon_v4 = "0"

    // Определение цвета текста
    object_initialization.color_Text = "#1ba5c4"

    //  Задержка старта приложения
    object_initialization.thread_sleep_Logo = 100

    // Определение цвета системы(фона)
    object_initialization.setmSysBackgroundColor("#1ba5c4")

    // Определение цвета системы(шрифта)
    object_initialization.setmSysFontColor("#1ba5c4")
    // Slots 370 and 371 mirror the two system colors and must be kept in step with them.
    Var_Object?.set(370, object_initialization.getmSysBackgroundColor())
    Var_Object?.set(371, object_initialization.getmSysFontColor())

    // Маски полей (Edit_Focus): телефон (301, '*' - цифра), дата (302) и то, что видно на местах ещё не введённых цифр (303)
    Var_Object?.set(301, "+7 (***) ***-**-**")
    Var_Object?.set(302, "dd.mm.yyyy")
    Var_Object?.set(303, "__.__.____")

    // Фоны для EditText в фокусе и без фокуса
    object_initialization.setmEdit_Focus_False(R.drawable.edit_focus_false)
    object_initialization.setmEdit_Focus_True(R.drawable.edit_focus_true)
    object_initialization.setmEdit_Focus_False_Text(R.drawable.edit_focus_false_text)

    // Загрузка шрифтов в список Var_Object[27]
    (Var_Object?.get(27) as ArrayList<Any?>).add(Typeface.createFromAsset((Var_Object!![1] as Activity).assets, "fonts/PTS55F.ttf"))
    (Var_Object?.get(27) as ArrayList<Any?>).add(Typeface.createFromAsset((Var_Object!![1] as Activity).assets, "fonts/PTS75F.ttf"))
    (Var_Object?.get(27) as ArrayList<Any?>).add(Typeface.createFromAsset((Var_Object!![1] as Activity).assets, "fonts/PTC55F.ttf"))

    // Ищем строки "largest app" в Var_Object[99]; при совпадении 4-го и 6-го слова ставим флаг Var_Object[293]
    try {
        // If slot 99 is missing or is not a list, the cast throws, the catch absorbs it, and slot
        // 293 stays unset.
        val Result = (Var_Object?.get(99) as java.util.ArrayList<Any?>)
        // An empty list gives the empty range 0..-1, so the body never runs.
        for (i in 0..Result.size - 1)
        {
            if (Result[i].toString().contains("largest app"))
            {
                // Splitting on single spaces means a line with fewer than six words throws, and
                // the rest of the scan is skipped.
                val iResult = Result[i].toString().split(" ")
                if (iResult[3].toString() == iResult[5].toString())
                     Var_Object?.set(293, true)
            }
        }
    }
    catch (error : Throwable) { }
}


// Splash Screen - Первый элемент после логотипа
fun Runnable_SplashScreen_Setup_Void()
{
    // Runtime permission checks exist only from API 23. A denied permission leaves its slot
    // unchanged rather than setting it to false.
    if (Build.VERSION.SDK_INT > 22) {
        if ((Var_Object?.get(1) as MyActivity).checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED)  Var_Object?.set(91, true)
        if ((Var_Object?.get(1) as MyActivity).checkSelfPermission(Manifest.permission.CALL_PHONE)== PackageManager.PERMISSION_GRANTED)  Var_Object?.set(94, true)
        if ((Var_Object?.get(1) as MyActivity).checkSelfPermission(Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED)  Var_Object?.set(90, true)
        if ((Var_Object?.get(1) as MyActivity).checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)  Var_Object?.set(96, true)
        if ((Var_Object?.get(1) as MyActivity).checkSelfPermission(Manifest.permission.USE_SIP)== PackageManager.PERMISSION_GRANTED)  Var_Object?.set(93, true)
    }
    else
    {
        // Before API 23, declared permissions are granted at install, so every flag is set without
        // checking.
        Var_Object?.set(91, true)
        Var_Object?.set(94, true)
        Var_Object?.set(90, true)
        Var_Object?.set(96, true)
        Var_Object?.set(93, true)
    }

    (Var_Object?.get(80) as TextView).visibility = View.INVISIBLE
}
