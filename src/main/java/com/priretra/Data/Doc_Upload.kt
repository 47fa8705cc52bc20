/*
 * Builds one screen's views through Sdk_39_Main, then loads that screen's content from the API.
 * DOC_UPLOAD_R adds the objects and a button, then sends a JSON request for "catalog/fileType"
 * through Api_New. It hands Api_New a rotation animator, which the callbacks start, load data
 * around and then stop. DOC_UPLOAD_H works on two of the views that DOC_UPLOAD_R adds, looked up
 * by the same id strings: it shrinks one by the other's height and sets the button's Y.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.ixnotec.R
import com.priretra.API_URL
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Create_Load_Object
import com.priretra.Lib.String_To_JSONArray
import com.priretra.System._Get_Object
import com.priretra.System.get_Height
import com.priretra.System.get_User
import com.priretra.System.set_Height
import com.priretra.System.set_Y
import com.priretra.context
import com.priretra.Var_Object
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Params_Btn
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Adds the views in source order, then sends the request once; the reply is handled only through
 * the Api_Status_New callbacks below.
 */
fun DOC_UPLOAD_R() {
    // The position argument comes from Object_Params on "846200-0-155" with a negative X(120)
    // offset, so this object is placed relative to that one.
    Sdk_39_Main.Object_Add(
        155, 0, 581, "73&577030", "846200-0-155&577000-0&0",
        Sdk_39_Main.Object_Params("846200-0-155", -Sdk_39_Main.X(120)).getHY(),
        null, null
    )
    Sdk_39_Main.Object_Add(
        155, 0, 608, null, "846000-0-155&594000-0&0",
        Sdk_39_Main.Object_Params("846100-0-155", Sdk_39_Main.Y(20)).getHY(),
        null, null
    )
    // The button starts at half alpha with isEnabled false, set in Params; nothing in this file
    // enables it again.
    Sdk_39_Main.Btn_Add(
        155, 0, 401, 80,
        R.drawable.bg_flat_button_ap, "594000-0-155",
        Sdk_39_Main.Y(30),
        null,
        true,
        object : Params_Btn {
            override fun Params(view: View) {
                view.alpha = .5f
                view.isEnabled = false
            }

            // Shows "600000-0-1", fades "600010-0-1" in and slides "600100-0-1" up, all starting
            // together over 300 ms. If Y(398) is 398 px and the navigation bar is 48 px, the panel
            // ends at translationY -446.
            override fun Click(view: View) {
                Sdk_39_Main.Object("600000-0-1").visibility = View.VISIBLE
                ObjectAnimator.ofFloat(
                    Sdk_39_Main.Object("600010-0-1"),
                    View.ALPHA, 0.0f, 1.0f
                ).setDuration(300).start()

                // Slide the panel up above the navigation bar
                ObjectAnimator.ofFloat(
                    Sdk_39_Main.Object("600100-0-1"),
                    View.TRANSLATION_Y, 0.0f,
                    -Sdk_39_Main.Y(398).toFloat() -
                            Sdk_39_Lib.GetNavigationBarHeight(
                                context,
                                Var_Object?.get(209)
                            )
                ).setDuration(300).start()
            }

            // Left empty, so this callback changes nothing on the button.
            override fun BackgroundResource(view: View, data: Boolean) {
            }

        }
    )
    // Placed at half the screen height, for example 960 on a 1920 px screen.
    Sdk_39_Main.Object_Add(
        155, 0, 571, null, "846000-0-155&571000-0&0",
        Sdk_39_Main.Screen_Height() / 2,
        null, null
    )
    Sdk_39_Main.Object_Add(
        155, 0, 615, null, "846000-0-155&600000-0&0",
        0,
        null, null
    )

    // userKey is null when Var_Object, the user or "key_id_user" is missing; it is still sent as the
    // third element.
    val userKey: Any? =
        Var_Object?.let { get_User(it) }?.let { _Get_Object(it, "key_id_user") }
    val json =
        String_To_JSONArray(
            arrayOf<Any?>(
                "10", "catalog/fileType",
                userKey
            )
        ).toString()

    // This throws if Var_Object is null, although the userKey lookup above tolerates null.
    Api_New().getAPI_Data(
        API_URL,
        Var_Object!!,
        json,
        ObjectAnimator.ofFloat(
            Sdk_39_Main.Object("571120-0-155"),
            View.ROTATION, 360.0f
        ).setDuration(1000),
        object : Api_Status_New {
            override fun Runnable_notifyLaunch(
                var_Object: ArrayList<*>?,
                apiRequest: Any?,
                spinnerAnimator: ObjectAnimator?
            ) {
                // The view and animator changes run in a coroutine on the Main dispatcher.
                GlobalScope.launch(Main) {
                    Sdk_39_Main.Anim_Object(
                        1,
                        Sdk_39_Main.Object(
                            "846900-0-155"
                        ), 0, 0, 0, 0, 0, 0
                    )
                    Sdk_39_Main.Anim_Object(
                        1,
                        Sdk_39_Main.Object(
                            "571000-0-155"
                        ), 200, 0, 0, 0, 0, 0
                    )
                    // INFINITE repeats with RESTART and a LinearInterpolator give a steady spin,
                    // with no easing between turns, until completion or error changes the
                    // animator.
                    spinnerAnimator!!.repeatCount = ValueAnimator.INFINITE
                    spinnerAnimator.repeatMode = ValueAnimator.RESTART
                    spinnerAnimator.interpolator = LinearInterpolator()
                    spinnerAnimator.start()
                }
            }

            override fun Runnable_notifyCompletion(
                var_Object: ArrayList<*>?,
                data: Any?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?
            ) {
                // This runs before the coroutine, outside the Main dispatcher. data must be an
                // ArrayList whose "data" entry is a String or null; anything else makes the casts
                // throw.
                Create_Load_Object(
                    155,
                    Sdk_39_Lib.JSONArray_To_Array(
                        1,
                        _Get_Object(data as ArrayList<Any?>, "data") as String?
                    ), 1
                )
                GlobalScope.launch(Main) {
                    Sdk_39_Main.Anim_Object(
                        0,
                        Sdk_39_Main.Object(
                            "846900-0-155"
                        ), 200, 0, 0, 0, 0, 0
                    )
                    Sdk_39_Main.Anim_Object(
                        0,
                        Sdk_39_Main.Object(
                            "571000-0-155"
                        ), 200, 0, 0, 0, 0, 0
                    )
                    // The spinner is not cancelled; its values are cut down to a single 0f and its
                    // duration to 0.
                    spinnerAnimator!!.setFloatValues(0f)
                    spinnerAnimator.duration = 0
                }
            }

            // Reverses the launch visuals the same way completion does, but loads no data.
            override fun Runnable_notifyError(
                var_Object: ArrayList<*>?,
                data: Any?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?
            ) {
                GlobalScope.launch(Main) {
                    Sdk_39_Main.Anim_Object(
                        0,
                        Sdk_39_Main.Object(
                            "846900-0-155"
                        ), 200, 0, 0, 0, 0, 0
                    )
                    Sdk_39_Main.Anim_Object(
                        0,
                        Sdk_39_Main.Object(
                            "571000-0-155"
                        ), 200, 0, 0, 0, 0, 0
                    )
                    spinnerAnimator!!.setFloatValues(0f)
                    spinnerAnimator.duration = 0
                }
            }
        }
    )
}

fun DOC_UPLOAD_H() {
    val view = Obj_V("846100-0-155")
    if (
        view != null
    )
        // The new height is the container's height minus the button's, for example 1200 − 80 =
        // 1120. The inner lookup repeats the outer one, so its null branch is not reached here.
        set_Height(
            view,
            when (
                val container = Obj_V("846100-0-155")
            ) {
                null -> 0
                else -> get_Height(container) - get_Height(
                    Obj_V("594000-0-155")!!
                )
            }
        )

    val button = Obj_V("594000-0-155")
    if (
        button != null
    ) {
        // The button's Y is taken from Object_Params on "846100-0-155" with a zero offset, so the
        // button lines up with that view.
        val params = Sdk_39_Main.Object_Params(
            "846100-0-155",
            Sdk_39_Main.Y(0)
        )
        set_Y(
            button,
            params.getHY()
        )
    }
    // Asks for a new layout so the height and Y changes take effect; if the button is absent, the
    // safe call skips this.
    Obj_V("594000-0-155")?.requestLayout()
}
