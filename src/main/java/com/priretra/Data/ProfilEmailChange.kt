/*
 * Runs the stages of a profile e-mail change as an Api_Status_New callback. At launch it shows a
 * view and starts an endlessly looping animator. On completion it copies the typed e-mail into the
 * client info and builds a ChangeClient request from Profil_Load(). It then sends that request
 * through Api_New with a nested callback. That nested callback and the outer error handler report
 * the result with Show_Panel_Result, then hide views and reset the animator on the main thread.
 * Var_Object is the shared state read by every completion and error handler.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Lib.String_To_JSONArray
import com.priretra.API_URL
import com.priretra.Profil_Load
import com.priretra.Show_Panel_Result
import com.priretra.System._Set_Invisible
import com.priretra.System._Set_Object
import com.priretra.System._UP_Add
import com.priretra.System._UP_Clear
import com.priretra.System._UP_Start
import com.priretra.System.get_ClientInfo
import com.priretra.System.get_EditText
import com.priretra.Var_Object
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException

class ProfilEmailChange: Api_Status_New {

    override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, animator: ObjectAnimator?) {

        // Views and the animator are touched in a Dispatchers.Main coroutine, so this callback may
        // be called from any thread. A null animator throws inside the coroutine, not in the
        // caller.
        GlobalScope.launch(Dispatchers.Main) {

            Sdk_39_Main.Object("832900-0").visibility  = View.VISIBLE
            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-126"),200,0,0,0,0,0)

            // INFINITE with RESTART keeps the animation looping until a handler below changes its
            // values and duration. The linear interpolator keeps the speed even across each
            // restart.
            animator!!.setRepeatCount(ValueAnimator.INFINITE)
            animator.setRepeatMode(ValueAnimator.RESTART)
            animator.setInterpolator(LinearInterpolator())
            animator.start()

        }

    }

    // Stores the entered e-mail in the client info and sends the changed profile to the server
    @Throws(JSONException::class)
    override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, response: Any?, apiRequest: Any?, animator: ObjectAnimator?) {

        // The e-mail is written only if Var_Object and its client info are both non-null.
        // Otherwise it is silently skipped. It is stored before Profil_Load() is called below.
        Var_Object?.let { get_ClientInfo(it) }?.let { it ->
            _Set_Object(it, "Email",Sdk_39_Main.Object("401100-0-126").get_EditText().toString())
        }

        // Packs a code, the server path and the Profil_Load() result into one JSON array, which is
        // sent as text below.
        val changeClientRequest = String_To_JSONArray(arrayOf("11", "/api/values/ChangeClient",Profil_Load()))

        // Unlike the lookup above, a null Var_Object throws here.
        Api_New().getAPI_Data(
            API_URL,
            Var_Object!!,
            changeClientRequest.toString(),
            // the spinner started at launch goes on turning until this request's handlers reset it
            animator, object: Api_Status_New {

                // The animator used here is this handler's own parameter, which shadows the outer
                // one. It is whatever getAPI_Data hands back.
                override fun Runnable_notifyCompletion(globalList: java.util.ArrayList<*>?, response: Any?, apiRequest: Any?, animator: ObjectAnimator?) {

                    // If Var_Object or any step returns null, the later _UP_ calls are skipped.
                    Var_Object?.let { _UP_Clear(it) }?.let { it ->
                        _UP_Add(it, Sdk_39_Main.Object("401100-6-123"),Sdk_39_Main.Object("401100-0-126").get_EditText().toString())
                    }?.let { _UP_Start(it) }

                    // Runs on the callback's thread before the queued main-thread coroutine, so
                    // the result panel is requested before the views are hidden.
                    Show_Panel_Result(123,response,"Completion",133)

                    GlobalScope.launch(Dispatchers.Main) {

                        Sdk_39_Main.Close_Form(0,null)
                        _Set_Invisible(Sdk_39_Main.Object("568000-10-126"))
                        _Set_Invisible(Sdk_39_Main.Object("832900-0-126"))
                        _Set_Invisible(Sdk_39_Main.Object("401000-1-126"))
                        _Set_Invisible(Sdk_39_Main.Object("573000-0-126"))
                        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-126"),200,0,0,0,0,0)
                        // Gives the animator the single value 0 and zero duration instead of
                        // cancelling it.
                        animator!!.setFloatValues(0f)
                        animator.setDuration(0)

                    }

                }

                // This request shows nothing at launch, so the spinner started by the outer launch
                // handler is left as it is.
                override fun Runnable_notifyLaunch(globalList: java.util.ArrayList<*>?, apiRequest: Any?, animator: ObjectAnimator?) {

                }

                override fun Runnable_notifyError(globalList: java.util.ArrayList<*>?, response: Any?, apiRequest: Any?, animator: ObjectAnimator?) {

                    // Same steps, in the same order, as the outer notifyError below. Keep the two
                    // matching so either failure leaves the screen in the same state.
                    Show_Panel_Result(126,response,"Error",250)

                    // Clears the field by setting it to an empty string. A null Var_Object throws.
                    _UP_Start(_UP_Add(_UP_Clear(Var_Object!!), Sdk_39_Main.Object("401100-1-126"),""))

                    GlobalScope.launch(Dispatchers.Main) {

                        _Set_Invisible(Sdk_39_Main.Object("832900-0-126"))
                        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-126"),200,0,0,0,0,0)
                        animator!!.setFloatValues(0f)
                        animator.setDuration(0)

                    }

                }

            })

    }

    /**
     * Unlike the nested completion handler, this path closes no form and hides only one view
     * before the spinner is reset.
     */
    override fun Runnable_notifyError(globalList: ArrayList<*>?, response: Any?, apiRequest: Any?, animator: ObjectAnimator?) {

        Show_Panel_Result(126,response,"Error",250)

        _UP_Start(_UP_Add(_UP_Clear(Var_Object!!), Sdk_39_Main.Object("401100-1-126"),""))

        GlobalScope.launch(Dispatchers.Main) {

            _Set_Invisible(Sdk_39_Main.Object("832900-0-126"))
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-126"),200,0,0,0,0,0)
            animator!!.setFloatValues(0f)
            animator.setDuration(0)

        }

    }

}
