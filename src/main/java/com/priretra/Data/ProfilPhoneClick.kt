/*
 * Handles the three callbacks of a phone-number API request. Launch clears, fills and starts the
 * UP chain with one SDK object. It then shows a loading view on the main thread and loops the
 * animator. Completion resets slots 210 and 213 of Var_Object, starts a timer from slot 212, swaps
 * which views are visible and stops the animator. Error shows a result panel, hides the loading
 * view and stops the animator the same way. All three callbacks need a non-null animator.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.priretra.Api.Api_Status_New
import com.priretra.Show_Panel_Result
import com.priretra.System._Set_Invisible
import com.priretra.System._Set_Visible
import com.priretra.System._UP_Add
import com.priretra.System._UP_Clear
import com.priretra.System._UP_Start
import com.priretra.Var_Object
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProfilPhoneClick : Api_Status_New{
    override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, animator: ObjectAnimator?) {
        // Throws if Var_Object is null. The UP chain is cleared, then given the SDK object for
        // this key, then started.
        _UP_Start(_UP_Add(_UP_Clear(Var_Object!!),Sdk_39_Main.Object("401100-1-125"),""))
        GlobalScope.launch(Dispatchers.Main) {
            //загрузка
            Sdk_39_Main.Object("831900-0").visibility = View.VISIBLE
            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-125"), 200, 0, 0, 0, 0, 0)
            // This loops until completion or error cancels it. The animator must be non-null.
            animator!!.repeatCount = ObjectAnimator.INFINITE
            animator.repeatMode = ObjectAnimator.RESTART
            animator.interpolator = LinearInterpolator()
            animator.start()
        }
    }

    override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, response: Any?, apiRequest: Any?, animator: ObjectAnimator?) {
        GlobalScope.launch(Dispatchers.Main) {
            // These writes run inside the main-thread coroutine, so they may land after this
            // method has returned.
            Var_Object!![210] = false
            Var_Object!![213] = "573030-0-125"
            // If slot 212 holds 0, the timer gets 60. If it holds 45, the timer gets 45. The cast
            // throws if the slot is not an Int.
            Sdk_39_Main.Set_Timer(if ((Var_Object!![212] as Int) == 0) {
                60
            } else {
                Var_Object!![212] as Int
            })
            _Set_Invisible(Sdk_39_Main.Object("568000-10-125"))
            _Set_Invisible(Sdk_39_Main.Object("831900-0-125"))
            _Set_Visible(Sdk_39_Main.Object("401000-1-125"))
            _Set_Visible(Sdk_39_Main.Object("573000-0-125"))
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-125"), 200, 0, 0, 0, 0, 0)
            // The animator is reduced to one zero value with no duration, then cancelled.
            animator!!.setFloatValues(0F)
            animator.duration = 0
            animator.cancel()
        }
    }

    override fun Runnable_notifyError(globalList: ArrayList<*>?, response: Any?, apiRequest: Any?, animator: ObjectAnimator?) {
        // The panel is shown outside the coroutine, on whatever thread calls this method, unlike
        // the view changes below.
        Show_Panel_Result(125, response, "Error", 0)
        GlobalScope.launch(Dispatchers.Main) {
            _Set_Invisible(Sdk_39_Main.Object("831900-0-125"))
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-125"), 200, 0, 0, 0, 0, 0)
            // Unlike completion, no views are made visible and no timer starts.
            animator!!.setFloatValues(0F)
            animator.duration = 0
            animator.cancel()
        }
    }
}
