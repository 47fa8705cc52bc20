/*
 * Does the same steps as loginNotifyCompletion on the "-100" objects, then starts the error chain:
 * loginNotifyErrorWait runs on IO and, after 800 ms, posts loginNotifyErrorHide to Main.
 */
package com.priretra.Data

import com.pelvavio.rupro.Obj_T
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro._DIC
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun loginNotifyError() {
    val but = Obj_T("577030-0-100")
    but?.let {
        it._DIC(30)
    }
    Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("577000-0-100"), 200, 0, 0, 0, 0, 0)
    GlobalScope.launch(Dispatchers.IO) {
        loginNotifyErrorWait()
    }

}
