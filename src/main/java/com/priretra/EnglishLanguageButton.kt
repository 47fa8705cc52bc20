/*
 * Click handler for a language button; its Params and BackgroundResource callbacks do nothing.
 */
package com.priretra

import android.view.View
import com.priretra.System.get_Select
import com.pelvavio.rupro.Params_Btn

class EnglishLanguageButton : Params_Btn {
    override fun Params(view: View) { }
    override fun Click(view: View) {
        // Same as RussianLanguageButton, but records 2 in slot 890.
        Var_Object?.set(890,2)
        // The agreement loads only while get_Select of the clicked view returns 0.
        if(get_Select(view)==0) {
            Load_User_Agreement()
        }
    }
    override fun BackgroundResource(view: View, mode: Boolean) { }
}
