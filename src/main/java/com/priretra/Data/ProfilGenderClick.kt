/*
 * Closes the form, then passes the result of Update_Profil_Status into Update_Profil_Result.
 */
package com.priretra.Data

import com.priretra.Update_Profil_Result
import com.priretra.Update_Profil_Status
import com.pelvavio.rupro.Sdk_39_Main

suspend fun profilGenderClick() {

    Sdk_39_Main.Close_Form(0, null)
    Update_Profil_Result(Update_Profil_Status())
}
