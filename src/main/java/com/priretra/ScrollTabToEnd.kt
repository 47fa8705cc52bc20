package com.priretra

import com.priretra.System.set_X
import com.pelvavio.rupro.ScrollViewEx
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun scrollTabToEnd() {
    // Blocks the calling thread for 50 ms; the scroll work below runs later on the main thread.
    Thread.sleep(50)
    // Scroll far down on the main thread, then reset the horizontal position
    GlobalScope.launch (Dispatchers.Main) {
        (Sdk_39_Main.Object("807100-0-102") as ScrollViewEx).scrollBy(0,
            Sdk_39_Main.Y(300000) )
        set_X(Sdk_39_Main.Object("807100-0-102"),0)
        Sdk_39_Main.Object("807100-0-102").requestLayout()
    }
}
