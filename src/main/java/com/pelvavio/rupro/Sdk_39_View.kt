package com.pelvavio.rupro

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.AbsoluteLayout
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.priretra.ShowErrorEditTextData
import java.io.ObjectInputStream
import java.util.Properties

// Поиск объектов по имени "id-index[-form]"; null, если объекта нет
fun Obj_V(id: String): View? = Sdk_39_Main.Object(id)

fun Obj_T(id: String): TextView? = Sdk_39_Main.Object(id) as? TextView

fun Obj_I(id: String): ImageView? = Sdk_39_Main.Object(id) as? ImageView

fun Obj_E(id: String): EditText? = Sdk_39_Main.Object(id) as? EditText

fun Obj_VG(id: String): ViewGroup? = Sdk_39_Main.Object(id) as? ViewGroup

// Живые параметры размещения объекта
fun Obj_Params(id: String): AbsoluteLayout.LayoutParams? = Obj_V(id)?.let { Sdk_39_Main.Params(id) }

// Позиция объекта (y, h, w, низ hy ...), каждое значение плюс add
fun Obj_Layout(id: String, add: Int): Params_Obj? = Obj_V(id)?.let { Params_Obj().apply { setObj(id, add) } }

// Открыть форму-шаблон T как слой потока P
fun Open_Form(T: Int, mode: Int, P: Int) {
    Sdk_39_Main.Open_Form(T, mode, P)
}

// Снимок карты в картинку img, затем открыть форму
fun Open_Form_CaptureMapScreen(map: GoogleMap?, img: ImageView?, T: Int, mode: Int, P: Int) {
    map?.snapshot { img?.setImageBitmap(it) }
    Open_Form(T, mode, P)
}

/**
 * Dictionary text n in the current language (Var_Object[890]); a TextView receiver also shows
 * it. Any other receiver is ignored.
 */
fun Any?._DIC(n: Int): String {
    val text = Sdk_39_Main.Load_Dic_Name(n, Sdk_39_Main.Var_Object[890] as Int)
    if (this is TextView) this.text = text
    return text
}

// Показ / скрытие объекта с анимацией ms
fun _Anim_Visible(view: View, ms: Long) {
    Sdk_39_Main.Anim_Object(1, view, ms.toInt(), 0, 0, 0, 0, 0)
}

fun _Anim_Invisible(view: View, ms: Long) {
    Sdk_39_Main.Anim_Object(0, view, ms.toInt(), 0, 0, 0, 0, 0)
}

/**
 * Rounded background: gradient c0..c1 normally, c2..c3 while pressed, with the given corner
 * radius and stroke.
 */
fun _Selector_Background(view: View, angle: Int, c0: String, c1: String, c2: String, c3: String, corner: Float, stroke: Int, strokeColor: Int) {
    // angle 0 runs left to right, each 45 degrees turns it counter-clockwise
    val orientation = listOf(GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.BL_TR,
        GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BR_TL, GradientDrawable.Orientation.RIGHT_LEFT,
        GradientDrawable.Orientation.TR_BL, GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TL_BR)[(angle / 45) % 8]
    fun shape(a: String, b: String) = GradientDrawable(orientation, intArrayOf(Color.parseColor(a), Color.parseColor(b))).apply {
        cornerRadius = corner
        setStroke(stroke, strokeColor)
    }
    view.background = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_pressed), shape(c2, c3))
        addState(intArrayOf(), shape(c0, c1))
    }
}

private var Status_Error = false

// Было ли с прошлой проверки сообщение об ошибке поля (Error_Send_v3); флаг сбрасывается
fun ArrayList<*>._Get_Status_Error(): Boolean {
    val status = Status_Error
    Status_Error = false
    return status
}

/**
 * Shows msg as the error of the field row id ("-index-form"): label 401090 for a moment, then
 * the error background on 401005, and flags the error for _Get_Status_Error.
 */
fun Error_Send_v3(msg: String?, id: String?) {
    Status_Error = true
    Obj_V("401100$id")?.let { Sdk_39_Main.Create_Thread_Data(it.tag, msg, ShowErrorEditTextData()) }
}

// Имя папки для файлов приложения (снимки документов)
fun Create_File_Name(name: String, context: Context): String = name + Environment.DIRECTORY_PICTURES

/**
 * SDK start for a service without the activity: [0] the Context, [240] the SIP domain (host of
 * the api address in server.properties), [680] the user base saved in User_Data.array.
 */
fun SDK_Initialization_Service(list: ArrayList<Any>, context: Context) {
    val AR = list as ArrayList<Any?>
    while (AR.size < 892) AR.add(null)
    AR[0] = context
    val props = Properties()
    context.assets.open("server.properties").use { props.load(it) }
    AR[240] = Uri.parse(props.getProperty("api")).host
    AR[680] = try {
        ObjectInputStream(context.openFileInput("User_Data.array")).use { it.readObject() }
    } catch (e: Throwable) {
        ArrayList<Any?>()
    }
}
