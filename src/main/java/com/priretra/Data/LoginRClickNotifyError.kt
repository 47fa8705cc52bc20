/*
 * Runs Anim_Object on one object. It then builds form 101 with one panel on an IO coroutine and
 * shows it, and the function does not wait.
 */
package com.priretra.Data

import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun loginRClickNotifyError(){
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("577000-0-1"), 200, 0, 0, 0, 0, 0)
    GlobalScope.launch(Dispatchers.IO) {
        Sdk_39_Main.Create_Form(101, null, 0, 0, 0, "", null, 1, null, 0)
        Sdk_39_Main.Add_Panel(101, "81000&806000&400", 0)
        Sdk_39_Main.Show_Load_Form_Potok(101)
    }
}
