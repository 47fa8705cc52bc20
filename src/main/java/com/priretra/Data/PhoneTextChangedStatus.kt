package com.priretra.Data

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import com.priretra.Api.Api_Status_New
import com.priretra.Show_Panel_Result
import com.priretra.System._Set_Invisible
import com.priretra.System._Set_Object
import com.priretra.System._UP_Add
import com.priretra.System._UP_Clear
import com.priretra.System._UP_Start
import com.priretra.System.get_Baza
import com.priretra.System.get_ClientInfo
import com.priretra.System.get_EditText
import com.priretra.System.set_Login
import com.priretra.Var_Object
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/////////////////////////////////////////////////////////////////
//	Слушаем статус запроса
//////////////////////////////////////////////////////////////////
class PhoneTextChangedStatus: Api_Status_New {

    //	При отправке запроса
    override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, anim: ObjectAnimator?) {
	   	GlobalScope.launch(Dispatchers.Main) {
			Sdk_39_Main.Object("831900-0")!!.visibility = View.VISIBLE

			Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-125"), 200, 0, 0, 0, 0, 0)

            // The spinner loops with no end until the completion or error handler resets it.
            anim!!.repeatCount = ObjectAnimator.INFINITE
            anim.repeatMode = ObjectAnimator.RESTART
            anim.interpolator = LinearInterpolator()
            anim.start()
        }
    }

    //	При ответе сервера
    override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, response: Any?, apiRequest: Any?, anim: ObjectAnimator?) {
        Var_Object?.let {
            val element = get_ClientInfo(it)
            // Keeps digits only, then drops the first digit: "+7 (900) 123-45-67" becomes
            // "79001234567", then "9001234567". Input with no digits makes substring(1) throw.
            element?._Set_Object("Phone", (Sdk_39_Main.Object("401100-0-125") as EditText).text.toString().replace("[\\D]".toRegex(), "").substring(1))
        }
        Var_Object?.let {
            // The login is set to the same normalised number as "Phone", so the two always match.
            set_Login(it, (Sdk_39_Main.Object("401100-0-125") as EditText).text.toString().replace("[\\D]".toRegex(), "").substring(1))
        }
		// Var_Object!! throws if Var_Object is null here, even though the steps above skip in that
		// case. Element 0 must be a Context.
		Sdk_39_Lib.Save_File("User_Data.array", Var_Object?.get_Baza(), Var_Object!![0] as Context?)
        Var_Object?._UP_Clear()?._UP_Add(Sdk_39_Main.Object("401100-5-123"), Sdk_39_Main.Object("401100-0-125")!!.get_EditText().toString())?._UP_Start()
        Show_Panel_Result(123, response, "Completion", 251)

        // The form is closed and reset on the main thread because it changes views and the
        // animator.
        GlobalScope.launch(Dispatchers.Main) {
            ProfilPhoneAfterTextChangedCompletion(anim)()
        }
    }

    //	При ошибке
    override fun Runnable_notifyError(globalList: ArrayList<*>?, response: Any?, apiRequest: Any?, anim: ObjectAnimator?) {
        Show_Panel_Result(125, response, "Error", 250)
		// The error path queues an empty value where the completion path queues the entered text.
		Var_Object?._UP_Clear()?._UP_Add(Sdk_39_Main.Object("401100-1-125"), "")?._UP_Start()

        GlobalScope.launch(Dispatchers.Main) {
            Sdk_39_Main.Object("831900-0-125")!!._Set_Invisible()
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-125"), 200, 0, 0, 0, 0, 0)

            // The animator is left with a single 0f value and zero duration, as
            // ProfilPhoneAfterTextChangedCompletion does, instead of being cancelled.
            anim!!.setFloatValues(0f)
            anim.duration = 0
        }
    }
}
