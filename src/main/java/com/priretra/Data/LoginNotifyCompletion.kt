/*
 * Runs _DIC(30) on the "577030-0-101" object if Obj_T finds one, applies Anim_Object with first
 * argument 1 to "577000-0-101", then runs loginDopRNotifyCompletion on an IO thread.
 */
package com.priretra.Data

import com.pelvavio.rupro.Obj_T
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro._DIC
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun loginNotifyCompletion() {
    val but = Obj_T("577030-0-101")
    // If Obj_T returns null, only _DIC is skipped; the animation and the launch still run.
    but?.let {
        it._DIC(30)
    }
    Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("577000-0-101"), 200, 0, 0, 0, 0, 0)
    GlobalScope.launch(Dispatchers.IO) {
        loginDopRNotifyCompletion()
    }
}
