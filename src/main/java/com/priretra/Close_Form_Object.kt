/*
 * Closes whatever overlay is open and reports what happened, and also adjusts form parameters and
 * bitmaps. Close_Form_Object_Void first hides the visible overlays (screen panel, 16-9 object,
 * filter, three comment panels, login) and marks the result 15. Then, depending on index and
 * potok, it toggles an exit prompt, hides a preview, captures the map or finishes the activity,
 * which marks the result 5. Close_Form_Parametrs_Void rebuilds the main form or takes the captured
 * bitmap from Var_Object slot 231. Slot 231 links the two functions, and Correct_Bitmap_Void
 * rounds bitmap corners for two types.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.AbsoluteLayout
import android.widget.ImageView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.ixnotec.R
import com.priretra.Lib.getRoundedCornerBitmap
import com.priretra.System.get_Height
import com.priretra.System.get_Select
import com.priretra.System.set_Select
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Obj_VG
import com.pelvavio.rupro.Params
import com.pelvavio.rupro.Params_Btn
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro._Anim_Invisible

/**
 * Returns 0 when nothing acted, 15 when an overlay in the first part was hidden, and 5 when the
 * index/potok branch acted. A later branch can overwrite 15 with 5: with potok 155 and a visible
 * preview the result is 5, even if a comment panel was also closed.
 */
