/*
 * Profile, agreement, country and map-marker helpers that share the global Var_Object, which must
 * be non-null for the calls that use !!. Profil_Load_New builds a JSON request body from form
 * fields and stored client info. Chek_Obj flips a view's selection state. Load_User_Agreement and
 * Load_Country send a search array through Api_New and run their launch, completion and error
 * handlers on the main thread. Create_Data turns a marker's tag into key/value pairs plus the
 * distance from the first stored marker.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.location.Location
import android.view.View
import com.google.android.gms.maps.model.Marker
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Lib.R_String_To_Date
import com.priretra.Lib.String_To_JSONArray
import com.priretra.System._ClientInfo
import com.priretra.System._EditText
import com.priretra.System._Get_Object
import com.priretra.System._Id
import com.priretra.System._ManagerProfil
import com.priretra.System._Password
import com.priretra.System._Select
import com.priretra.System._Selector_Oval_Check
import com.priretra.System._X
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Returns {"ClientData":{...},"Operator":...} as a string. Name fields come from the on-screen
 * objects, while id, email and the allow flags come from _ClientInfo.
 */
fun Profil_Load_New(): String {

    val o = JSONObject()
    val ClientData = JSONObject()
    ClientData.put("id", _Get_Object(Var_Object!!._ClientInfo, "Id"))
    ClientData.put("firstname", Sdk_39_Main.Object("401100-0-123")._EditText.toString())
    ClientData.put("lastname", Sdk_39_Main.Object("401100-1-123")._EditText.toString())
    ClientData.put("middlename", Sdk_39_Main.Object("401100-2-123")._EditText.toString())
    ClientData.put("email", _Get_Object(Var_Object!!._ClientInfo, "Email"))
    ClientData.put("password", Var_Object!!._Password)
    ClientData.put("allowsms", _Get_Object(Var_Object!!._ClientInfo, "AllowSms"))
    ClientData.put("allowemail", _Get_Object(Var_Object!!._ClientInfo, "AllowEmail"))
    ClientData.put("allowpush", _Get_Object(Var_Object!!._ClientInfo, "AllowPush"))
    // The default date is the parsed field's string cut at "T", keeping only the date part.
    var date = R_String_To_Date(Sdk_39_Main.Object("401100-3-123")._EditText.toString()).toString().split("T").get(0)
    // A field containing digits is taken as typed
    if(Sdk_39_Main.Object("401100-3-123")._EditText.toString().replace("[\\D]".toRegex(), "").length > 0) {
        date = Sdk_39_Main.Object("401100-3-123")._EditText.toString()
    }
    // Dashes become dots and the three parts are written in reverse order, so a typed "05.03.1990"
    // becomes "1990-03-05". Input with fewer than three parts throws at get(2).
    date = date.replace("-", ".")
    var date_Parts = date.split(".")
    ClientData.put("birthdate", date_Parts.get(2)+"-"+date_Parts.get(1)+"-"+date_Parts.get(0))
    ClientData.put("gender", Sdk_39_Main.Object("401100-4-123")._Select)
    o.put("ClientData", ClientData)
    o.put("Operator", _Get_Object(Var_Object!!._ManagerProfil, "oper"))
    return o.toString()
}

/**
 * A _Select of 0 becomes 1: the object "585310"+id moves to X = Y(55) and the oval "585300"+id
 * turns #EC7070. Any other value resets _Select to 0, moves the object back to Y(5) and uses the
 * translucent colour.
 */
fun Chek_Obj(V: View) {
    val Obj = Sdk_39_Main.Object("585310"+V._Id)
    val select = V._Select
    if(select == 0) {
        V._Select = 1
        Obj._X = Sdk_39_Main.Y(55)
        _Selector_Oval_Check(Sdk_39_Main.Object("585300"+V._Id), "#EC7070", "#EC7070") //checked_color, no_checked_color
    }
    else {
        V._Select = 0
        Obj._X = Sdk_39_Main.Y(5)
        _Selector_Oval_Check(Sdk_39_Main.Object("585300"+V._Id), "#10000000", "#10000000") //checked_color, no_checked_color
    }
    // A layout pass is needed for the new X position to be applied.
    Sdk_39_Main.Object("585310"+V._Id).requestLayout()
}

fun Load_User_Agreement() {
    // The safe calls skip these objects when Obj_V finds none.
    Obj_V("568000-14-142")?._Select = 1

    Obj_V("568000-15-142")?._Select = 1

    val search = String_To_JSONArray(arrayOf("13", "eula")).toString()
    val api_dst = Api_New()
    // The one-second spin animation is handed to the API call, and each callback receives it back.
    val animator = ObjectAnimator.ofFloat(Sdk_39_Main.Object("571120-0-142"), View.ROTATION, 360f).setDuration(1000)
    api_dst.getAPI_Data(API_URL, Var_Object!!, search, animator, object : Api_Status_New {
        
        override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, animator: ObjectAnimator?) {
            GlobalScope.launch(Dispatchers.Main) {
            LoadUserAgreementLaunch(animator).run()
            }
        }
        
        override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, animator: ObjectAnimator?) {
            // The response's "data" string is parsed and its first record is taken, so an empty
            // array throws here. Its "text" is stored in slot 501 before the completion handler
            // runs.
            val agreementRecord = Sdk_39_Lib.JSONArray_To_Array(1, _Get_Object(apiResponse as ArrayList<Any?>, "data") as String?)[0] as ArrayList<*>
            Var_Object?.set(501, _Get_Object(agreementRecord, "text"))
            GlobalScope.launch(Dispatchers.Main) {
            LoadUserAgreementCompletion(animator).run()
            }
        }
        
        override fun Runnable_notifyError(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, animator: ObjectAnimator?) {
            GlobalScope.launch(Dispatchers.Main) {
            LoadUserAgreementError(animator).run()
            }
        }
    })
}

