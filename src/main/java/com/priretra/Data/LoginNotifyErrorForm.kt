package com.priretra.Data

import com.pelvavio.rupro.Sdk_39_Main

fun loginNotifyErrorForm() {
    // All three calls target form 101, so change the ID everywhere together.
    Sdk_39_Main.Create_Form(_ID_Form = 101, _Type = 0, _Description = "", _Glabal = 1)
    Sdk_39_Main.Add_Panel(
        _ID_Form = 101, _Json = "81000&806000&400", _Time = 0
    )
    Sdk_39_Main.Show_Load_Form_Potok(_ID_Form = 101)
}
