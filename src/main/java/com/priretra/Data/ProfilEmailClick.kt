/*
 * Manages the screen around one Api_Status_New request. The launch callback calls the _UP_ helpers
 * and starts an endlessly repeating animation on the given animator. The completion and error
 * callbacks change which views are shown and then collapse that animator. All view and animator
 * work is posted to the main thread, and the completion callback also writes Var_Object slots.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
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

class ProfilEmailClick : Api_Status_New {
    override fun Runnable_notifyLaunch(
        globalList: java.util.ArrayList<*>?,
        apiRequest: Any?,
        objectAnimator: ObjectAnimator?
    ) {
        // This chain runs on the calling thread, so it is called before the main-thread block
        // below is scheduled.
        _UP_Start(_UP_Add(_UP_Clear(Var_Object!!), Sdk_39_Main.Object("401100-1-126"), ""))

        // The function returns before this block runs, and GlobalScope ties the block to no
        // lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            Sdk_39_Main.Object("832900-0").visibility = View.VISIBLE
            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-126"), 200, 0, 0, 0, 0, 0)
            // The animation repeats without end until completion or error collapses it.
            // objectAnimator must be non-null, or the !! throws inside the coroutine.
            objectAnimator!!.repeatCount = ValueAnimator.INFINITE
            objectAnimator.repeatMode = ValueAnimator.RESTART
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.start()
        }
    }

    override fun Runnable_notifyCompletion(
        globalList: java.util.ArrayList<*>?,
        apiResponse: Any?,
        apiRequest: Any?,
        objectAnimator: ObjectAnimator?
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // Slot 210 is cleared and a key string is stored in slot 213 before the timer starts.
            Var_Object!![210] = false
            Var_Object!![213] = "573030-0-126"

            // A stored timer value of 0 falls back to 60
            val x: Int = if (Var_Object!![212] as Int == 0) 60 else Var_Object!![212] as Int
            Sdk_39_Main.Set_Timer(x)


            // The views are swapped, and Anim_Object is called with a first argument of 0 for the
            // same view that the launch callback animated with 1.
            _Set_Invisible(Sdk_39_Main.Object("568000-10-126"))
            _Set_Invisible(Sdk_39_Main.Object("832900-0-126"))
            _Set_Visible(Sdk_39_Main.Object("401000-1-126"))
            _Set_Visible(Sdk_39_Main.Object("573000-0-126"))
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-126"), 200, 0, 0, 0, 0, 0)

            // The animator is collapsed to the single value 0 with zero duration.
            objectAnimator!!.setFloatValues(0F)
            objectAnimator.duration = 0L
        }
    }

    override fun Runnable_notifyError(
        globalList: java.util.ArrayList<*>?,
        apiResponse: Any?,
        apiRequest: Any?,
        objectAnimator: ObjectAnimator?
    ) {
        // This runs on the calling thread with the raw apiResponse, before the main-thread
        // changes.
        Show_Panel_Result(126, apiResponse, "Error", 0)

        GlobalScope.launch(Dispatchers.Main) {
            // Unlike completion, this shows a different view and leaves the timer and Var_Object
            // unchanged.
            _Set_Visible(Sdk_39_Main.Object("568000-12-126"))
            _Set_Invisible(Sdk_39_Main.Object("832900-0-126"))
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-126"), 200, 0, 0, 0, 0, 0)
            objectAnimator!!.setFloatValues(0F)
            objectAnimator.duration = 0L
        }
    }
}
