/*
 * Runs view animations and layout changes for forms whose views are looked up through Sdk_39_Main
 * by numeric string ids. Progress_Bar starts and stops a spinner, keeping its animator in slot 51
 * of the shared Var_Object array, so a hide only does its work after a show. The click handlers
 * read and write other Var_Object slots and view tags. One places a popup using slots 840 and 78
 * and records the clicked view in slot 841. Another switches between two tabs, keeping the current
 * tab at index 1 of a view's tag list.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main

/**
 * The view ids come from frm_id. With frm_id 5, the label is "920-0", the faded view is "915-0"
 * and the rotated view is "919-0". Any Throwable is swallowed, so a hide while slot 51 is empty
 * fails at the cast and skips both the slot clearing and the fade-out.
 */
fun Progress_Bar(show: Boolean, text: String?, frm_id: Int) {
    try {
        if (show) {
            // The label text is replaced on every show call, even while the spinner is already
            // running.
            if (Sdk_39_Main.Object("${frm_id + 915}-0") != null) {
                (Sdk_39_Main.Object("${frm_id + 915}-0") as TextView).text = text
            }
            // Slot 51 holds the running spinner animator
            if (Var_Object?.get(51) == null) {
                if (Sdk_39_Main.Object("${frm_id + 910}-0") != null) {
                    Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("${frm_id + 910}-0"), 300, 0, 0, 0, 0, 0)
                }
                // With only an end value given, the start angle is read from the view when the
                // animator starts. RESTART then loops from that angle to 360 every 1000 ms at even
                // speed.
                Var_Object?.set(51, ObjectAnimator.ofFloat(Sdk_39_Main.Object("${frm_id + 914}-0"), View.ROTATION, 360f)
                    .setDuration(1000))
                (Var_Object?.get(51) as ObjectAnimator).apply {
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                    interpolator = LinearInterpolator()
                    start()
                }
            }
        }
        else {
            (Var_Object?.get(51) as ObjectAnimator).apply {
                setFloatValues(0f)
                duration = 0
            }
            // Emptying the slot lets the next show build and start a new animator.
            Var_Object!![51] = null
            if (Sdk_39_Main.Object("${frm_id + 910}-0") != null) {
                Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("${frm_id + 910}-0"), 200, 0, 0, 0, 0, 0)
            }
        }
    } catch (e: Throwable) {
    }
}

fun Click_401500(AR_Tag: ArrayList<Any?>, Ob: View?) {
    Sdk_39_Main.Clear_Object_Forms(108)
    Sdk_39_Main.Clear_Object_Forms(106)
    Sdk_39_Main.Clear_Object_Forms(110)
    // Tag index 0 picks the path: any value other than 7 opens that form, and 7 shows popup
    // "556100-0". Forms 108, 106 and 110 are cleared on both paths.
    if (AR_Tag[0] as Int != 7) {
        Sdk_39_Main.Click_Open_Form(Ob, AR_Tag[0] as Int)
    }
    else {
        Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("556100-0"), 300, 0, 0, 0, 0, 0)
        // Example: if this gives 1500, the popup is 400 high and slot 78 holds 1800.0, then 1900
        // exceeds 1800, so y becomes 1100 plus Y(130).
        var Focus_Y =
            (Var_Object?.get(840) as Int) - Sdk_39_Main.Y(70)
        // Place the popup above the focus point when it would run past the bottom limit
        if (Focus_Y + Sdk_39_Main.Params("556100-0").height > (Var_Object!![78] as Double).toInt()) {
            Focus_Y -= Sdk_39_Main.Params("556100-0").height
            Focus_Y += Sdk_39_Main.Y(130)
        }
        Sdk_39_Main.Params("556100-0").y = Focus_Y
        Sdk_39_Main.Object("556100-0").requestLayout()
        // The popup scales up from zero on both axes over 300 ms while sliding in from the right
        // over 200 ms.
        ObjectAnimator.ofFloat(Sdk_39_Main.Object("556100-0"), View.SCALE_Y, 0f, 1f)
            .setDuration(300).start()
        ObjectAnimator.ofFloat(Sdk_39_Main.Object("556100-0"), View.SCALE_X, 0f, 1f)
            .setDuration(300).start()
        ObjectAnimator.ofFloat(
            Sdk_39_Main.Object("556100-0"),
            View.TRANSLATION_X,
            Sdk_39_Main.Y(260).toFloat(),
            0f
        ).setDuration(200).start()
        // The clicked view is stored in slot 841 only on the popup path.
        Var_Object!![841] = Ob
    }
}

