/*
 * After a 50 ms pause on the calling thread, this switches to the main thread to run the mode-0
 * animation on 571000-9-102, freeze the Anim_Fb spinner and scroll panel 807100-0-102 far down.
 */
package com.priretra

import com.priretra.System.set_X
import com.pelvavio.rupro.ScrollViewEx
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun feedbackLoadedScrollToEnd()
{
    Thread.sleep(50)
    GlobalScope.launch(Dispatchers.Main) {
        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-9-102"), 200, 0, 0, 0, 0, 0)
        // Anim_Fb is the form-102 spinner kept by the Feedback request.
        Anim_Fb!!.setFloatValues(0F)
        Anim_Fb!!.duration = 0
        (Sdk_39_Main.Object("807100-0-102") as ScrollViewEx).scrollBy(0, Sdk_39_Main.Y(300000))
        // After the oversized scroll, the panel's X is reset to 0 and a new layout pass is
        // requested.
        set_X(Sdk_39_Main.Object("807100-0-102"), 0)
        Sdk_39_Main.Object("807100-0-102").requestLayout()
    }
}
