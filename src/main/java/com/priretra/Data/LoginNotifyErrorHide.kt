package com.priretra.Data

import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun loginNotifyErrorHide() {
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("577000-0-100"), 200, 0, 0, 0, 0, 0)
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("805000-0-100"), 400, 0, 0, 0, 0, 0)
    // loginOpenDopForm runs on an IO thread after both Anim_Object calls return.
    GlobalScope.launch(Dispatchers.IO) {
        loginOpenDopForm()
    }
}