fun Close_Form_Object_Void(index: Int, potok: Int, i: Int): Int {
    // variable
    var f_Result: Int = 0

    // Screen Off
    try {
        // Each step sits in its own try/catch, so a missing object or a failing call skips only
        // that step and the rest of the close sequence still runs.
        if (Sdk_39_Main.Object("561100-0").getVisibility() == View.VISIBLE) {
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("561100-0"), 300, 0, 0, 0, 0, 0)
            // Slot 310 holds a map Marker. Its icon is reset to the bitmap loaded with key
            // "1&210&1", and the slot is cleared so the marker is no longer held.
            if (Var_Object?.get(310) != null) {
                (Var_Object!![310] as Marker).setIcon(BitmapDescriptorFactory.fromBitmap(Sdk_39_Main.Load_BM("1&210&1", null)))
                Var_Object!![310] = null
            }
        }
    } catch (e: Throwable) {
    }
    // 16-9 Object Off
    try {
        if (Sdk_39_Main.Object("808000-0").getVisibility() == View.VISIBLE) {
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("808000-0"), 300, 0, 0, 0, 0, 0)
        }
    } catch (e: Throwable) {
    }
    // Filter Off
    if (Obj_V("805000-0")?.get_Select() == 1) {
        // Resetting the selection flag to 0 keeps the next call from running this block again.
        Sdk_39_Main.Close_keyboard(activity)
        Sdk_39_Main.Object("805000-0").set_Select(0)
        // PUSH Filter 2
        if (Obj_V("807000-0") == null) {
            Sdk_39_Main.Clear_Object_Forms(102)
            Sdk_39_Main.Create_Form(102, null, 0, 0, 0, "", null, 1, null, 0)
            Sdk_39_Main.Add_Panel(102, "81000&807000&0", 0)
            Sdk_39_Main.Show_Load_Form_Potok(102)
        }
        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("805000-0"), 300, 0, 0, 0, 0, 0)
        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("841080-0"), 300, 0, 0, 0, 0, 0)
        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("841090-0"), 300, 0, 0, 0, 0, 0)
        // Slides the 807 parts back in over 300 ms: 807200 and 807400 from -X(720), 807300 from
        // +X(720), and 807500 up from its own height. The 81000 branch plays the same moves in
        // reverse.
        ObjectAnimator.ofFloat(Sdk_39_Main.Object("841100-0"), View.SCALE_X, 1f, 1.3f).setDuration(300).start()
        ObjectAnimator.ofFloat(Sdk_39_Main.Object("841100-0"), View.SCALE_Y, 1f, 1.3f).setDuration(300).start()
        ObjectAnimator.ofFloat(Sdk_39_Main.Object("807200-0"), View.TRANSLATION_X, -Sdk_39_Main.X(720).toFloat(), 0f).setDuration(300).start()
        ObjectAnimator.ofFloat(Sdk_39_Main.Object("807300-0"), View.TRANSLATION_X, Sdk_39_Main.X(720).toFloat(), 0f).setDuration(300).start()
        ObjectAnimator.ofFloat(Sdk_39_Main.Object("807400-0"), View.TRANSLATION_X, -Sdk_39_Main.X(720).toFloat(), 0f).setDuration(300).start()
        ObjectAnimator.ofFloat(Sdk_39_Main.Object("807500-0"), View.TRANSLATION_Y, Sdk_39_Main.Object("807500-0").get_Height(), 0f).setDuration(300).start()
        f_Result = 15
    }
    // PUSH 1 Comment Off
    if (Obj_V("645000-0")?.getVisibility() == View.VISIBLE) {
        // The comment panels fade over 200 ms rather than the 300 ms used elsewhere.
        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("645000-0"), 200, 0, 0, 0, 0, 0)
        f_Result = 15
    }
    // PUSH 2 Comment Off
    if (Obj_V("646000-0")?.getVisibility() == View.VISIBLE) {
        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("646000-0"), 200, 0, 0, 0, 0, 0)
        f_Result = 15
    }
    // PUSH 3 Comment Off
    if (Obj_V("647000-0")?.getVisibility() == View.VISIBLE) {
        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("647000-0"), 200, 0, 0, 0, 0, 0)
        f_Result = 15
    }
    // Login Off
    if (Obj_V("586000-0")?.getVisibility() == View.VISIBLE) f_Result = 15
    Obj_V("586000-0")?.let { _Anim_Invisible(it, 300) }
    when (index) {
        0, 81000 -> {
            // The exit prompt toggles only when panel 807000 exists and nothing was closed above.
            // So a call that closes an overlay never also toggles the prompt.
            if (Obj_V("807000-0") != null && f_Result == 0) {
                // When hidden, the prompt is built fresh: the 807020 container is emptied, form
                // 617 is cleared, and an object of height Y(400) is added. Its Params callback
                // adds the ExitYesButton at X(80) and the ExitNoButton at X(420), both at Y(300).
                // The panel is then shown and the 807 parts slide out.
                if (Obj_V("807020-0")?.getVisibility() == View.INVISIBLE) {
                    Obj_VG("807020-0")?.removeAllViews()
                    Sdk_39_Main.Clear_Object_Forms(617)
                    Sdk_39_Main.Object_Add(617, 0, 617, null, "807020-0-102&602000-0&200", Sdk_39_Main.Y(400), null, object : Params {
                        override fun Params(view: View?) {
                            Sdk_39_Main.Btn_Add(617, 0, 404, 5, R.drawable.bg_flat_button_ap, "602000-0-617", Sdk_39_Main.Y(300), Sdk_39_Main.X(80), true, ExitYesButton())
                            Sdk_39_Main.Btn_Add(617, 1, 404, 6, R.drawable.bg_flat_button_ap, "602000-0-617", Sdk_39_Main.Y(300), Sdk_39_Main.X(420), true, ExitNoButton())
                        }
                    })
                    Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("807020-0"), 200, 0, 0, 0, 0, 0)
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("807200-0"), View.TRANSLATION_X, 0f, -Sdk_39_Main.X(720).toFloat()).setDuration(300).start()
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("807300-0"), View.TRANSLATION_X, 0f, Sdk_39_Main.X(720).toFloat()).setDuration(300).start()
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("807400-0"), View.TRANSLATION_X, 0f, -Sdk_39_Main.X(720).toFloat()).setDuration(300).start()
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("807500-0"), View.TRANSLATION_Y, 0f, Sdk_39_Main.Object("807500-0").get_Height()).setDuration(300).start()
                } else {
                    // Any visibility other than INVISIBLE lands here: the prompt is hidden and the
                    // 807 parts slide back to 0.
                    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("807020-0"), 200, 0, 0, 0, 0, 0)
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("807200-0"), View.TRANSLATION_X, -Sdk_39_Main.X(720).toFloat(), 0f).setDuration(300).start()
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("807300-0"), View.TRANSLATION_X, Sdk_39_Main.X(720).toFloat(), 0f).setDuration(300).start()
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("807400-0"), View.TRANSLATION_X, -Sdk_39_Main.X(720).toFloat(), 0f).setDuration(300).start()
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("807500-0"), View.TRANSLATION_Y, Sdk_39_Main.Object("807500-0").get_Height(), 0f).setDuration(300).start()
                }
                f_Result = 5
            }
        }
        17000, 18000 -> {
            when (potok) {
                155 -> {
                    // Preview
                    if (Sdk_39_Main.Object("600000-0-1").getVisibility() == View.VISIBLE) {
                        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("600000-0-1"), 300, 0, 0, 0, 0, 0)
                        ObjectAnimator.ofFloat(Sdk_39_Main.Object("600010-0-1"), View.ALPHA, 1f, 0f).setDuration(300).start()
                        // 600100 starts above its place by Y(398) plus the navigation bar height,
                        // found with the object in slot 209, and slides down to 0.
                        ObjectAnimator.ofFloat(Sdk_39_Main.Object("600100-0-1"), View.TRANSLATION_Y,  - Sdk_39_Main.Y(398).toFloat() - Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)), 0f).setDuration(300).start()
                        f_Result = 5
                    }
                }
                165 -> {
                    // Camera
                    if (Var_Object?.get(231) == null) {
                        if (f_Result == 0) SDK!!.CaptureMapScreen(Var_Object?.get(18) as GoogleMap?)
                        f_Result = 5
                    }
                }
                121 -> {
                    // ViewComment
                    if (Var_Object?.get(500) as Boolean == false) {
                        activity!!.finish()
                        f_Result = 5
                    }
                }
                127 -> {
                    // Mip Map
                    if (Sdk_39_Main.Object("833250-0").getVisibility() == View.INVISIBLE) {
                        activity!!.finish()
                        f_Result = 5
                    }
                }
            }
        }
    }
    // This case only finishes the activity and leaves the result unchanged. It runs only when
    // nothing else was closed: the hidden language panel 142 stays after the first run, and the
    // back key on the main screen then opens the exit panel instead.
    if (index == 0 && potok == 0 && i == -1 && f_Result == 0) {
        // Register
        if (Obj_V("568000-14-142") != null) {
            activity!!.finish()
        }
    }
    return f_Result
}
/**
 * For 101, the filter panel 805000 is detached from 81000 and form 100 is rebuilt with
 * "81000&805000&0", so the panel is recreated. For 165, the bitmap in slot 231 goes into 847110,
 * 847100 is emptied, and the slot is cleared. That clearing lets the potok 165 branch above
 * capture again.
 */