/**
 * Searches with the array ["100", Name] and rebuilds form 606 from whatever list the response
 * returns.
 */
fun Load_Country(Name: String) {
    val search = String_To_JSONArray(arrayOf( "100" , Name)).toString()
    val api_dst = Api_New()
    val animator = ObjectAnimator.ofFloat(Sdk_39_Main.Object("571120-0-159"), View.ROTATION, 360f).setDuration(1000)
    api_dst.getAPI_Data(API_URL, Var_Object!!, search, animator, object : Api_Status_New {
        
        override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, animator: ObjectAnimator?) {
            GlobalScope.launch(Dispatchers.Main) {
            LoadCountryLaunch(animator).run()
            }
        }
        
        override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, animator: ObjectAnimator?) {
            // The old contents of form 606 are cleared before Create_Form fills it again from the
            // response list.
            Sdk_39_Main.Clear_Object_Forms(606)
            val list = apiResponse as ArrayList<*>?
            Sdk_39_Main.Create_Form( 606 ,
            list ,
            2 , // SuperClass
            0 //Z-index
            , 3 , //WidScr=0//CascadeMenu=1//
            ("ADD_OBJ_POTOK:592900:845110-0-159&592000&0&0") // Destination
            , null  ,  2 , list //Обьекты
            ,606
            )
            
            GlobalScope.launch(Dispatchers.Main) {
            LoadCountryCompletion(animator).run()
            }
        }
        
        override fun Runnable_notifyError(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, animator: ObjectAnimator?) {
            GlobalScope.launch(Dispatchers.Main) {
            LoadCountryError(animator).run()
            }
        }
    })
}

/**
 * The tag is a flat list of alternating keys and values, so each value is read at indexOf(key)+1.
 * The tag must be non-null. The marker is stored in slots 270 and 218, and the result is a
 * single-element list holding the key/value pairs in display order.
 */
fun Create_Data(marker: Marker): ArrayList<Any?> {
    Var_Object?.set(270, marker)
    val list = ArrayList<Any?>()
    list.add(ArrayList<Any?>())
    val tag = marker.getTag() as ArrayList<Any?>?
    (list[0] as ArrayList<Any?>).add("name")
    (list[0] as ArrayList<Any?>).add((tag!![tag.indexOf(("name"))+1] as String).replace("(", "\n("))
    (list[0] as ArrayList<Any?>).add("address")
    (list[0] as ArrayList<Any?>).add((tag[tag.indexOf(("address"))+1] as String).replace(",", ", "))
    (list[0] as ArrayList<Any?>).add("phone")
    (list[0] as ArrayList<Any?>).add((tag[tag.indexOf(("phone"))+1] as String).replace(",", ", "))
    (list[0] as ArrayList<Any?>).add("email")
    (list[0] as ArrayList<Any?>).add((tag[tag.indexOf(("email"))+1] as String).replace(",", ", "))
    (list[0] as ArrayList<Any?>).add("24h")
    (list[0] as ArrayList<Any?>).add(tag[tag.indexOf(("24h"))+1] as String)
    // The relationships value is wrapped in brackets so that it parses as a one-element array. Its
    // "type" and "specialization" entries are parsed the same way to reach their "data" strings.
    val relationsArray = Sdk_39_Lib.JSONArray_To_Array(1, "["+(tag[tag.indexOf(("relationships"))+1] as String)+"]")
    val relationships = relationsArray[0] as ArrayList<*>
    var itemArray = Sdk_39_Lib.JSONArray_To_Array(1, "["+(relationships[relationships.indexOf("type") + 1] as String)+"]")
    var item = itemArray[0] as ArrayList<*>
    (list[0] as ArrayList<Any?>).add("type")
    (list[0] as ArrayList<Any?>).add((item[item.indexOf("data") + 1] as String).replace("[", "").replace("]", "").replace("\"", "").replace(",", ", "))
    itemArray = Sdk_39_Lib.JSONArray_To_Array(1, "["+(relationships[relationships.indexOf("specialization") + 1] as String)+"]")
    item = itemArray[0] as ArrayList<*>
    (list[0] as ArrayList<Any?>).add("specialization")
    (list[0] as ArrayList<Any?>).add((item[item.indexOf("data") + 1] as String).replace("[", "").replace("]", "").replace("\"", "").replace(",", ", "))
    Var_Object?.set(218, marker)
    // Position of the first stored marker
    val start = doubleArrayOf(
    ((Var_Object?.get(17) as ArrayList<*>)[0] as Marker).getPosition().latitude,
    ((Var_Object?.get(17) as ArrayList<*>)[0] as Marker).getPosition().longitude)
    
    // The start point is the first marker in slot 17. distanceTo gives metres between it and the
    // tapped marker.
    val locationA = Location("locationA")
    locationA.setLatitude(start[0])
    locationA.setLongitude(start[1])
    
    val locationB = Location("locationA")
    locationB.setLatitude(marker.getPosition().latitude)
    locationB.setLongitude(marker.getPosition().longitude)
    
    // Metres are divided by 1000, and toPlainString keeps small values out of exponent notation.
    val distance = (locationA.distanceTo(locationB).toDouble() / 1000).toBigDecimal().toPlainString()
    
    // The kilometre value is truncated to one decimal digit, not rounded. For example, 1234.5 m
    // gives "1.2345" and then "1.2 км ".
    val parts = distance.split("[.]".toRegex()).toTypedArray()
    (list[0] as ArrayList<Any?>).add("distance")
    (list[0] as ArrayList<Any?>).add(parts[0] + "."+ parts[1].substring(0,1) +" км ")
    return list
}
