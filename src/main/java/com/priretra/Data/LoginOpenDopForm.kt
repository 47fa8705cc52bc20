/*
 * Creates form 101, adds one panel described by "81000&806000&400", then shows the form through
 * Show_Load_Form_Potok.
 */
package com.priretra.Data

import com.pelvavio.rupro.Sdk_39_Main

fun loginOpenDopForm() {
    Sdk_39_Main.Create_Form(101, null, 0, 0, 0, "", null, 1, null, 0)
    Sdk_39_Main.Add_Panel(
        101, "81000&806000&400", 0
    )
    Sdk_39_Main.Show_Load_Form_Potok(101)
}
