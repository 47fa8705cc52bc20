/*
 * Show_Panel_Result runs on an IO coroutine and switches to the Main dispatcher for each view
 * change. It blocks the IO thread with Thread.sleep between steps, so the UI updates land about
 * 400, 2000 and 200 ms apart. Views are found by string ids ending in potok, so each call changes
 * only that slot's container and text. Profil_Load takes its fields from Var_Object's client info,
 * password and manager profile.
 */
package com.priretra

import android.graphics.Color
import android.view.View
import com.priretra.System._DIC
import com.priretra.System._Get_Object
import com.priretra.System.get_Baza
import com.priretra.System.get_ClientInfo
import com.priretra.System.get_ManagerProfil
import com.priretra.System.get_Password
import com.priretra.System.set_Text
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Shows the result of a panel action on screen with timed animations, and builds
// the JSON profile payload.

fun Show_Panel_Result(potok: Int, response: Any?, status: Any?, dic: Int?) {
    // The sleeps below run on this IO thread, so the UI thread stays free while waiting between
    // steps.
    GlobalScope.launch(Dispatchers.IO)
    {
        GlobalScope.launch(Dispatchers.Main)
        {
            if (status == "Completion") {
                Sdk_39_Main.Object("578000-0-$potok").setBackgroundColor(Color.parseColor("#62B570"))
                set_Text(Sdk_39_Main.Object("578030-0-$potok"), _DIC("", dic!!))
            } else if (status == "Error") {
                // On Error, a null response falls back to a dictionary text. Otherwise response is
                // cast to ArrayList and its Message entry is shown.
                if (response == null) {
                    set_Text(Sdk_39_Main.Object("578030-0-$potok"), Sdk_39_Main.Load_Dic_Name(172, Var_Object?.get(890) as Int))
                } else set_Text(Sdk_39_Main.Object("578030-0-$potok"), _Get_Object(response as ArrayList<Any?>, "Message"))

                Sdk_39_Main.Object("578000-0-$potok").setBackgroundColor(Color.parseColor("#EC7070"))
            }
        }

        // This pause lets the colour and text appear before the first animation.
        Thread.sleep(400)

        GlobalScope.launch(Dispatchers.Main)
        { Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("578000-0-$potok"), 200, 0, 0, 0, 0, 0) }
        // This gap keeps the result visible between the two animations.
        Thread.sleep(2000)

        GlobalScope.launch(Dispatchers.Main)
        { Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("578000-0-$potok"), 200, 0, 0, 0, 0, 0) }
        Thread.sleep(200)

        GlobalScope.launch(Dispatchers.Main)
        {
            // Only a completed call with potok 128 closes the form, and then clicks 804200-9 if
            // 807350-0 is visible.
            if (status!! == "Completion" && potok == 128) {
                Sdk_39_Main.Close_Form(0, null)

                if (Sdk_39_Main.Object("807350-0").visibility == View.VISIBLE)
                    Click_Object(get_Baza(Var_Object!!), Sdk_39_Main.Object("804200-9").id, Sdk_39_Main.Object("804200-9"), 0, 0)
            }
        }
    }
}

/**
 * Builds {"ClientData": {...}, "Operator": ...} and throws if Var_Object is null.
 */
fun Profil_Load(): String {
    val json_Send = JSONObject()
    val clientData = JSONObject()

    // get_ClientInfo is called again for every field rather than being cached once.
    clientData.put("id", _Get_Object(get_ClientInfo(Var_Object!!), "Id"))
    clientData.put("firstname", _Get_Object(get_ClientInfo(Var_Object!!), "Name"))
    clientData.put("lastname", _Get_Object(get_ClientInfo(Var_Object!!), "Surname"))
    clientData.put("middlename", _Get_Object(get_ClientInfo(Var_Object!!), "Patronymic"))
    clientData.put("email", _Get_Object(get_ClientInfo(Var_Object!!), "Email"))
    // The password comes from get_Password, not from the client info.
    clientData.put("password", get_Password(Var_Object!!))
    clientData.put("allowsms", _Get_Object(get_ClientInfo(Var_Object!!), "AllowSms"))
    clientData.put("allowemail", _Get_Object(get_ClientInfo(Var_Object!!), "AllowEmail"))
    clientData.put("allowpush", _Get_Object(get_ClientInfo(Var_Object!!), "AllowPush"))
    clientData.put("birthdate", _Get_Object(get_ClientInfo(Var_Object!!), "Birthdate"))
    clientData.put("gender", _Get_Object(get_ClientInfo(Var_Object!!), "Gender"))

    json_Send.put("ClientData", clientData)
    json_Send.put("Operator", _Get_Object(get_ManagerProfil(Var_Object!!), "oper"))

    return json_Send.toString()
}
