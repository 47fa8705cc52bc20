/*
 * Blocks its calling thread for 800 ms, then posts loginNotifyErrorHide to the main dispatcher.
 */
package com.priretra.Data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun loginNotifyErrorWait() {
    Thread.sleep(800)
    GlobalScope.launch(Dispatchers.Main) {
        loginNotifyErrorHide()
    }
}
