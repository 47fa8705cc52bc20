package com.priretra.Data

import android.animation.ObjectAnimator

import com.priretra.Api.Api_Status_New
import com.priretra.System._UP_Add
import com.priretra.System._UP_Clear
import com.priretra.System._UP_Start
import com.priretra.Show_Panel_Result
import com.priretra.var_Object
import com.pelvavio.rupro.Sdk_39_Main

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProfilPhoneClick : Api_Status_New {
    override fun Runnable_notifyLaunch(Data: ArrayList<*>?, Data1: Any?, View: ObjectAnimator?) {
        // Throws if var_Object is null. The UP chain is cleared, then given the SDK object for
        // this key, then started.
        _UP_Start(_UP_Add(_UP_Clear(var_Object!!),Sdk_39_Main.Object("401100-1-125"),""))
        // ObjectAnimator must run on a Looper thread, so start is posted to Main. GlobalScope does
        // not tie this to any lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            View?.start()
        }
    }

    override fun Runnable_notifyCompletion(Data: ArrayList<*>?,Data1: Any?,Data2: Any?,View: ObjectAnimator?) {
        GlobalScope.launch(Dispatchers.Main) {
            View?.cancel()
        }

    }

    override fun Runnable_notifyError(Data: ArrayList<*>?,Data1: Any?,Data2: Any?, View: ObjectAnimator?) {
        // Runs on the calling thread, before the cancel is posted.
        Show_Panel_Result(125,Data1,"Error",0)
        GlobalScope.launch(Dispatchers.Main) {
            View?.cancel()
        }
    }
}
