/*
 * Turns a numeric action id into a JSON request string by reading on-screen input fields, the
 * profile list stored in Var_Object slot 680, and the caller's Data argument. Every numbered
 * branch fills its own JSONObject and returns its toString(), while unlisted ids return null.
 * Phone fields go through the same normalisation each time: drop every non-digit, then drop the
 * first remaining digit. Each branch wraps its puts in a try that swallows any Throwable, so a
 * failure keeps only the keys put before it and the partial JSON is still returned.
 */
package com.priretra

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.priretra.Lib.Get_ClientInfo
import com.priretra.Lib.Get_ManagerProfil
import com.priretra.System._Get_Object
import com.priretra.System._Operator
import com.priretra.System._Partner
import com.priretra.System._Poscode
import com.priretra.System.get_ClientID
import com.priretra.System.get_ClientInfo
import com.priretra.System.get_Select
import com.priretra.System.get_Tag
import com.priretra.System.get_Text
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro._DIC
import org.json.JSONObject

// Builds the JSON request body for a numbered screen action, reading the form fields
// and the stored client data.
fun Create_Data(Id : Int, Data : Any?): Any? {
    // Runs for every id, even those that never use it, and sits outside any try, so slot 680 must
    // be an ArrayList. It is read as alternating keys and values, and the value after "User" must
    // be a list. If "User" is absent, indexOf gives -1 and element 0 is cast instead.
    val session = Var_Object?.get(680) as ArrayList<*>
    val sessionData = session[session.indexOf("User")+1] as ArrayList<Any?>

    // Only branches 8 and 29 use leadJsonObject, nesting it as the lead message.
    var jsonObject = JSONObject()
    var leadJsonObject = JSONObject()
    // Handled ids are 0 to 11 and 20 to 30, and any other id falls to else and yields null.
    return when(Id) {
        0 -> {
            // Builds the body from the tag of each child of this container rather than from fixed
            // field ids.
            val view = Sdk_39_Main.Object("806110-0-101") as ViewGroup
            for (i in 0..(view.childCount-1)){
                // The cast is outside the try, so every child must carry an ArrayList tag with at
                // least four entries. A null fourth entry skips the child.
                val TAG = view.getChildAt(i).tag as ArrayList<*>
                if(TAG[3] != null){
                    // Tag entry 3 is "key&TYPE&viewId". For example, "Name&TEXT&x" puts the text
                    // of view x under "Name". Unknown TYPE values add nothing.
                    val param = (TAG[3] as String).split("&").toTypedArray()
                    try {
                        if(param[1] == "TEXT") jsonObject.put(param[0], (Sdk_39_Main.Object(param[2]) as EditText).text.toString())
                        // SELECT takes its value from Var_Object slot 251, not from the view named
                        // in the tag.
                        if(param[1] == "SELECT") jsonObject.put(param[0], Var_Object!![251])
                        if(param[1] == "DATE") jsonObject.put(param[0], (Sdk_39_Main.Object(param[2]) as TextView).text.toString())
                        // Example: "+1 (234) 567-89-00" becomes "12345678900" after the digit
                        // filter, then "2345678900". An empty field makes substring(1) throw, so
                        // only that key is lost.
                        if(param[1] == "PHONE") jsonObject.put(param[0],(Sdk_39_Main.Object(param[2]) as EditText).text.toString().replace("[\\D]".toRegex(), "").substring(1))
                    }catch (e:Throwable){

                    }
                }
            }
            // The consent flags come before the profile lookups, so they are still present if a
            // lookup throws.
            try {
                jsonObject.put("AgreePersonalData",1)
                jsonObject.put("AllowSms",1)
                jsonObject.put("AllowEmail",1)
                jsonObject.put("AllowPush",1)
                jsonObject.put("FriendPhone","")
                // Get_ManagerProfil's result is forced non-null and parsed. A null or non-numeric
                // value throws here and leaves out Partner and PosCode.
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                jsonObject.put("Partner", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "partner")!!.toInt())
                jsonObject.put("PosCode", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "poscode"))
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        1 -> {
            try {
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                // The normalised phone is sent as a Long, not a string, so leading zeros left
                // after substring(1) disappear. For example, "+1 023" gives "1023", then "023",
                // then 23.
                jsonObject.put("phone", (Sdk_39_Main.Object("401100-0-100") as EditText).text.toString().replace("[\\D]".toRegex(), "").substring(1).toLong())
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        2 -> {
            try {
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                jsonObject.put("phone", (Sdk_39_Main.Object("401100-0-100") as EditText).text.toString().replace("[\\D]".toRegex(), "").substring(1).toLong())
                // ClientID comes from the Data list passed by the caller, while branches 3, 5 and
                // 27 read it from the stored client info.
                jsonObject.put("ClientID", SDK_Lib!!.AR_INDEX_OF(Data as ArrayList<Any?>,"Id",true))
                jsonObject.put("Code", (Sdk_39_Main.Object("401100-0-120") as EditText).text.toString())
                jsonObject.put("Password", (Sdk_39_Main.Object("401100-1-120") as EditText).text.toString())
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        3 -> {
            try {
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                // The "0" default means a missing Id is sent as ClientID 0 instead of throwing.
                jsonObject.put("ClientID", Get_ClientInfo(Var_Object!![680] as ArrayList<Any?>, "Id","0")!!.toInt())
                jsonObject.put("Password", (Sdk_39_Main.Object("401100-1-110") as EditText).text.toString())
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        4 -> {
            try {
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                jsonObject.put("PosCode", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "poscode"))
                jsonObject.put("Email", (Sdk_39_Main.Object("401100-0-126") as EditText).text.toString())
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        5 -> {
            try {
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                jsonObject.put("ClientID", Get_ClientInfo(Var_Object!![680] as ArrayList<Any?>, "Id","0")!!.toInt())
                jsonObject.put("Email", (Sdk_39_Main.Object("401100-0-108") as EditText).text.toString())
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        6 -> {
            try {
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                // The key is "Client", not "ClientID". Page, PageSize and DateStart are fixed, so
                // every call asks for one page of up to 20000 items from the same start date.
                jsonObject.put("Client", Get_ClientInfo(Var_Object!![680] as ArrayList<Any?>, "Id","0")!!.toInt())
                jsonObject.put("Page",1)
                jsonObject.put("PageSize",20000)
                jsonObject.put("DateStart","2017-01-01")
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        7 -> {
            try {
                // ClientID is the string after "ClientID" in the same alternating list as the
                // "User" entry. A missing key or a non-numeric value throws, and then no key is
                // added.
                jsonObject.put("ClientID", (sessionData[sessionData.indexOf("ClientID")+1] as String?)!!.toInt())
                // Data must be a list of at least three items: a key at 0, its value at 1, and the
                // Remove value at 2. After this cast, Data is smart-cast, so the next line can
                // index it directly.
                jsonObject.put("Remove", (Data as ArrayList<*>)[2])
                jsonObject.put(Data[0] as String, Data[1])
            }catch (e:Throwable){

            }
            jsonObject.toString()
        }
        8 -> {
            try {
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                jsonObject.put("Partner", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "partner")!!.toInt())
                jsonObject.put("PosCode", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "poscode"))
                // Unlike branch 6, the client id comes from the session list instead of
                // Get_ClientInfo.
                jsonObject.put("Client", (sessionData[sessionData.indexOf("ClientID")+1] as String?)!!.toInt())
                jsonObject.put("Type", 2)
                jsonObject.put("Formname", "Обратная связь Android")
                // Each part defaults to "", so missing parts leave extra spaces. A client with
                // only Name X gives " X ".
                jsonObject.put("Leadname", Get_ClientInfo(Var_Object!![680] as ArrayList<Any?>, "Surname", "")+" "+Get_ClientInfo(Var_Object!![680] as ArrayList<Any?>, "Name", "")+" "+Get_ClientInfo(Var_Object!![680] as ArrayList<Any?>, "Patronymic", ""))
                jsonObject.put("Phone", Get_ClientInfo(Var_Object!![680] as ArrayList<Any?>, "Phone", ""))
                jsonObject.put("Email", Get_ClientInfo(Var_Object!![680] as ArrayList<Any?>, "Email", ""))
                leadJsonObject.put("Subject", (Sdk_39_Main.Object("401100-0-209") as EditText).text.toString())
                leadJsonObject.put("Leadtext", (Sdk_39_Main.Object("401100-1-209") as EditText).text.toString())
                // The nested object is attached last, so if either subject or text field throws,
                // Leadmessage is absent altogether.
                jsonObject.put("Leadmessage", leadJsonObject)
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        9 -> {
            try {
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                // Branches 9, 10 and 11 read the same field 401100-0-125, and branch 11 sends it
                // as NewPhone.
                jsonObject.put("Phone", (Sdk_39_Main.Object("401100-0-125") as EditText).text.toString().replace("[\\D]".toRegex(), "").substring(1))
                jsonObject.put("PosCode", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "poscode"))
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        10 -> {
            try {
                jsonObject.put("Code", (Sdk_39_Main.Object("401100-1-125") as EditText).text.toString())
                jsonObject.put("Phone", (Sdk_39_Main.Object("401100-0-125") as EditText).text.toString().replace("[\\D]".toRegex(), "").substring(1))
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        11 -> {
            try {
                jsonObject.put("OldPhone", (Sdk_39_Main.Object("401100-5-123") as EditText).text.toString().replace("[\\D]".toRegex(), "").substring(1))
                jsonObject.put("NewPhone", (Sdk_39_Main.Object("401100-0-125") as EditText).text.toString().replace("[\\D]".toRegex(), "").substring(1))
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                // Sent as a JSON boolean, while branch 30 sends string values.
                jsonObject.put("NoSendsms", false)
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        20 -> {
            try {
                // Same keys as branch 10, but read from the 401100-…-100 fields.
                jsonObject.put("Code", (Sdk_39_Main.Object("401100-1-100") as EditText).text.toString())
                jsonObject.put("Phone", (Sdk_39_Main.Object("401100-0-100") as EditText).text.toString().replace("[\\D]".toRegex(), "").substring(1))
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        21 -> {
            try {
                // Same consent flags and profile ids as branch 0, but phone and password come from
                // fixed fields instead of child tags.
                jsonObject.put("Phone",(Sdk_39_Main.Object("401100-0-100") as EditText).text.toString().replace("[\\D]".toRegex(), "").substring(1))
                jsonObject.put("Clientpassword",(Sdk_39_Main.Object("401100-2-100") as EditText).text.toString())
                jsonObject.put("AgreePersonalData",1)
                jsonObject.put("AllowSms",1)
                jsonObject.put("AllowEmail",1)
                jsonObject.put("AllowPush",1)
                jsonObject.put("FriendPhone","")
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                jsonObject.put("Partner", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "partner")!!.toInt())
                jsonObject.put("PosCode", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "poscode"))
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        22 -> {
            try {
                // Same key set as branch 4. Here Email is put before PosCode, so it survives a
                // PosCode failure.
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                jsonObject.put("Email",(Sdk_39_Main.Object("401100-0-126") as EditText).text.toString())
                jsonObject.put("PosCode", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "poscode"))
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        23 -> {
            try {
                jsonObject.put("Code",(Sdk_39_Main.Object("401100-1-126") as EditText).text.toString() )
                // get_ClientID reads the whole Var_Object rather than slot 680.
                jsonObject.put("ClientID", get_ClientID(Var_Object!!))
                jsonObject.put("Email",(Sdk_39_Main.Object("401100-0-126") as EditText).text.toString())
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        24 -> {
            try {
                // The keys are lowercase here. The phone is the raw "Login" value from the session
                // list, sent without the digit normalisation.
                jsonObject.put("operator",Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                jsonObject.put("phone",sessionData[sessionData.indexOf("Login")+1] as String)
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        25 -> {
            try {
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                jsonObject.put("Phone",(Sdk_39_Main.Object("401100-3-101") as EditText).text.toString().replace("[\\D]".toRegex(), "").substring(1))
                jsonObject.put("PosCode", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "poscode"))
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        26 -> {
            try {
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                jsonObject.put("Phone",(Sdk_39_Main.Object("401100-0-100") as EditText).text.toString().replace("[\\D]".toRegex(), "").substring(1))
                jsonObject.put("PosCode", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "poscode"))
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        27 -> {
            try {
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                jsonObject.put("ClientID", Get_ClientInfo(Var_Object!![680] as ArrayList<Any?>, "Id","0")!!.toInt())
                jsonObject.put("Password", (Sdk_39_Main.Object("401100-1-127") as EditText).text.toString())

            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        28 -> {
            try {
                jsonObject.put("Operator", Get_ManagerProfil(Var_Object!![680] as ArrayList<Any?>, "oper")!!.toInt())
                // The card value goes through toString() and toInt(). A missing card or a
                // non-numeric value throws, so only Operator is sent.
                jsonObject.put("card", _Get_Object(get_ClientInfo(Var_Object!!),"Card").toString().toInt())
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        29 -> {
            try {
                jsonObject.put("Operator",_Operator(Var_Object!!))
                jsonObject.put("partner",_Partner(Var_Object!!))
                jsonObject.put("poscode",_Poscode(Var_Object!!))
                jsonObject.put("client",get_ClientID(Var_Object!!))
                // The smart cast here also covers the later Data.size and indexOf calls. A
                // non-empty Data sets type 3, and an empty list sets type 2.
                if((Data as ArrayList<Any?>).size > 0){
                    jsonObject.put("type", 3)
                }else{
                    jsonObject.put("type", 2)
                }
                jsonObject.put("formname", "Обратная связь Android")
                // replace("null", "") turns missing name parts into empty strings instead of the
                // text "null".
                jsonObject.put("leadname", _Get_Object(get_ClientInfo(Var_Object!!),"Surname").toString().replace("null", "")+" "+_Get_Object(get_ClientInfo(Var_Object!!),"Name").toString().replace("null", "")+" "+_Get_Object(get_ClientInfo(Var_Object!!),"Patronymic").toString().replace("null", ""))
                jsonObject.put("phone", _Get_Object(get_ClientInfo(Var_Object!!),"Phone"))
                jsonObject.put("email", _Get_Object(get_ClientInfo(Var_Object!!),"Email"))
                if(Data.size > 0) {
                    // Data is searched as a flat list for the element "Description". Without it,
                    // dictionary entry 270 is the subject and Id goes under "cheque". With it,
                    // entry 271 is the subject and Id goes under "pos". Empty Data gets entry 272
                    // and neither key.
                    if(Data.indexOf("Description") == -1) {
                        leadJsonObject.put("subject", Var_Object!!._DIC(270))
                        jsonObject.put("cheque", _Get_Object(Data,"Id"))
                    }else{
                        leadJsonObject.put("subject", Var_Object!!._DIC(271))
                        jsonObject.put("pos", _Get_Object(Data,"Id"))
                    }
                }else{
                    leadJsonObject.put("subject", Var_Object!!._DIC(272))
                }
                leadJsonObject.put("leadtext",get_Text(Sdk_39_Main.Object("401100-0-128")))
                jsonObject.put("leadmessage",leadJsonObject)
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        30 -> {
            try {
                // Here Data must be the toggled View itself. Its tag entry 3 supplies the JSON
                // key.
                val view = Data as View
                jsonObject.put("Operator", _Operator(Var_Object!!))
                jsonObject.put("client",get_ClientID(Var_Object!!))
                // The value is inverted and sent as a string: a selection state of 1 sends
                // "false", and any other state sends "true".
                jsonObject.put(get_Tag(view)[3] as String,if(get_Select(view) == 1) "false" else "true")
            }catch (e:Throwable){

            }
             jsonObject.toString()
        }
        else -> null
    }
}
