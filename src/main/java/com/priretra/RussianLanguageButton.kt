/*
 * Click stores 1 in Var_Object slot 890 and loads the user agreement only when get_Select returns
 * 0 for the view.
 */
package com.priretra

import android.view.View
import com.priretra.System.get_Select
import com.pelvavio.rupro.Params_Btn

class RussianLanguageButton : Params_Btn {
    override fun Params(view: View) { }
    override fun Click(view: View) {
        Var_Object?.set(890,1)
        if(get_Select(view)==0) {
            Load_User_Agreement()
        }
    }
    override fun BackgroundResource(view: View, mode: Boolean) { }
}
