/*
 * Button with all three callbacks empty, so clicking it does nothing.
 */
package com.priretra

import android.view.View
import com.pelvavio.rupro.Params_Btn

class WaitPanelButton : Params_Btn {
    override fun Params(view: View) { }
    override fun Click(view: View) { }
    override fun BackgroundResource(view: View, mode: Boolean) { }
}
