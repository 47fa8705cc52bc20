package com.priretra.System

import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.ixnotec.R
import com.priretra.Update_EditText
import com.priretra.Var_Object
import com.pelvavio.rupro.Sdk_39_Main

// Dictionary text N in the current language (slot 890); the first argument is not used
fun _DIC(Text: String?, N: Int): String = Sdk_39_Main.Load_Dic_Name(N, Var_Object?.get(890) as Int)

// Called before the first form is built. The form templates ship as assets/forms/<id>.json and the
// SDK reads each on first use, and the SDK made its registry of created objects (slot 21) at start,
// so nothing is left to create here.
fun CREATE_FORM() {
}

// Batch of (view, text) pairs handed to Update_EditText in one go
fun _UP_Clear(AR: ArrayList<*>): ArrayList<Any?> = arrayListOf(ArrayList<Any>(), ArrayList<Any>())
@JvmName("_UP_Clear_Ext") fun ArrayList<*>._UP_Clear(): ArrayList<Any?> = _UP_Clear(this)
fun _UP_Add(AR: ArrayList<*>, V: View, Text: String): ArrayList<Any?> {
    (AR[0] as ArrayList<Any>).add(V)
    (AR[1] as ArrayList<Any>).add(Text)
    return AR as ArrayList<Any?>
}
@JvmName("_UP_Add_Ext") fun ArrayList<*>._UP_Add(V: View, Text: String): ArrayList<Any?> = _UP_Add(this, V, Text)
fun _UP_Start(AR: ArrayList<*>) = Update_EditText(AR[0] as ArrayList<Any>, AR[1] as ArrayList<Any>)
@JvmName("_UP_Start_Ext") fun ArrayList<*>._UP_Start() = _UP_Start(this)

// Text colours of credited and debited bonus amounts (the app's success and error colours)
fun _BONUS_PLUS_COLOR(view: View): Int = Color.parseColor("#62B570")
fun _BONUS_MINUS_COLOR(view: View): Int = Color.parseColor("#EC7070")

// Backgrounds: colour Color_1 while pressed (or checked), Color_2 otherwise
private fun Selector(Shape: Int, Radius: Float, State: Int, Color_1: String, Color_2: String) = StateListDrawable().apply {
    addState(intArrayOf(State), GradientDrawable().apply { shape = Shape; cornerRadius = Radius; setColor(Color.parseColor(Color_1)) })
    addState(intArrayOf(), GradientDrawable().apply { shape = Shape; cornerRadius = Radius; setColor(Color.parseColor(Color_2)) })
}

fun _Selector_Oval(view: View, Color_1: String, Color_2: String) {
    view.background = Selector(GradientDrawable.OVAL, 0f, android.R.attr.state_pressed, Color_1, Color_2)
}

fun _Selector_Oval_Check(view: View, Color_1: String, Color_2: String) {
    view.background = Selector(GradientDrawable.OVAL, 0f, android.R.attr.state_selected, Color_1, Color_2)
}

fun _Selector_Oval_Message(view: View, Color_1: String, Color_2: String, Radius: Float) {
    view.background = Selector(GradientDrawable.RECTANGLE, Radius, android.R.attr.state_pressed, Color_1, Color_2)
}

fun _Selector_Oval_Drawable(AR: ArrayList<*>, Color_1: String, Color_2: String): StateListDrawable? =
    Selector(GradientDrawable.OVAL, 0f, android.R.attr.state_pressed, Color_1, Color_2)

// Button background in the system colour
fun _Selector_Ripple_Sys(view: View): Int = R.drawable.bg_flat_button_ap

// Round picture with a round press highlight on the object over it
fun _Selector_Сircle(view: View, Image: ImageView) {
    _Selector_Oval(view, "#50000000", "#00000000")
    Image.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline) = outline.setOval(0, 0, v.width, v.height)
    }
    Image.clipToOutline = true
}