fun Click_536400(Ob: View?, AR_Tag: ArrayList<Any?>) {
    // Each click adds Y(500) to the current measured height, so repeated clicks keep growing the
    // view. Ob must be non-null.
    Ob!!.layoutParams.height = Ob.height + Sdk_39_Main.Y(500)
    Ob.requestLayout()
}

fun Click_807410_807460(Ar_Tag: ArrayList<*>?, V: View, Sys_Or_User: Any?) {
    val Ar = Sdk_39_Main.Object("807400-0").tag as ArrayList<Any?>
    // Ar[1] holds the current tab, 0 or 1. Each flag is true when the clicked id matches that tab,
    // and any other id leaves both false, so the tabs switch.
    val Display_Num1 = (V.id == 807410) and (Ar[1] as Int == 0)
    val Display_Num2 = (V.id == 807460) and (Ar[1] as Int == 1)
    // Switch only when the clicked tab is not the one already shown
    if (!Display_Num1 && !Display_Num2) {
        val (tv_Num1, tv_Num2)
                = Sdk_39_Main.Object("807485-0") as TextView to
                Sdk_39_Main.Object("807445-0") as TextView
        var Tab1_Color = Color.parseColor("#838383")
        var Tab2_Color = Color.parseColor("#838383")
        // From 0, the state becomes 1: the indicator slides right by X(360), both pages slide left
        // by X(720), and tv_Num1 is highlighted in bold. Any value other than 0 takes the reverse
        // branch.
        val (Tab1_Style, Tab2_Style) = if (Ar[1] as Int == 0) {
            Ar[1] = 1
            ObjectAnimator.ofFloat(
                Sdk_39_Main.Object("807495-0"),
                View.TRANSLATION_X,
                0f,
                Sdk_39_Main.X(360).toFloat()
            ).setDuration(200).start()
            ObjectAnimator.ofFloat(
                Sdk_39_Main.Object("807100-0"),
                View.TRANSLATION_X,
                0f,
                -(Sdk_39_Main.X(720).toFloat())
            ).setDuration(200).start()
            ObjectAnimator.ofFloat(
                Sdk_39_Main.Object("807150-0"),
                View.TRANSLATION_X,
                0f,
                -(Sdk_39_Main.X(720).toFloat())
            ).setDuration(200).start()
            Tab1_Color = Sdk_39_Lib.Get_SYS_Font_Color()
            Typeface.BOLD to Typeface.NORMAL
        }
        else {
            Ar[1] = 0
            ObjectAnimator.ofFloat(
                Sdk_39_Main.Object("807495-0"),
                View.TRANSLATION_X,
                Sdk_39_Main.X(360).toFloat(),
                0f
            ).setDuration(200).start()
            ObjectAnimator.ofFloat(
                Sdk_39_Main.Object("807100-0"),
                View.TRANSLATION_X,
                -(Sdk_39_Main.X(720).toFloat()),
                0f
            ).setDuration(200).start()
            ObjectAnimator.ofFloat(
                Sdk_39_Main.Object("807150-0"),
                View.TRANSLATION_X,
                -(Sdk_39_Main.X(720).toFloat()),
                0f
            ).setDuration(200).start()
            Tab2_Color = Sdk_39_Lib.Get_SYS_Font_Color()
            Typeface.NORMAL to Typeface.BOLD
        }
        // The colours are applied after the branch, so the label that is not highlighted keeps the
        // fixed grey and normal style.
        tv_Num1.setTextColor(Tab1_Color)
        tv_Num1.setTypeface(null, Tab1_Style)
        tv_Num2.setTextColor(Tab2_Color)
        tv_Num2.setTypeface(null, Tab2_Style)
    }
}
