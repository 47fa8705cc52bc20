/*
 * Handles the three callbacks of a password-change API request. Launch shows a loading view, plays
 * an enter animation and loops the given animator on the main thread. On completion, if the last
 * form id is 401005, it shows a result panel and refreshes an edit text. In every completion it
 * then passes that edit text's text to set_Password, writes the get_Baza data to "User_Data.array"
 * and hands the animator to profilPasswordCompletion. On error it shows a panel and hands the
 * animator to profilPasswordError.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import com.priretra.Api.Api_Status_New
import com.priretra.Show_Panel_Result
import com.priretra.Update_EditText
import com.priretra.System.get_Baza
import com.priretra.System.get_EditText
import com.priretra.System.get_Forms_Id_Last
import com.priretra.System.set_Password
import com.priretra.Var_Object
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProfilPasswordClick : Api_Status_New{
    override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, animator: ObjectAnimator?) {
        // Views and the animator are touched only inside a Dispatchers.Main coroutine, because
        // ObjectAnimator.start needs a Looper thread. GlobalScope ties the job to no lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            //загрузка
            Sdk_39_Main.Object("833900-0").visibility = View.VISIBLE
            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-127"), 200, 0, 0, 0, 0, 0)
            // An INFINITE repeat count loops the animation with no end of its own. The animator must
            // be non-null here.
            animator!!.repeatCount = ObjectAnimator.INFINITE
            animator.repeatMode = ObjectAnimator.RESTART
            animator.interpolator = LinearInterpolator()
            animator.start()
        }
    }

    override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, response: Any?, apiRequest: Any?, animator: ObjectAnimator?) {
        //форма "Ввод пароля"
        if (Var_Object?.let { get_Forms_Id_Last(it) } == 401005) {
            val that_0 = ArrayList<Any?>().apply {
                add(Sdk_39_Main.Object("401100-7-123"))
            }
            val that_1 = ArrayList<Any?>().apply {
                add(get_EditText(Sdk_39_Main.Object("401100-1-127")))
            }
            // Both one-element lists are built before the panel is shown, so the text is read from
            // the edit text before any panel change.
            Show_Panel_Result(123, response, "Completion", 986)
            Update_EditText(that_0, that_1)
        }
        set_Password(Var_Object!!, get_EditText(Sdk_39_Main.Object("401100-1-127")))
        // This runs after set_Password, so the saved data already holds the new value. Index 0 of
        // Var_Object must be a Context.
        Sdk_39_Lib.Save_File("User_Data.array", get_Baza(Var_Object!!), Var_Object!![0] as Context)

        // The animator is handed on only after Save_File returns.
        GlobalScope.launch(Dispatchers.Main) {
            profilPasswordCompletion(animator)
        }
    }

    override fun Runnable_notifyError(globalList: ArrayList<*>?, response: Any?, apiRequest: Any?, animator: ObjectAnimator?) {
        // Unlike completion, this path reads no edit text and saves nothing.
        Show_Panel_Result(127, response, "Error", 0)

        GlobalScope.launch(Dispatchers.Main) {
            profilPasswordError(animator)
        }
    }
}
