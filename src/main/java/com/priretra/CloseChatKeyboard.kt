package com.priretra

import com.pelvavio.rupro.Sdk_39_Main

fun closeChatKeyboard(  ) {
    // A null Var_Object gives "null", so toInt() throws NumberFormatException.
    if (Var_Object?.get(360).toString().toInt() > 0) {
        Sdk_39_Main.Close_Keyboard_v2(164)
    }
}
