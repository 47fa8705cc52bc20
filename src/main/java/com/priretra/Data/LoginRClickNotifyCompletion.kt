/*
 * Runs Anim_Object on one object. It then creates form 103 on an IO coroutine, adds one panel and
 * shows it, and returns before that form work finishes.
 */
package com.priretra.Data

import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun loginRClickNotifyCompletion(){
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("805000-0-100"), 400, 0, 0, 0, 0, 0)
    GlobalScope.launch(Dispatchers.IO) {
        Sdk_39_Main.Create_Form(103, null, 0, 0, 0, "", null, 1, null, 0)
        Sdk_39_Main.Add_Panel(103, "81000&808000&400", 0)
        Sdk_39_Main.Show_Load_Form_Potok(103)
    }

}
