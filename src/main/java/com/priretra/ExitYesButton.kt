/*
 * Click finishes the inherited activity, throwing if it is null; other callbacks do nothing.
 */
package com.priretra

import android.view.View
import com.pelvavio.rupro.Params_Btn

class ExitYesButton : Params_Btn {
    override fun Params(view: View) { }
    override fun Click(view: View) { activity!!.finish() }
    override fun BackgroundResource(view: View, mode: Boolean) { }
}
