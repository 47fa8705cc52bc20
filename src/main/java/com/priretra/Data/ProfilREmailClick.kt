/*
 * Drives the UI through the three Api_Status_New callbacks of a request. Launch starts the passed
 * ObjectAnimator looping and calls Anim_Object with 1 on 571000-0-126. Completion and error call
 * Anim_Object with 0 on that element and reset the animator. Completion also updates Var_Object
 * slots and starts a timer, and error first hands the response to Show_Panel_Result.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

import com.priretra.Api.Api_Status_New
import com.priretra.Show_Panel_Result
import com.priretra.System._Set_Invisible
import com.priretra.System._Set_Visible
import com.priretra.Var_Object
import com.pelvavio.rupro.Sdk_39_Main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

public class ProfilREmailClick: Api_Status_New {


    override public fun Runnable_notifyLaunch(
        globalList: ArrayList<*>?,
        apiRequest: Any?,
        Progress_object: ObjectAnimator?,
    ) {

        // View work is posted to the main thread, so this method returns before the block runs.
        GlobalScope.launch(Dispatchers.Main) {

            Sdk_39_Main.Object("832900-0").visibility = View.VISIBLE;

            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-126"), 200, 0, 0, 0, 0, 0 );

            // Throws NullPointerException if no animator is passed; the calls after it use the
            // smart-cast value.
            Progress_object!!.setRepeatCount(ObjectAnimator.INFINITE);
            Progress_object.setRepeatMode(ObjectAnimator.RESTART);
            Progress_object.interpolator = LinearInterpolator();
            Progress_object.start()

        }

    }




    override public fun Runnable_notifyCompletion(
        globalList: ArrayList<*>?,
        apiResponse: Any?,
        apiRequest: Any?,
        Progress_object: ObjectAnimator?,
    ) {

        GlobalScope.launch(Dispatchers.Main) {

            Var_Object!!.set(210, false);
            Var_Object!!.set(213, "573030-0-126");
            // Slot 212 must hold an Int or the cast throws; a stored 0 becomes 60, while 45 passes
            // through as 45.
            var timer = Var_Object!!.get(212) as Int ; if (timer == 0) { timer = 60 }
            Sdk_39_Main.Set_Timer(timer);

            _Set_Invisible(Sdk_39_Main.Object("568000-10-126"));
            _Set_Invisible(Sdk_39_Main.Object("832900-0-126"));
            _Set_Visible(Sdk_39_Main.Object("401000-1-126"));
            _Set_Visible(Sdk_39_Main.Object("573000-0-126"));

            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-126"), 200, 0, 0, 0, 0, 0 );
            // The animator is reset to a single value of 0 and a duration of 0, replacing the
            // values set by Runnable_notifyLaunch.
            Progress_object!!.setFloatValues(0f);
            Progress_object.setDuration(0);

        }

    }

    override public fun Runnable_notifyError(
        globalList: ArrayList<*>?,
        apiResponse: Any?,
        apiRequest: Any?,
        Progress_object: ObjectAnimator?,
    ) {

        // Runs on the caller's thread, before the main-thread block below.
        Show_Panel_Result(126, apiResponse, "Error", 0);

        GlobalScope.launch(Dispatchers.Main) {

            _Set_Invisible(Sdk_39_Main.Object("832900-0-126"))
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-126"), 200, 0, 0, 0, 0, 0 );
            Progress_object!!.setFloatValues(0f);
            Progress_object.setDuration(0);

        }

    }

}
