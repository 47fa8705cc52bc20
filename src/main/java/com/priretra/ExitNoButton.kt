package com.priretra

import android.view.View
import com.pelvavio.rupro.Params_Btn
import com.pelvavio.rupro.Sdk_39_Main

class ExitNoButton : Params_Btn {
    override fun Params(view: View) { }
    /**
     * Unlike ExitYesButton, this closes through the SDK form call rather than
     * finishing directly.
     */
    override fun Click(view: View) { Sdk_39_Main.Close_Form(0, activity) }
    override fun BackgroundResource(view: View, mode: Boolean) { }
}
