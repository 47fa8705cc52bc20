/*
 * Blocks the calling thread for 100 ms, then on the main thread animates two form 101 objects.
 * After that it builds and loads form 103 on the IO dispatcher.
 */
package com.priretra.Data

import com.pelvavio.rupro.Sdk_39_Main.Add_Panel
import com.pelvavio.rupro.Sdk_39_Main.Anim_Object
import com.pelvavio.rupro.Sdk_39_Main.Create_Form
import com.pelvavio.rupro.Sdk_39_Main.Object
import com.pelvavio.rupro.Sdk_39_Main.Show_Load_Form_Potok
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun loginDopRNotifyCompletion(){
   Thread.sleep(100)
   GlobalScope.launch(Dispatchers.Main) {
      Anim_Object(0, Object("577000-0-101"),200,0,0,0,0,0)
      Anim_Object(0, Object("806000-0-101"),400,0,0,0,0,0)
      // This IO coroutine starts only after both Anim_Object calls have returned on the main
      // thread.
      GlobalScope.launch(Dispatchers.IO) {
         Create_Form(103, null, 0, 0, 0, "", null, 1, null, 0)
         Add_Panel(103, "81000&808000&400",0)
         Show_Load_Form_Potok(103)
      }
   }
}