fun Close_Form_Parametrs_Void(i: Int) {
    when (i) {
        101 -> {
            // Main Form
            (Sdk_39_Main.Object("81000-0") as ViewGroup).removeView(Sdk_39_Main.Object("805000-0"))
            Sdk_39_Main.Clear_Object_Forms(100)
            Sdk_39_Main.Create_Form(100, null, 4, 0, 0, "", null, 1, null, 0)
            Sdk_39_Main.Add_Panel(100, "81000&805000&0", 0)
            Sdk_39_Main.Show_Load_Form_Potok(100)
        }
        165 -> {
            // Camera
            (Sdk_39_Main.Object("847110-0-165") as ImageView).setImageBitmap(Var_Object?.get(231) as Bitmap?)
            (Sdk_39_Main.Object("847100-0-165") as ViewGroup).removeAllViews()
            Var_Object?.set(231, null)
        }
    }
}
/**
 * Only types 130 and 202 change the bitmap, both by rounding its corners with radius Y(14). Any
 * other type returns the input bitmap as it came in.
 */
fun Correct_Bitmap_Void(bitmap: Bitmap?, view: View?, type: Int, list1: ArrayList<*>?, list2: ArrayList<*>?, layoutParams: AbsoluteLayout.LayoutParams?): Bitmap {
    var resBM: Bitmap? = bitmap
    when (type) {
        130 -> {
            // Postcomment ScrollView
            val radius = Sdk_39_Main.Y(14)
            resBM = getRoundedCornerBitmap(resBM, radius)!!
        }
        202 -> {
            // OneImage
            val radius = Sdk_39_Main.Y(14)
            resBM = getRoundedCornerBitmap(resBM, radius)!!
        }
    }
    return resBM!!
}
