/*
 * Refreshes parts of the client screen chosen by thid, reading client data from get_ClientInfo as
 * a flat list in which each value follows its key. Case 0 fills the name and phone labels. Cases 1
 * and 2 put a message into one label and animate another view. Case 3 may first store new client
 * data, then pairs input views with their texts and passes both lists to Update_EditText. Texts
 * missing from the data come from Load_Dic_Name, given a number and the Int at index 890 of
 * Var_Object.
 */
package com.priretra

import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.priretra.Lib.Date_To_String
import com.priretra.Lib.stringToDate
import com.priretra.System._DIC
import com.priretra.System.get_ClientInfo
import com.priretra.System.get_Password
import com.priretra.System.set_ClientInfo
import com.priretra.System.set_Select
import com.pelvavio.rupro.Sdk_39_Main.Anim_Object
import com.pelvavio.rupro.Sdk_39_Main.Load_Dic_Name
import com.pelvavio.rupro.Sdk_39_Main.Object

fun Update_Object(thid: Int, `object`: Any?){
        val userList = (Var_Object?.get(680) as ArrayList<*>)[(Var_Object!![680] as ArrayList<*>).indexOf("User") + 1] as ArrayList<*>
        // Each value is read as clientInfo[indexOf(key) + 1]. If a key is missing, indexOf gives
        // -1 and the read falls on element 0.
        val clientInfo = get_ClientInfo(Var_Object!!)
        when (thid) {
            0 -> {
                val t1 = (clientInfo[clientInfo.indexOf("Name")+1] as String)
                // The literal string "null" counts as empty, so it never appears in the shown
                // name.
                val s1 = if (t1 != "null") {(clientInfo[clientInfo.indexOf("Name")+1] as String)} else {""}
                val t2 = (clientInfo[clientInfo.indexOf("Surname")+1] as String)
                val s2 = if (t2 != "null") {(clientInfo[clientInfo.indexOf("Surname")+1] as String)} else {""}
                var t = "$s1 $s2"
                // With both parts empty, t is a single space of length 1, so dictionary text 122
                // replaces it. A one-letter name such as "A " has length 2 and is kept.
                if (t.length < 2)
                {t = Load_Dic_Name(122, Var_Object!![890] as Int)}
                (Object("804110-0") as TextView).text = t

                val phone = clientInfo[clientInfo.indexOf("Phone")+1] as String
                // A phone shorter than 10 characters is shown as it is; "9001234567" becomes
                // "+7 (900) 123-45-67".
                val phoneF = if (phone.length < 10) phone else "+7 (${phone.substring(0, 3)}) ${phone.substring(3,6)}-${phone.substring(6,8)}-${phone.substring(8,10)}"
                (Object("804120-0") as TextView).text = phoneF
                return
            }
            1 -> {
                var  text = ""
                if (`object` != null) {
                    // object is read as a key/value list, and only the element after "Message" is
                    // used. Without that key the text stays empty.
                    val messageListener = `object` as ArrayList<Any>
                    if (messageListener.indexOf("Message") != -1)
                    {text = messageListener[messageListener.indexOf("Message")+1] as String}
                }
                // An absent or empty message falls back to dictionary text 98.
                if (text.isEmpty()){text = Load_Dic_Name(98, Var_Object!![890] as Int)}
                (Object("807970-0") as TextView).text = text
                // The text goes into 807970-0, then 807950-0 is animated with mode 1 and 200 as
                // the third argument.
                Anim_Object(1, Object("807950-0"), 200, 0, 0, 0, 0, 0)
                return
            }
            2 -> {
                (Object("807970-0") as TextView).text = Load_Dic_Name(127, Var_Object!![890] as Int)
                Anim_Object(1, Object("807950-0"),200, 0, 0, 0, 0, 0)
                return
            }
            3 -> {
                // Any exception in this case, including one from set_ClientInfo or
                // Update_EditText, ends the call with no further updates.
                try {
                    val arrayPozData = ArrayList<Any>()
                    val arrayEditText = ArrayList<Any>()
                    // Passed data is stored before the read below, so the fields show the new
                    // values. With null, the stored data is shown as it is.
                    if (`object` != null) {
                        val dataClient = `object` as ArrayList<Any>
                        set_ClientInfo(Var_Object!!, dataClient)
                    }
                    val clientInfo = get_ClientInfo(Var_Object!!)
                    // A field is added unless its value is exactly "null", because "null" is never
                    // empty. An empty value is still added. Both lists grow in step, so each view
                    // sits at the same index as its text.
                    if (!((clientInfo[clientInfo.indexOf("Name") + 1] as String).isNotEmpty() and ((clientInfo[clientInfo.indexOf("Name") + 1] as String) == "null"))) {
                        arrayPozData.add(Object("401100-0-123"))
                        arrayEditText.add(clientInfo[clientInfo.indexOf("Name") + 1] as String)
                    }
                    if (!((clientInfo[clientInfo.indexOf("Surname") + 1] as String).isNotEmpty() and ((clientInfo[clientInfo.indexOf("Surname") + 1] as String) == "null"))) {
                        arrayPozData.add(Object("401100-1-123"))
                        arrayEditText.add(clientInfo[clientInfo.indexOf("Surname") + 1] as String)
                    }
                    if (!((clientInfo[clientInfo.indexOf("Patronymic") + 1] as String).isNotEmpty() and ((clientInfo[clientInfo.indexOf("Patronymic") + 1] as String) == "null"))) {
                        arrayPozData.add(Object("401100-2-123"))
                        arrayEditText.add(clientInfo[clientInfo.indexOf("Patronymic") + 1] as String)
                    }
                    // Phone is added only when it is non-empty, with no "null" check.
                    if ((clientInfo[clientInfo.indexOf("Phone") + 1] as String).isNotEmpty()) {
                        arrayPozData.add(Object("401100-5-123"))
                        arrayEditText.add(clientInfo[clientInfo.indexOf("Phone") + 1] as String)
                    }
                    if (!((clientInfo[clientInfo.indexOf("Email") + 1] as String).isNotEmpty() and ((clientInfo[clientInfo.indexOf("Email") + 1] as String) == "null"))) {
                        arrayPozData.add(Object("401100-6-123"))
                        arrayEditText.add(clientInfo[clientInfo.indexOf("Email") + 1] as String)
                    }
                    // The password field is always added, whatever the other fields hold.
                    arrayPozData.add(Object("401100-7-123"))
                    arrayEditText.add(get_Password(Var_Object!!))

                    try {
                        // Birthdate is parsed and reformatted with mode 0, and the dots are
                        // removed. "01.02.1990" gives "01021990", length 8, which passes the > 7
                        // check. A failure here skips only this field.
                        if ((clientInfo[clientInfo.indexOf("Birthdate") + 1] as String).length > 1) {
                            val dateClientF = stringToDate(clientInfo[clientInfo.indexOf("Birthdate") + 1] as String)
                            if (Date_To_String(dateClientF, 0)!!.replace(".", "").length > 7) {
                                arrayPozData.add(Object("401100-3-123"))
                                arrayEditText.add(Date_To_String(dateClientF, 0)!!.replace(".", ""))
                            }
                        }
                    } catch (e: Throwable){}

                    try {
                        // Gender must parse as an Int. Its text is dictionary entry gender + 236,
                        // and the same number selects the option in 401100-4-123. A null or
                        // non-numeric value throws and skips only this field.
                        val gender = (clientInfo[clientInfo.indexOf("Gender") + 1] as String?)!!.toInt()
                        arrayPozData.add(Object("401100-4-123"))
                        arrayEditText.add(_DIC("", gender + 236))
                        set_Select(Object("401100-4-123"), gender)
                    } catch (e: Throwable){}
                    Update_EditText(arrayPozData, arrayEditText)
                    return
                } catch (e: Throwable){return}
            }
        }
    }

    fun Handler_Load_Parametrs_Completion_Void(message: Message?){

    }

    /**
     * Ignores its arguments and returns 0.
     */
    fun Edit_setBackgroundResource_Void(t: Int, SAO: View?, arrayList: ArrayList<*>, editText: EditText): Int {
        return 0
}
