/*
 * Dispatches clicks from the app's forms: Click_Object takes a code n, which callers pass as the
 * clicked view's id, and runs the matching branch against view V. Most branches read or write
 * numbered slots of the shared Var_Object list, such as 218 for the view a form is opened from, 41
 * for a list of open views, and 745 or 32 for a view parked while a permission is requested, then
 * clear and open forms through Sdk_39_Main or run ObjectAnimator transitions. Two branches send
 * requests through Api_New, whose launch, completion and error callbacks start and reset a spinner
 * animator. Several branches call Click_Object again with another view's id to replay that view's
 * click, and Route_To turns the slot-218 value into coordinates for the two navigation branches.
 */
package com.priretra

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Lib.JSONArray_To_Array_Lib
import com.priretra.Lib.String_To_JSONArray
import com.priretra.Lib.dispatchTakePictureIntent
import com.priretra.Sip.IncomingCallService
import com.priretra.System._Baza
import com.priretra.System._ClientInfo
import com.priretra.System._Count_Id
import com.priretra.System._Data
import com.priretra.System._Data_All
import com.priretra.System._Get_Object
import com.priretra.System._Height
import com.priretra.System._Id
import com.priretra.System._Potok
import com.priretra.System._Select
import com.priretra.System._Set_ImageBitmap
import com.priretra.System._Set_Object
import com.priretra.System._Tag
import com.priretra.System._User
import com.priretra.System._Y
import com.pelvavio.rupro.Obj_E
import com.pelvavio.rupro.Obj_I
import com.pelvavio.rupro.Obj_T
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Obj_VG
import com.pelvavio.rupro.Open_Form
import com.pelvavio.rupro.Open_Form_CaptureMapScreen
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro._DIC
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * V.tag is cast to ArrayList before the when runs, so V must carry a list tag even for branches
 * that never read Tag; a missing or different tag throws here. n selects the branch, and codes
 * with no case fall to the empty else. n1 and n2 matter only to a few branches: 565100 and 565200
 * test n2, and 804200 forwards n2 then n1 to Click_804200. Baza is only handed on to the
 * 807410/807460 and 819310/819360 handlers.
 */
fun Click_Object(Baza: ArrayList<Any?>?, n: Int, V: View, n1: Int, n2: Int) {
    val Tag = V.tag as ArrayList<Any?>
    when(n){
        401005 -> Click_Edit_Text_401000(V,Tag)
        401500 -> Click_401500(Tag,V)
        401600 -> {
            // Slot 360 is read through its string form as an Int. When it is positive, the
            // keyboard is closed and panel 594000-0-164 is moved before the message is sent.
            if ((Var_Object?.get(360).toString().toInt()) > 0){
                Sdk_39_Main.Close_Keyboard_v2(164)

                if (Obj_V("594000-0-164") != null){
                    // The new _Y is screen height minus navigation bar height minus the panel's
                    // own height, e.g. 2000 − 120 − 300 gives 1580. The null check guards the !!
                    // on the panel's height.
                    Obj_V("594000-0-164")?._Y = Sdk_39_Main.Screen_Height() - Sdk_39_Lib.GetNavigationBarHeight(context, true).toInt() - Obj_V("594000-0-164")!!._Height
                }
                Obj_V("594000-0-164")?.requestLayout()
            }
            // Fields are joined with '&': the user's key_id_user, the literal word body, then the
            // typed text of 401100-0-164. A user 15 typing hi gives 15&body&hi.
            val messageBody = "${Var_Object!!._User._Get_Object("key_id_user")}&body&${Obj_E("401100-0-164")!!.text}"
            // The request is a three-item array turned into JSON text: the code "10", the path
            // built from the user's internal_phone and doctors_phone_chat, and the body above.
            val requestJson = String_To_JSONArray(
                    arrayOf<Any?>(
                            "10",
                            "endpoints/message/send/${Var_Object?._User?._Get_Object("internal_phone")}/${Var_Object?._User?._Get_Object("doctors_phone_chat")}",
                            messageBody
                    )
            ).toString()
            // The same rotation animator (360° over 1000 ms) comes back as spinnerAnimator in every
            // callback. Launch starts it, and completion and error collapse it.
            Api_New().getAPI_Data(API_URL, Var_Object!!, requestJson, ObjectAnimator.ofFloat(Sdk_39_Main.Object("571120-0-164"), View.ROTATION, 360f).setDuration(1000), object : Api_Status_New {
                // Property animations on views must start on a thread with a Looper, so start is
                // posted to the main dispatcher rather than run on the callback's thread.
                override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {
                    GlobalScope.launch(Dispatchers.Main) {
                        spinnerAnimator?.start()
                    }
                }

                // On success the input field is emptied and the returned message is turned into a
                // row list. The rows are then appended to chat list 844110-0-164, with a date row
                // in front when the day text changes.
                override fun Runnable_notifyCompletion(
                    globalList: ArrayList<*>?,
                    apiResponse: Any?,
                    apiRequest: Any?,
                    spinnerAnimator: ObjectAnimator?
                ) {
                    GlobalScope.launch(Dispatchers.Main) { }
                    // Field_Views and Field_Texts are parallel lists: the view at index i gets the
                    // text at index i. Here the message field is emptied after sending.
                    val Field_Views: ArrayList<Any?> = arrayListOf()
                    val Field_Texts: ArrayList<Any?> = arrayListOf()
                    Field_Views.add(Sdk_39_Main.Object("401100-0-164"))
                    var Date_Last = ""
                    Field_Texts.add("")
                    Update_EditText(Field_Views, Field_Texts)
                    // apiResponse must be an ArrayList whose "data" entry is a JSON string. Any
                    // other shape fails this cast.
                    val AR_All = Sdk_39_Lib.JSONArray_To_Array(0, (apiResponse as ArrayList<Any?>)._Get_Object("data") as String?)
                    // Only the text before the first space of delivered_at is compared, both for
                    // child 0 of the list here and for the new message below. Values that differ
                    // only after the first space therefore count as the same.
                    if (Obj_VG("844110-0-164")!!.childCount > 0) {
                        Date_Last = Obj_VG("844110-0-164")?.getChildAt(0)!!._Data._Get_Object("delivered_at").toString().split(" ")[0]
                    }
                    // Slot 750 is set to false here; branch 815600 sets it to true before opening
                    // form 325 in 164.
                    Var_Object?.set(750, false)
                    val Date_New = AR_All._Get_Object("delivered_at").toString().split(" ")[0]
                    val Temp_Ar: ArrayList<Any?> = arrayListOf()
                    //-----------------Новая дата: добавляем разделитель перед сообщением
                    if (!Date_Last.contains(Date_New)) {
                        val Date_Ar: ArrayList<Any?> = arrayListOf()
                        // The date row carries add_grp 590 and the message row add_grp 591, each
                        // with its own ADD_OBJ_POTOK string. Create_Form receives both rows in
                        // Temp_Ar.
                        Date_Ar._Set_Object("delivered_at", Date_New)
                        Date_Ar._Set_Object("add_grp", 590)
                        Date_Ar._Set_Object("ADD_OBJ_POTOK", "ADD_OBJ_POTOK:582900:844110-0-164&582000&0&10")
                        Temp_Ar.add(Date_Ar)
                    }
                    // The date row, when present, is added to Temp_Ar before the message, so it
                    // comes first in the list passed to Create_Form.
                    Temp_Ar.add(AR_All)
                    AR_All._Set_Object("add_grp", 591)
                    AR_All._Set_Object("ADD_OBJ_POTOK", "ADD_OBJ_POTOK:583900:844110-0-164&583000&-110&10")
                    // An empty list is built fresh: Create_Form gets 2 as its third argument and
                    // indexes 0 and 0. Otherwise it gets 5 and an index that continues after the
                    // last entry of form list 209.
                    if (Obj_VG("844110-0-164")!!.childCount == 0) {
                        Sdk_39_Main.Create_Form(-1, Temp_Ar, 2, 0, 0, "", null, 2, Temp_Ar, 209)
                    } else {
                        val Forms = (Var_Object?.get(21) as ArrayList<Any?>)[209] as ArrayList<Any?>
                        // Slot 21 holds per-form lists. The last entry of list 209 is split on '-'
                        // and its second part plus one is the next index, e.g. 583900-7-164 gives
                        // 8, so Create_Form receives 8 and 9. The list must be non-empty with a
                        // numeric second part, or this throws.
                        val Index = Forms[Forms.size - 1].toString().split("-")[1].toInt() + 1
                        Sdk_39_Main.Create_Form(-1, Temp_Ar, 5, Index, Index + 1, "", null, 2, Temp_Ar, 209)
                    }
                    GlobalScope.launch(Dispatchers.Main) {
                        spinnerAnimator?.setFloatValues(0F)
                        spinnerAnimator?.setDuration(0)
                    }
                }

                // A failed send leaves the typed text and the chat list as they were; only the
                // spinner is reset.
                override fun Runnable_notifyError(
                    globalList: ArrayList<*>?,
                    apiResponse: Any?,
                    apiRequest: Any?,
                    spinnerAnimator: ObjectAnimator?
                ) {
                    GlobalScope.launch(Dispatchers.Main) {
                        spinnerAnimator?.setFloatValues(0F)
                        spinnerAnimator?.setDuration(0)
                    }
                }
            })
        }
        536100 -> {
            // V._Select holds the section state. At 0 the container 536000 grows by the layout
            // height of its body 537000, the 536170 icon is swapped and Anim_Object runs on the
            // body with 1. At 1 the same height is taken off and Anim_Object runs with 0. E.g. a
            // container of 120 with a body of 300 becomes 420, then 120 again.
            if (V._Select == 0) {
                // The sum mixes the container's current measured height with the body's
                // layout-params height. The !! throws if either view or the body's params is null.
                Obj_V("536000" + V._Id)?.layoutParams?.height = (Obj_V("537000" + V._Id)?.layoutParams?.height?.let { Obj_V("536000" + V._Id)?.height?.plus(it) })!!
                V._Select = 1
                Obj_I("536170" + V._Id)?._Set_ImageBitmap = Sdk_39_Main.Load_BM("1&865&1", null)
                Sdk_39_Main.Anim_Object(1, Obj_V("537000" + V._Id), 200, 0, 0, 0, 0, 0)
            } else {
                Obj_V("536000" + V._Id)?.layoutParams?.height = (Obj_V("537000" + V._Id)?.layoutParams?.height?.let { Obj_V("536000" + V._Id)?.height?.minus(it) })!!
                V._Select = 0
                Obj_I("536170" + V._Id)?._Set_ImageBitmap = Sdk_39_Main.Load_BM("1&864&1", null)
                Sdk_39_Main.Anim_Object(0, Obj_V("537000" + V._Id), 200, 0, 0, 0, 0, 0)
            }
            // requestLayout is called after both paths so the changed layout height is applied.
            Obj_V("536000" + V._Id)?.requestLayout()

            // Only after opening is the body told that child 537050 wants focus, passing it as
            // both the child and the focused view.
            if (V._Select == 1){
                Obj_VG("537000" + V._Id)?.requestChildFocus(Obj_V("537050" + V._Id),Obj_V("537050" + V._Id))
           }
        }
        536400 -> {
            // _Count_Id is V's index in _Data_All. The last item, index size − 1, is ignored, so
            // with 5 items a click on index 4 does nothing.
            if((V._Data_All.size - 1) != V._Count_Id){
                Click_536400(V,Tag)
            }
        }
        538000 -> {
            // Slot 41 is cut down to the views after the first one whose id is 579400; that view
            // and all before it are dropped. E.g. [a, 579400, b, c] becomes [b, c].
            val A1: ArrayList<Any?> = arrayListOf()
            var Add = 0
            for(i in 0..(Var_Object!![41] as ArrayList<*>).size-1){
                if(Add == 1){
                    A1.add((Var_Object!![41] as ArrayList<*>)[i])
                }
                // The match is checked after the add step, so the 579400 view itself is not copied
                // into A1.
                if(((Var_Object!![41] as ArrayList<*>)[i] as View).id == 579400){
                    Add = 1
                }
            }
            // When no view has id 579400, Add stays 0 and both slot 41 and panel 828100-0-122 are
            // left as they are.
            if(Add != 0){
                (Var_Object!![41] as ArrayList<*>).clear()
                for(i in 0..A1.size-1){
                    (Var_Object!![41] as ArrayList<Any?>).add(A1[i])
                }
                Obj_VG("828100-0-122")?.removeAllViews()
            }
            ((Var_Object?.get(18) as GoogleMap).clear())
            ((Var_Object!![17] as ArrayList<Any?>)).clear()
            // The map in slot 18 and the list in slot 17 have just been cleared. Form 122 is
            // emptied next so the form opened for V starts blank.
            Sdk_39_Main.Clear_Object_Forms(122)
            Sdk_39_Main.Click_Open_Form(V,0)
            // Here slot 218 is set only after Click_Open_Form returns, while most other branches
            // set it before opening.
            Var_Object!![218] = V
        }
        552210 -> {
            Click_552210(V,Tag)
        }
        553050 -> {
            Tag[17] as Int
            // Replays a click on the view keyed 804200- plus the Int in slot 200. Its id becomes
            // n, Tag[17] becomes n1 and 553050 becomes n2, so when that id is 804200 the 804200
            // branch passes them to Click_804200.
            Click_Object(null,Sdk_39_Main.Object("804200-" + Var_Object?.get(200) as Int).id,Sdk_39_Main.Object("804200-" + Var_Object!![200] as Int),Tag[17] as Int,553050)
        }
        556210 -> {
            Click_556210(V,Tag)
        }
        //-----------------Звонок по номеру из словаря
        558100 -> {
            val intent = Intent(Intent.ACTION_CALL)
            // Load_Dic_Name(147, slot 890) must return a String. Every non-digit is removed, so +1
            // (23) 4-5 becomes 12345 before tel: is prefixed.
            intent.data = Uri.parse("tel:" + Regex("[\\D]").replace(Sdk_39_Main.Load_Dic_Name(147, Var_Object?.get(890) as Int) as String, ""))
            // ACTION_CALL needs CALL_PHONE. Without it, V is stored in slot 32,
            // Permission_Status(4, null) is called, and the branch returns without dialling.
            if(ActivityCompat.checkSelfPermission((Var_Object!![1] as MyActivity?)!!, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                Var_Object!![32] = V
                Permission_Status(4,null)
                return
            }else{
                activity!!.startActivity(intent)
            }
        }
        564200 ->{ //Нажатие на проверить обновление
            HTTP_Update(7)
        }
        565100 ->{
            // Selects the first of the two options in group 565000 for the row keyed by Tag[0] and
            // Tag[17]. Backgrounds come from Get_Resource 5, 6 and 7, label 565310 turns white,
            // 565320 takes the system font colour, and slot 1 of the group's tag becomes -1.
            // Branch 565200 mirrors this with resources 8 and 9, swapped label colours and 1.
            Sdk_39_Main.Object("565005-${Tag[0]}-${Tag[17]}").setBackgroundResource(Get_Resource(5,Tag))
            Sdk_39_Main.Object("565100-${Tag[0]}-${Tag[17]}").setBackgroundResource(Get_Resource(6,Tag))
            Sdk_39_Main.Object("565200-${Tag[0]}-${Tag[17]}").setBackgroundResource(Get_Resource(7,Tag))
            (Sdk_39_Main.Object("565310-${Tag[0]}-${Tag[17]}") as TextView).setTextColor(Color.parseColor("#ffffff"))
            (Sdk_39_Main.Object("565320-${Tag[0]}-${Tag[17]}") as TextView).setTextColor(Sdk_39_Lib.Get_SYS_Font_Color())
            (Sdk_39_Main.Object("565000-${Tag[0]}-${Tag[17]}").tag as ArrayList<Any?>).set(1,-1)
            // The profile status is recomputed and applied only when n2 is 0; a caller passing
            // another n2 changes the visuals alone.
            if(n2 == 0) {
                Update_Profil_Result(Update_Profil_Status())
            }
        }
        565200 -> {
            (Sdk_39_Main.Object("565000-${Tag[0]}-${Tag[17]}").tag as ArrayList<Any?>).set(1,1)
            Sdk_39_Main.Object("565005-${Tag[0]}-${Tag[17]}").setBackgroundResource(Get_Resource(5,Tag))
            Sdk_39_Main.Object("565100-${Tag[0]}-${Tag[17]}").setBackgroundResource(Get_Resource(8,Tag))
            Sdk_39_Main.Object("565200-${Tag[0]}-${Tag[17]}").setBackgroundResource(Get_Resource(9,Tag))
            (Sdk_39_Main.Object("565320-${Tag[0]}-${Tag[17]}") as TextView).setTextColor(Color.parseColor("#ffffff"))
            (Sdk_39_Main.Object("565310-${Tag[0]}-${Tag[17]}") as TextView).setTextColor(Sdk_39_Lib.Get_SYS_Font_Color())
            if(n2 == 0) {
                Update_Profil_Result(Update_Profil_Status())
            }
        }
        568000 -> {
            // Only a view with _Count_Id 12 does anything here. On the first pass, while V._Select
            // is 0, the surrounding views are animated out and the 807 rows slide in. Form 102 is
            // built if 807000-0 does not exist yet, and _Baza is saved. V._Select is then set to
            // 1, so later clicks go straight to the permission and service steps.
            if (V._Count_Id == 12) {
                if (V._Select == 0) {
                    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("808000-0-103"), 200, 0, 0, 0, 0, 0)
                    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("805000-0"), 300, 0, 0, 0, 0, 0)
                    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("841080-0"), 300, 0, 0, 0, 0, 0)
                    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("841090-0"), 300, 0, 0, 0, 0, 0)
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("841100-0"), View.SCALE_X, 1.0f, 1.3f).setDuration(300).start()
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("841100-0"), View.SCALE_Y, 1.0f, 1.3f).setDuration(300).start()
                    if (Obj_V("807000-0") == null) {
                        Sdk_39_Main.Clear_Object_Forms(102)
                        Sdk_39_Main.Create_Form(102, null, 0, 0, 0, "", null, 1, null, 0)
                        Sdk_39_Main.Add_Panel(102, "81000&807000&0", 0)
                        Sdk_39_Main.Show_Load_Form_Potok(102)
                    }
                    Sdk_39_Main.Object("805000-0")._Select = 0
                    // 807200 and 807400 enter from -X(720), 807300 enters from +X(720), and 807500
                    // rises by its own height. The else branch under 807215 runs the same moves in
                    // reverse.
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("807200-0"), View.TRANSLATION_X, -Sdk_39_Main.X(720).toFloat(), 0f).setDuration(300).start()
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("807300-0"), View.TRANSLATION_X, Sdk_39_Main.X(720).toFloat(), 0f).setDuration(300).start()
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("807400-0"), View.TRANSLATION_X, -Sdk_39_Main.X(720).toFloat(), 0f).setDuration(300).start()
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("807500-0"), View.TRANSLATION_Y, Sdk_39_Main.Object("807500-0")._Height.toFloat(), 0f).setDuration(300).start()
                    // _Baza is written to User_Data.array through the Context in slot 0.
                    Sdk_39_Lib.Save_File("User_Data.array", Var_Object?._Baza, Var_Object?.get(0) as Context?)
                }
                V._Select = 1
                // Both permissions are read first, but USE_SIP is acted on first. If it is
                // missing, V goes to slot 745, Phone_new asks for it and the branch returns, so
                // RECORD_AUDIO is only requested once SIP is granted.
                val Sip_Permission = ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.USE_SIP)
                val Audio_Permission = ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.RECORD_AUDIO)
                if (Sip_Permission != PackageManager.PERMISSION_GRANTED) {
                    Var_Object?.set(745, V)
                    Phone_new!!.launch(Manifest.permission.USE_SIP)
                    return
                }
                if (Audio_Permission != PackageManager.PERMISSION_GRANTED) {
                    Var_Object?.set(745, V)
                    Phone_new!!.launch(Manifest.permission.RECORD_AUDIO)
                    return
                }
                // IncomingCallService starts only while abtoPhone is null. From Android O it is
                // started as a foreground service; earlier versions use startService. The Intent
                // is built on the MyActivity in slot 1.
                if (abtoPhone == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context?.startForegroundService(Intent(Var_Object?.get(1) as MyActivity, IncomingCallService::class.java))
                    }
                    else {
                        context?.startService(Intent(Var_Object?.get(1) as MyActivity, IncomingCallService::class.java))
                    }
                }
            }
        }
        570050 -> {
            // Same replay as 553050: the click of the slot-200 804200 view runs with Tag[17] as n1
            // and 553050 as n2.
            Click_Object(null,Sdk_39_Main.Object("804200-" + Var_Object?.get(200) as Int).id,Sdk_39_Main.Object("804200-" + Var_Object!![200] as Int),Tag[17] as Int,553050)
        }
        572100 -> {
            activity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity!!.packageName)))
        }
        574110 -> {
            // The form opens from the 574500 view of the row keyed by Tag[0] and Tag[5], not from
            // V. That view is also stored in slot 218 before form 112 is cleared.
            Var_Object?.set(218,Sdk_39_Main.Object("574500-${Tag[0]}-${Tag[5]}"))
            Sdk_39_Main.Clear_Object_Forms(112)
            Sdk_39_Main.Click_Open_Form(Sdk_39_Main.Object("574500-${Tag[0]}-${Tag[5]}"),0)
        }
        574500 -> {
            // Only rows whose Tag[17] is 201, 202 or 130 open a form; for other rows the click
            // does nothing.
            if(Tag[17] as Int == 201 || Tag[17] as Int == 202 || Tag[17] as Int == 130){
                Var_Object?.set(218,Sdk_39_Main.Object("574500${V._Id}"))
                Sdk_39_Main.Clear_Object_Forms(112)
                Sdk_39_Main.Click_Open_Form(Sdk_39_Main.Object("574500${V._Id}"),0)
            }
        }
        //----------------Запрос согласия использовать геолокацию
        574600,575500 -> {
            (Var_Object?.get(230) as ArrayList<*>).clear()
            (Var_Object!![232] as ArrayList<*>).clear()
            // Slots 230 and 232 are emptied and V is stored in 218 before the permission check, so
            // this reset happens even when the form does not open.
            Var_Object!![218] = V
            // Clearing 819160-0-113 is wrapped in a catch-all. If that object is absent or not a
            // ViewGroup, the step is skipped and the branch goes on.
            try{
                (Sdk_39_Main.Object("819160-0-113") as ViewGroup).removeAllViews()
            }catch (ex: Throwable){}
            // Without fine location, V goes to slot 32 and Permission_Status(9, null) is called;
            // the form is not opened in that pass.
            if(ActivityCompat.checkSelfPermission((Var_Object!![1] as MyActivity?)!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                Var_Object!![32] = V
                Permission_Status(9,null)
                return
            }

            val locationManager: LocationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            // The form opens if either the GPS or the network provider is on. With both off,
            // Info_Show_Panel(10) is shown instead of the form.
            if(gps_enabled || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Sdk_39_Main.Clear_Object_Forms(113)
                Sdk_39_Main.Click_Open_Form(V, 0)
            }else{
                Sdk_39_Main.Info_Show_Panel(10,"",null)
            }
        }
        576500 -> {
            // Tag[4] is a flat key/value list, and the string right after Items is parsed with
            // JSONArray_To_Array_Lib. If Items is absent, indexOf is -1 and element 0 is parsed.
            val arr = Tag[4] as ArrayList<Any?>
            val items = JSONArray_To_Array_Lib(1, arr[arr.indexOf("Items")+1] as String)
            Var_Object?.set(218,V)
            Sdk_39_Main.Clear_Object_Forms(114)
            Sdk_39_Main.Click_Open_Form(V,0)
            items!!.size
        }
        576600 -> {
            Var_Object?.set(218,V)
            Sdk_39_Main.Clear_Object_Forms(128)
            Sdk_39_Main.Click_Open_Form(V,0)
        }
        //----------------Нажатие кнопки развернуть и свернуть меню
        579100 -> {
            // V._Select tracks the menu. From 0, 579000-0-122 moves up by Y(400) and 828100-0-122
            // by Y(200), both over 300 ms; from 1, both return to 0.
            if(V._Select == 0){
                V._Select = 1
                ObjectAnimator.ofFloat(Sdk_39_Main.Object("579000-0-122"), View.TRANSLATION_Y, 0f, -Sdk_39_Main.Y(400).toFloat()).setDuration(300).start()
                ObjectAnimator.ofFloat(Sdk_39_Main.Object("828100-0-122"), View.TRANSLATION_Y, 0f, -Sdk_39_Main.Y(200).toFloat()).setDuration(300).start()
            }
            else{
                V._Select = 0
                ObjectAnimator.ofFloat(Sdk_39_Main.Object("579000-0-122"), View.TRANSLATION_Y, -Sdk_39_Main.Y(400).toFloat(), 0f).setDuration(300).start()
                ObjectAnimator.ofFloat(Sdk_39_Main.Object("828100-0-122"), View.TRANSLATION_Y, -Sdk_39_Main.Y(200).toFloat(), 0f).setDuration(300).start()
            }
        }
        // The same steps run for 812660: 586100-0 is emptied, 586000-0 is animated in only if
        // invisible, form 400 is rebuilt and panel 590000 is added into 586100.
        579300 ->{
            (Sdk_39_Main.Object("586100-0") as ViewGroup).removeAllViews()
            if(Sdk_39_Main.Object("586000-0").visibility == View.INVISIBLE){
                Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("586000-0"), 200, 0, 0, 0, 0, 0)
            }
            Sdk_39_Main.Clear_Object_Forms(400)
            Sdk_39_Main.Create_Form(400,null,2,0,0,"",null,1, null, 0)
            // The third argument is screen height minus the 590000-0 height minus the navigation
            // bar height, computed as a Double and truncated; e.g. 2000 − 600 − 120.5 gives 1279.
            Sdk_39_Main.Add_Panel(400,"586100-0-601&590000&0",((Sdk_39_Main.Screen_Height() - Sdk_39_Main.Params("590000-0").height).toDouble() - Sdk_39_Lib.GetNavigationBarHeight(context,Var_Object?.get(209))).toInt())
        }
        579400 ->{
            Sdk_39_Main.Clear_Object_Forms(130)
            Sdk_39_Main.Click_Open_Form(V,0)
        }
        579500 ->{
            Sdk_39_Main.Clear_Object_Forms(128)
            Sdk_39_Main.Click_Open_Form(V,0)
        }
        //-----------------Сохранение настроек пользователя о рассылке
        585000 ->{
            // Create_Data(30, V) builds the payload. The request array holds 1, the client
            // communication path and that payload.
            val requestJson = String_To_JSONArray(arrayOf<Any?>("1","/api/client/ClientUpdateCommunication",Create_Data(30,V))).toString()
            Api_New().getAPI_Data(API_URL,Var_Object!!,requestJson, ObjectAnimator.ofFloat(Sdk_39_Main.Object("571120-0-129"), View.ROTATION, 360f).setDuration(1000),object : Api_Status_New{
                override fun Runnable_notifyCompletion(
                    globalList: ArrayList<*>?,
                    apiResponse: Any?,
                    apiRequest: Any?,
                    spinnerAnimator: ObjectAnimator?
                ) {
                    // The _ClientInfo key named in V._Tag[3] gets the opposite of the current
                    // state: _Select 1 stores false and anything else stores true. This runs on
                    // the callback's thread before Chek_Obj(V) is posted to the main thread.
                    Var_Object?._ClientInfo?._Set_Object(V._Tag[3], if(V._Select == 1){"false"}else{"true"})
                    GlobalScope.launch(Dispatchers.Main) {
                        Chek_Obj(V)
                        Sdk_39_Main.Object("835900-0-129").visibility = View.INVISIBLE
                        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-129"), 200, 0, 0, 0, 0, 0)
                        spinnerAnimator!!.setFloatValues(0F)
                        spinnerAnimator.setDuration(0)
                    }
                }

                // On error, _ClientInfo and V are left unchanged; only the spinner is reset.
                override fun Runnable_notifyError(
                    globalList: ArrayList<*>?,
                    apiResponse: Any?,
                    apiRequest: Any?,
                    spinnerAnimator: ObjectAnimator?
                ) {
                    GlobalScope.launch(Dispatchers.Main) {
                        spinnerAnimator?.setFloatValues(0F)
                        spinnerAnimator?.setDuration(0)
                    }
                }

                override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {
                    GlobalScope.launch(Dispatchers.Main) {
                        spinnerAnimator?.start()
                    }
                }
            })
        }
        587300 -> {
            // Intent_Type and Intent_Id are reset before parsing so that values from an earlier
            // message cannot carry over.
            Intent_Type = null
            Intent_Id = null
            // The message text in V._Data is parsed into a flat list. Dat!! throws if parsing
            // returns null, and an empty list skips both reads.
            val Dat = Sdk_39_Lib.JSONArray_To_Array(0, V._Data._Get_Object("message") as String?)
            if (Dat!!.size > 0) {
                try {
                    // Dat is a flat key/value list, so each value follows its key. If "type" is
                    // missing, indexOf gives -1 and element 0 is read. A cast failure is swallowed
                    // and leaves Intent_Type null.
                    Intent_Type = Dat[Dat.indexOf("type") + 1] as String
                } catch (ex: Throwable) {
                }
                try {
                    // id is read only when the list holds more than two items. An id of 0 is
                    // cleared to null. When id was not read or is not numeric, toInt throws and
                    // the catch also sets null.
                    if (Dat.size > 2) {
                        Intent_Id = Dat[Dat.indexOf("id") + 1] as String
                    }
                    if (Intent_Id.toString().toInt() == 0)
                        Intent_Id = null
                } catch (ex: Throwable) {
                    Intent_Id = null
                }
            }
            // Intent_Type is parsed as an Int here. A null type matches no case, while non-numeric
            // text throws NumberFormatException out of this function.
            when(Intent_Type?.toInt()) {
                    1 -> {
                        var Add = 0
                        // With views in slot 41, everything from the first view with id 804200
                        // onward is removed, and Add records that one was found; e.g. [a, 804200,
                        // b] leaves [a]. Unlike 538000, the matching view is removed too.
                        if ((Var_Object?.get(41) as ArrayList<*>).size > 0) {
                            val Temp_Ar: ArrayList<Any?> = arrayListOf()
                            for (i in 0..(Var_Object!![41] as ArrayList<*>).size - 1) {
                                if (((Var_Object!![41] as ArrayList<*>)[i] as View).id == 804200 || Add == 1) {
                                    Temp_Ar.add((Var_Object!![41] as ArrayList<*>)[i] as View)
                                    Add = 1
                                }
                            }
                            for (i in 0..Temp_Ar.size - 1) {
                                (Var_Object!![41] as ArrayList<*>).remove(Temp_Ar[i])
                            }
                        }
                        else{ //----------------------Закрываем левое меню
                            // With an empty slot 41, the left menu is closed instead, using the
                            // slot 1 flag on 807250-0's tag that branch 807250 toggles.
                            val Menu_Tag = Sdk_39_Main.Object("807250-0").tag as ArrayList<Any?>
                            if (Menu_Tag[1] as Int == 1) {
                                Sdk_39_Main.Object("807990-0").visibility = View.INVISIBLE
                                ObjectAnimator.ofFloat(Sdk_39_Main.Object("60000-0"), View.TRANSLATION_X, Sdk_39_Main.X(580).toFloat(), 0f).setDuration(300).start()
                                Menu_Tag[1] = 0
                            }
                        }
                        // Without an id, overlay 586000-0 is animated out, form 131 is cleared,
                        // any slot-41 views are cleared with one Close_Form, and the click on
                        // 804200-2 is replayed through Click_Object. With an id, the 804200-2 form
                        // is opened directly with 2.
                        if (Intent_Id == null) {
                            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("586000-0"), 200, 0, 0, 0, 0, 0)
                            Sdk_39_Main.Clear_Object_Forms(131)
                            if ((Var_Object!![41] as ArrayList<*>).size > 0) {
                                (Var_Object!![41] as ArrayList<*>).clear()
                                Sdk_39_Main.Close_Form(0, null)
                            }
                            Click_Object(Var_Object?._Baza, Sdk_39_Main.Object("804200-2").id, Sdk_39_Main.Object("804200-2"), 0, 0)
                        } else {
                            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("586000-0"), 200, 0, 0, 0, 0, 0)
                            Sdk_39_Main.Clear_Object_Forms(131)
                            Sdk_39_Main.Click_Open_Form(Sdk_39_Main.Object("804200-2"), 2)
                        }
                        // 828100-0-122 is emptied only when a 804200 view was found and removed
                        // above.
                        if (Sdk_39_Main.Object("828100-0-122") != null && Add == 1) {
                            (Sdk_39_Main.Object("828100-0-122") as ViewGroup).removeAllViews()
                        }
                    }
                    // Same as type 1, except that the no-id path replays 804200-1; the id path
                    // still opens 804200-2.
                    2 -> {
                        var Add = 0
                        if ((Var_Object?.get(41) as ArrayList<*>).size > 0) {
                            val Temp_Ar: ArrayList<Any?> = arrayListOf()
                            for (i in 0..(Var_Object!![41] as ArrayList<*>).size - 1) {
                                if (((Var_Object!![41] as ArrayList<*>)[i] as View).id == 804200 || Add == 1) {
                                    Temp_Ar.add((Var_Object!![41] as ArrayList<*>)[i] as View)
                                    Add = 1
                                }
                            }
                            for (i in 0..Temp_Ar.size - 1) {
                                (Var_Object!![41] as ArrayList<*>).remove(Temp_Ar[i])
                            }
                        }

                        else{ //----------------------Закрываем левое меню
                            val Menu_Tag = Sdk_39_Main.Object("807250-0").tag as ArrayList<Any?>
                            if (Menu_Tag[1] as Int == 1) {
                                Sdk_39_Main.Object("807990-0").visibility = View.INVISIBLE
                                ObjectAnimator.ofFloat(Sdk_39_Main.Object("60000-0"), View.TRANSLATION_X, Sdk_39_Main.X(580).toFloat(), 0f).setDuration(300).start()
                                Menu_Tag[1] = 0
                            }
                        }
                        if (Intent_Id == null) {
                            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("586000-0"), 200, 0, 0, 0, 0, 0)
                            Sdk_39_Main.Clear_Object_Forms(131)
                            if ((Var_Object!![41] as ArrayList<*>).size > 0) {
                                (Var_Object!![41] as ArrayList<*>).clear()
                                Sdk_39_Main.Close_Form(0, null)
                            }
                            Click_Object(Var_Object?._Baza, Sdk_39_Main.Object("804200-1").id, Sdk_39_Main.Object("804200-1"), 0, 0)
                        } else {
                            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("586000-0"), 200, 0, 0, 0, 0, 0)
                            Sdk_39_Main.Clear_Object_Forms(131)
                            Sdk_39_Main.Click_Open_Form(
                                    Sdk_39_Main.Object("804200-2"),
                                    2
                            )
                        }
                        if (Sdk_39_Main.Object("828100-0-122") != null && Add == 1) {
                            (Sdk_39_Main.Object("828100-0-122") as ViewGroup).removeAllViews()
                        }
                    }
                    // Types 3 and 4 call Close_Form once if slot 41 held views, then always call
                    // it again before replaying 804200-6 or 804200-9.
                    3 -> {
                        if ((Var_Object?.get(41) as ArrayList<*>).size > 0) {
                            (Var_Object!![41] as ArrayList<*>).clear()
                            Sdk_39_Main.Close_Form(0, null)
                        }

                        Sdk_39_Main.Close_Form(0, null)
                        Click_Object(Var_Object?._Baza, Sdk_39_Main.Object("804200-6").id, Sdk_39_Main.Object("804200-6"), 0, 0)
                    }
                    4 -> {
                        if ((Var_Object?.get(41) as ArrayList<*>).size > 0) {
                            (Var_Object!![41] as ArrayList<*>).clear()
                            Sdk_39_Main.Close_Form(0, null)
                        }
                        Sdk_39_Main.Close_Form(0, null)
                        Click_Object(Var_Object?._Baza, Sdk_39_Main.Object("804200-9").id, Sdk_39_Main.Object("804200-9"), 0, 0)
                    }
                }
            }
        587400 -> Sdk_39_Main.Close_Form(0, null)//Закрытие формы
        // Hides overlay 586000-0 and routes to the point from Route_To(slot 218). Route_To accepts
        // a Marker or a view whose Mapposition is lat,lng; anything else fails its cast.
        590100 -> {
           //-----------------------Открытие яндекс навигатора
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("586000-0"), 200, 0, 0, 0, 0, 0)
            val loc = Location("locationA")
            // Slot 218 holds the clinic's Marker (map 165) or the point of sale's row (card 122).
            // Location only carries the two coordinates.
            loc.latitude = Route_To(Var_Object?.get(218)).latitude
            loc.longitude = Route_To(Var_Object?.get(218)).longitude
            // The coordinates are inserted as Double text, so 1.5 and 2.25 give
            // lat_to=1.5&lon_to=2.25.
            val url = "yandexnavi://build_route_on_map?lat_to=${loc.latitude}&lon_to=${loc.longitude}"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.setPackage("ru.yandex.yandexnavi")
            val packageManager = context!!.packageManager
            val list = packageManager.queryIntentActivities(intent, 0)
            // queryIntentActivities lists the activities that accept the intent limited to the set
            // package. An empty list sends the user to that package's store page instead.
            if (list.size > 0) { //-------------Проверка есть ли такое приложение на устройстве
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context!!.startActivity(intent)
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = Uri.parse("market://details?id=ru.yandex.yandexnavi")
                context!!.startActivity(intent)
            }
        }
        590200 -> {
        //-----------------------Открытие гугл навигатора
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("586000-0"), 200, 0, 0, 0, 0, 0)
            val loc = Location("locationA")
            loc.latitude = Route_To(Var_Object?.get(218)).latitude
            loc.longitude = Route_To(Var_Object?.get(218)).longitude
            // Same destination as 590100, passed as q=lat,lng, e.g. q=1.5,2.25, with the intent
            // limited to the maps package.
            val url = "google.navigation:q=${loc.latitude},${loc.longitude}"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setPackage("com.google.android.apps.maps")
            context!!.startActivity(intent)
        }
        590400 -> {
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("586000-0"), 200, 0, 0, 0, 0, 0)
        }
        591015 ->{
            // V._Select flips between 0 and 1, and button 568000-0-150 follows it: opaque and
            // enabled at 1, half transparent and disabled at 0.
            if(V._Select == 0){
                V._Select = 1
                Obj_I("591030-0-150")?.setImageBitmap(Sdk_39_Main.Load_BM("1&819&1",null))
                Sdk_39_Main.Object("568000-0-150").alpha = 1.0f
                Sdk_39_Main.Object("568000-0-150").isEnabled = true
            }else{
                V._Select = 0
                Obj_I("591030-0-150")?.setImageBitmap(Sdk_39_Main.Load_BM("1&818&1",null))
                Sdk_39_Main.Object("568000-0-150").alpha = 0.5f
                Sdk_39_Main.Object("568000-0-150").isEnabled = false
            }
        }
        592010 ->{ //-----------------------Выбор страны
            // Keyboard and form are closed first. The country values then go onto field 401100 of
            // the view stored in slot 218, not onto V.
            Sdk_39_Main.Close_keyboard(activity)
            Sdk_39_Main.Close_Form(0, null)
            val tga = (Var_Object?.get(218) as View)
            tga._Id
            // Tag slots 19, 22 and 23 of the field receive id_country, alpha2 and prefix. 401500
            // is then hidden and the field text is replaced with the prefix.
            Sdk_39_Main.Object("401100${tga._Id}")._Tag[19] = V._Data._Get_Object("id_country")
            Sdk_39_Main.Object("401100${tga._Id}")._Tag[22] = V._Data._Get_Object("alpha2")
            Sdk_39_Main.Object("401100${tga._Id}")._Tag[23] = V._Data._Get_Object("prefix")

            Sdk_39_Main.Object("401500${tga._Id}").visibility = View.INVISIBLE

            val Field_Views:ArrayList<Any?> = arrayListOf()
            val Field_Texts:ArrayList<Any?> = arrayListOf()
            Field_Views.add(Sdk_39_Main.Object("401100${tga._Id}"))
            Field_Texts.add(V._Data._Get_Object("prefix"))
            Update_EditText(Field_Views,Field_Texts)
        }
        593010 ->{
            // V._Potok picks the screen. 157 handles a single choice inside form 157, and 160
            // closes the current form and writes the choice back to the view in slot 218.
            when(V._Potok){
                157 -> {
                    val tga = Obj_V("594000-0-157")
                    // _Select holds the id suffix of the chosen row. Text longer than one
                    // character means a row was chosen, so its 593180 icon is reset; e.g. 0 has
                    // length 1 while -3-157 does not. With no choice yet, button 568000-0-157 is
                    // enabled instead.
                    if(tga?._Select.toString().length > 1){
                        Obj_I("593180${tga?._Select}")?.setImageBitmap(Sdk_39_Main.Load_BM("1&849&1",null))
                    }else{
                        Sdk_39_Main.Object("568000-0-157").alpha = 1f
                        Sdk_39_Main.Object("568000-0-157").isEnabled = true
                    }
                    if(tga != null){
                        tga._Select = V._Id
                    }
                    Obj_I("593180${tga?._Select}")?.setImageBitmap(Sdk_39_Main.Load_BM("1&848&1",null))
                }
                160 -> {
                    Sdk_39_Main.Close_Form(0, null)
                    val tga = (Var_Object?.get(218) as View)
                    if(tga._Select.toString().length > 1){
                        Obj_I("593180${tga._Select}")?.setImageBitmap(Sdk_39_Main.Load_BM("1&849&1",null))
                    }
                    tga._Select = V._Id
                    Obj_I("593180${tga._Select}")?.setImageBitmap(Sdk_39_Main.Load_BM("1&848&1",null))

                    val Field_Views:ArrayList<Any?> = arrayListOf()
                    val Field_Texts:ArrayList<Any?> = arrayListOf()

                    // The chosen code goes into _Select of 401000 on the origin view, while field
                    // 401100 shows the name.
                    Sdk_39_Main.Object("401000${tga._Id}")._Select = V._Data._Get_Object("code")
                    Field_Views.add(Sdk_39_Main.Object("401100${tga._Id}"))
                    Field_Texts.add(V._Data._Get_Object("name"))
                    Update_EditText(Field_Views,Field_Texts)
                }
            }
        }
        // Same single-choice pattern as 593010, in form 155: the earlier row's 595180 icon is
        // reset, V's id suffix is stored, and button 568000-0-155 is enabled.
        595010 ->{
            val tga = Obj_V("568000-0-155")!!
            if(tga._Select.toString().length > 1){
                Obj_I("595180${tga._Select}")?.setImageBitmap(Sdk_39_Main.Load_BM("1&849&1",null))
            }
            tga._Select = V._Id
            tga.isEnabled = true
            tga.alpha = 1.0f
            Obj_I("595180${tga._Select}")?.setImageBitmap(Sdk_39_Main.Load_BM("1&848&1",null))
        }
        // Slot 755 gets the row's name and slot 218 the row before form 313 opens in 162; 597010
        // does the same with form 314 in 163.
        596010 ->{
            Var_Object?.set(755,V._Data._Get_Object("name"))
            Var_Object?.set(218,V)
            Sdk_39_Main.Clear_Object_Forms(162)
            Open_Form(313,0,162)
        }
        597010 ->{
            Var_Object?.set(218,V)
            Var_Object?.set(755,V._Data._Get_Object("name"))
            Sdk_39_Main.Clear_Object_Forms(163)
            Open_Form(314,0,163)
        }
        //------------------Кнопка добавить фото из камеры телефона
        600150 ->{
                // Without CAMERA, V waits in slot 745 while Permission_new asks for it; with it,
                // dispatchTakePictureIntent runs at once.
                if(ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    Var_Object?.set(745,V)
                    Permission_new!!.launch(Manifest.permission.CAMERA)
                }else{
                    dispatchTakePictureIntent()
                }
        }
        //------------------Кнопка выбора фото из телефона
        600160 ->{
            // The chosen Uri list goes into slot 745 (UploadPickedImages), the same slot that holds
            // a pending view on the permission paths. The launcher is registered by the activity.
            pickImages_new!!.launch("image/*")
        }
        // The view in slot 12 takes the height of 847100-0-165, and 847110-0-165 copies it. Card
        // 603000 then slides down by its own height over 400 ms and is marked _Select 1.
        603100 -> {
            (Var_Object?.get(12) as View).layoutParams.height = Obj_V("847100-0-165")!!._Height
            (Var_Object?.get(12) as View).requestLayout()
            Obj_V("847110-0-165")?._Height = (Var_Object?.get(12) as View).layoutParams.height

            Obj_V("847110-0-165")?.requestLayout()
            ObjectAnimator
                    .ofFloat(Obj_V("603000${V._Id}"),  View.TRANSLATION_Y, 0f, Obj_V("603000${V._Id}")!!._Height.toFloat())
                    .setDuration(400)
                    .start()
            Obj_V("603000${V._Id}")?._Select = 1
            // When 847100-0-165 holds a Marker in _Select, its icon is replaced and its anchor is
            // set to 0.5, 0.5, the centre of the icon.
            if(Sdk_39_Main.Object("847100-0-165")._Select != null){
                val marker = Sdk_39_Main.Object("847100-0-165")._Select as Marker
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(Sdk_39_Main.Load_BM("1&250&1",null)))
                marker.setAnchor(0.5f,0.5f)
            }
        }
        645310 ->{
            Sdk_39_Main.Close_Form(0, null)
        }
        646400,647400 ->{
            try {
                abtoPhone!!.hangUp()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        647500 ->{
            try {
                abtoPhone!!.answerCall(200, false)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        730400 -> {
            Click_730400(V,Tag)
        }
        730600 ->{
            Sdk_39_Main.Close_Form(0, null)
            // After closing the form, Tag[0] picks the follow-up: 4 animates 572000-0 in and
            // 804150-0 out, 5 reopens form 113 from the view in slot 218, and any other value only
            // closes.
            if(Tag[0] as Int == 4){
                Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("572000-0"), 200, 0, 0, 0, 0, 0)
                Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("804150-0"), 200, 0, 0, 0, 0, 0)
            }
            if(Tag[0] as Int == 5){
                Sdk_39_Main.Clear_Object_Forms(113)
                Sdk_39_Main.Click_Open_Form((Var_Object?.get(218) as View),0)
            }
        }
        804200 -> {
            Click_804200(V,Tag,n2,n1)
        }
        807100 ->{
            Sdk_39_Main.Clear_Object_Forms(153)
            Open_Form(301,0,153)
        }
        807215,807315,807415,807615,807815 ->{
            // These five buttons act only when _User holds more than six items. Otherwise the else
            // branch undoes 568000's opening: 805000-0's _Select goes back to 1 and every moved
            // view returns.
            if(Var_Object?._User?.size!! > 6){
                when(n){
                    807215 ->{
                        Sdk_39_Main.Clear_Object_Forms(154)
                        Open_Form(320,0,154)
                    }
                    807315 ->{ //Нажатие кнопки добавить фото с сохраненных на телефоне
                        // Storage access needs READ_EXTERNAL_STORAGE. Without it, V is parked in
                        // slot 745, Permission_new asks, and form 321 is not opened in this pass.
                        if(ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                            Var_Object?.set(745,V)
                            Permission_new!!.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                            return
                        }
                        Sdk_39_Main.Clear_Object_Forms(155)
                        Open_Form(321,0,155)
                    }
                        //----------------Запрос на использование SIP
                    807415 ->{
                        // Same permission order and service start as 568000; form 322 then opens
                        // in 156 without waiting for the service.
                        val Sip_Permission = ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.USE_SIP)
                        val Audio_Permission = ActivityCompat.checkSelfPermission(activity!!, Manifest.permission.RECORD_AUDIO)
                        if(Sip_Permission != PackageManager.PERMISSION_GRANTED){
                            Var_Object?.set(745,V)
                            Phone_new!!.launch(Manifest.permission.USE_SIP)
                            return
                        }
                        if(Audio_Permission != PackageManager.PERMISSION_GRANTED){
                            Var_Object?.set(745,V)
                            Phone_new!!.launch(Manifest.permission.RECORD_AUDIO)
                            return
                        }
                        if (abtoPhone == null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context?.startForegroundService(Intent(Var_Object?.get(1) as MyActivity, IncomingCallService::class.java))
                            }
                            else {
                                context?.startService(Intent(Var_Object?.get(1) as MyActivity, IncomingCallService::class.java))
                            }
                        }
                        Sdk_39_Main.Clear_Object_Forms(156)
                        Open_Form(322,0,156)
                    }
                        //------------------Листнер кнопки Геолокация
                    807615 ->{
                        // Form 323 needs ACCESS_FINE_LOCATION. Without it, V goes to slot 32 and
                        // Permission_Status(9, null) is called, as in 574600.
                        if(ActivityCompat.checkSelfPermission((Var_Object!![1] as MyActivity?)!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                            Var_Object!![32] = V
                            Permission_Status(9,null)
                            return
                        }
                        val locationManager: LocationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        val gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

                        Sdk_39_Main.Clear_Object_Forms(157)
                        Open_Form(323,0,157)
                    }
                    807815 ->{
                        Sdk_39_Main.Clear_Object_Forms(158)
                        Open_Form(324,0,158)
                    }
                }
            }
            else{
                Sdk_39_Main.Object("805000-0")._Select = 1
                Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("805000-0"), 200, 0, 0, 0, 0, 0)
                Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("841080-0"), 200, 0, 0, 0, 0, 0)
                Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("841090-0"), 200, 0, 0, 0, 0, 0)

                ObjectAnimator.ofFloat(Sdk_39_Main.Object("841100-0"), View.SCALE_X, 1.3f, 1.0f).setDuration(300).start()
                ObjectAnimator.ofFloat(Sdk_39_Main.Object("841100-0"), View.SCALE_Y, 1.3f, 1.0f).setDuration(300).start()
                ObjectAnimator.ofFloat(Sdk_39_Main.Object("807200-0"), View.TRANSLATION_X, 0f, -Sdk_39_Main.X(720).toFloat()).setDuration(300).start()
                ObjectAnimator.ofFloat(Sdk_39_Main.Object("807300-0"), View.TRANSLATION_X, 0f, Sdk_39_Main.X(720).toFloat()).setDuration(300).start()
                ObjectAnimator.ofFloat(Sdk_39_Main.Object("807400-0"), View.TRANSLATION_X, 0f, -Sdk_39_Main.X(720).toFloat()).setDuration(300).start()
                ObjectAnimator.ofFloat(Sdk_39_Main.Object("807500-0"), View.TRANSLATION_Y, 0f, Sdk_39_Main.Object("807500-0")._Height.toFloat()).setDuration(300).start()
            }
        }
        807250 -> {
            // When slot 360 is positive, it is zeroed and the soft keyboard is toggled. Tag[1]
            // then records the menu: 0 shows 807990-0 and slides 60000-0 right by X(580), and 1
            // slides it back and hides 807990-0.
            if (Var_Object?.get(360) as Int > 0) {
                Var_Object!![360] = 0
                ((Var_Object!![1] as MyActivity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .toggleSoftInput(InputMethodManager.SHOW_FORCED,0)
            }
            if (Tag[1] as Int == 0) {
                Sdk_39_Main.Object("807990-0").visibility = View.VISIBLE
                ObjectAnimator.ofFloat(Sdk_39_Main.Object("60000-0"), View.TRANSLATION_X, 0f, Sdk_39_Main.X(580).toFloat()).setDuration(300).start()
                Tag[1] = 1
            }
            else {
                ObjectAnimator.ofFloat(Sdk_39_Main.Object("60000-0"), View.TRANSLATION_X, Sdk_39_Main.X(580).toFloat(), 0f).setDuration(300).start()
                Sdk_39_Main.Object("807990-0").visibility = View.INVISIBLE
                Tag[1] = 0
            }
        }
        807350 ->{
            // Slot 218 is cleared, so form 128 opens with no origin view, while 576600 opens the
            // same form with V in 218.
            Var_Object?.set(218,null)
            Sdk_39_Main.Clear_Object_Forms(128)
            Sdk_39_Main.Click_Open_Form(V,0)
        }
        807410,807460 ->{
            // Baza, V and the slot-230 list go to one shared handler for both codes.
            Click_807410_807460(Baza,V,Var_Object?.get(230) as ArrayList<Any?>?)
        }
        807715 ->{
            Sdk_39_Main.Clear_Object_Forms(151)
            Open_Form(310,0,151)
        }
        807990 -> {
            // Closes the menu and clears the same flag on 807250-0's tag, so the next 807250 click
            // opens it again. A null tag leaves the flag as it is.
            val Menu_Tag = Sdk_39_Main.Object("807250-0").tag as ArrayList<Any?>?
            Sdk_39_Main.Object("807990-0").visibility = View.INVISIBLE
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("60000-0"), View.TRANSLATION_X, Sdk_39_Main.X(580).toFloat(), 0f).setDuration(300).start()
            Menu_Tag?.set(1, 0)
        }
        808250 ->{
            // The URL is the value after internetshop in the flat Tag[4] list.
            val Shop = Tag[4] as ArrayList<*>
            val Url = Shop[Shop.indexOf("internetshop") + 1] as String
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Url))
            activity!!.startActivity(intent)
        }
        808260 ->{
            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("550100-0"), 300, 0, 0, 0, 0, 0)
            // Popup 550100-0 is placed Y(90) above the y in slot 840. If its bottom would pass the
            // limit in slot 78, it is moved above that y and x_y becomes -1. E.g. with y 1000,
            // Y(90) 90, height 400 and limit 1200, pos is 910; 1310 is over the limit, so pos
            // becomes 910 − 400 + 90 = 600.
            var pos = Var_Object?.get(840) as Int - Sdk_39_Main.Y(90)
            val Ostatok = Sdk_39_Main.Params("550100-0").height + pos
            var x_y :Int

            //-----------------Не помещается снизу: показываем над точкой нажатия
            if(Ostatok > (Var_Object!![78] as Double).toInt()){
                pos = pos - Sdk_39_Main.Params("550100-0").height + Sdk_39_Main.Y(90)
                x_y = -1
            } else {
                x_y = 1
            }
            Sdk_39_Main.Params("550100-0").y = pos
            Sdk_39_Main.Object("550100-0").requestLayout()

            ObjectAnimator.ofFloat(Sdk_39_Main.Object("550100-0"), View.SCALE_Y, 0f, 1f).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("550100-0"), View.SCALE_X, 0f, 1f).setDuration(400).start()

            ObjectAnimator
                    .ofFloat(Sdk_39_Main.Object("550100-0"),  View.TRANSLATION_X, Sdk_39_Main.Y(260).toFloat(),0f)
                    .setDuration(300)
                    .start()

            // x_y sets the side the popup slides in from: it starts Y(260) up when left in place
            // and Y(260) down when flipped above.
            ObjectAnimator
                    .ofFloat(Sdk_39_Main.Object("550100-0"),  View.TRANSLATION_Y, (-Sdk_39_Main.Y(260).toFloat()) * x_y,0f)
                    .setDuration(300)
                    .start()
            Var_Object!![841] = V
        }
        812490 -> {
            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("556100-0"), 300, 0, 0, 0, 0, 0)
            // Same placement as 808260, with Y(70) and Y(130). With y 1000, height 400 and limit
            // 1200, pos is 930; 1330 is over the limit, so pos becomes 930 − 400 + 130 = 660. No
            // vertical slide follows.
            var pos = Var_Object?.get(840) as Int - Sdk_39_Main.Y(70)
            val Ostatok = Sdk_39_Main.Params("556100-0").height + pos
            if (Ostatok > (Var_Object!![78] as Double).toInt()) {
                pos = pos - Sdk_39_Main.Params("556100-0").height + Sdk_39_Main.Y(130)
            }
            Sdk_39_Main.Params("556100-0").y = pos
            Sdk_39_Main.Object("556100-0").requestLayout()

            ObjectAnimator.ofFloat(Sdk_39_Main.Object("556100-0"), View.SCALE_Y, 0f, 1f).setDuration(300).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("556100-0"), View.SCALE_X, 0f, 1f).setDuration(300).start()

            ObjectAnimator
                    .ofFloat(Sdk_39_Main.Object("556100-0"), View.TRANSLATION_X, Sdk_39_Main.Y(260).toFloat(), 0f)
                    .setDuration(200)
                    .start()

            Var_Object!![841] = V
        }
        812500->{
            // Tag[1] flips between 0 and 1. Opening animates 812200-3 then 812590-0, and closing
            // runs them in the opposite order, each key ending with Tag[2].
            if(Tag[1] as Int == 0){
                Tag[1] = 1
                Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("812200-3-${Tag[2]}"), 300, 0, 0, 0, 0, 0)
                Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("812590-0-${Tag[2]}"), 300, 0, 0, 0, 0, 0)
            }
            else{
                Tag[1] = 0
                Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("812590-0-${Tag[2]}"), 300, 0, 0, 0, 0, 0)
                Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("812200-3-${Tag[2]}"), 300, 0, 0, 0, 0, 0)
            }
        }
        812600 -> {
            // Tag[0] 3 shares dictionary text 186 as text/html through a chooser titled with entry
            // 90. Other values clear forms 104, 105 and 119 and open V's form with Tag[0] as the
            // second argument.
            if(Tag[0] as Int == 3){
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/html"
                intent.putExtra(Intent.EXTRA_TEXT, Sdk_39_Main.Load_Dic_Name(186,Var_Object?.get(890) as Int))

                activity!!.startActivity(
                        Intent.createChooser(
                                intent,
                                Sdk_39_Main.Load_Dic_Name(90,Var_Object!![890] as Int) as CharSequence?
                        )
                )
            }
            else{
                Sdk_39_Main.Clear_Object_Forms(104)
                Sdk_39_Main.Clear_Object_Forms(105)
                Sdk_39_Main.Clear_Object_Forms(119)
                Sdk_39_Main.Click_Open_Form(V, Tag[0] as Int)
            }
        }
        812660 ->{
            (Sdk_39_Main.Object("586100-0") as ViewGroup).removeAllViews()
            if(Sdk_39_Main.Object("586000-0").visibility == View.INVISIBLE){
                Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("586000-0"), 200, 0, 0, 0, 0, 0)
            }
            Sdk_39_Main.Clear_Object_Forms(400)
            Sdk_39_Main.Create_Form(400,null,2,0,0,"",null,1, null, 0)
            Sdk_39_Main.Add_Panel(400,"586100-0-601&590000&0",((Sdk_39_Main.Screen_Height() - Sdk_39_Main.Params("590000-0").height).toDouble() - Sdk_39_Lib.GetNavigationBarHeight(context,Var_Object?.get(209))).toInt())
        }
        812700 -> {
            // The on state lives in slot 1 of the switch's tag and is flipped together with
            // isChecked so both stay in step. The switch is keyed by Tag[0] and Tag[2].
            val Switch_Tag = (Sdk_39_Main.Object("812760-${Tag[0] as Int}-${Tag[2] as Int}") as Switch).tag as ArrayList<Any?>
            if (Switch_Tag[1] as Int == 0) {
                (Sdk_39_Main.Object("812760-${Tag[0] as Int}-${Tag[2] as Int}") as Switch).isChecked = true
                Switch_Tag[1] = 1
            }
            else {
                (Sdk_39_Main.Object("812760-${Tag[0] as Int}-${Tag[2] as Int}") as Switch).isChecked = false
                Switch_Tag[1] = 0
            }
        }
        812760 ->{
            // Slot 501 gets the text of 812610 for this row before form 327 opens in 167 with the
            // map from slot 18 and image 847110-0-165.
            Var_Object?.set(501, Obj_T("812610${V._Id}")?.text)
            Sdk_39_Main.Clear_Object_Forms(167)
            Open_Form_CaptureMapScreen(Var_Object?.get(18) as GoogleMap?,Obj_I("847110-0-165"), 327,0,167)
        }
        // Swaps two pairs over 400 ms, all shifted left by X(220). 814400 fades in and grows to
        // 1.56 as 814100 fades out at the same scale, and 814300 fades in at 0.64 as 814200 fades
        // out, shrinking to 0.64. 814500/814510 and 814550/815550 cross-fade.
        814100 ->{
            Sdk_39_Main.Object("814400-0-156").visibility = View.VISIBLE
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814400-0-156") as View, View.ALPHA, 0F, 1F).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814400-0-156") as View, View.TRANSLATION_X, 0f, -Sdk_39_Main.X(220).toFloat()).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814400-0-156") as View, View.SCALE_X, 1f, 1.56f).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814400-0-156") as View, View.SCALE_Y, 1f, 1.56f).setDuration(400).start()
            // Tag slot 11 of 814400 and 814300 keeps the scale they end at; branch 814300 sets
            // both back to 0.
            Sdk_39_Main.Object("814400-0-156")._Tag.set(11,1.56F)
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814100-0-156") as View, View.ALPHA, 1F, 0F).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814100-0-156") as View, View.TRANSLATION_X, 0f, -Sdk_39_Main.X(220).toFloat()).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814100-0-156") as View, View.SCALE_X, 1f, 1.56f).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814100-0-156") as View, View.SCALE_Y, 1f, 1.56f).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814200-0-156") as View, View.ALPHA, 1F, 0F).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814200-0-156") as View, View.TRANSLATION_X, 0f, -Sdk_39_Main.X(220).toFloat()).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814200-0-156") as View, View.SCALE_X, 1f, 0.64f).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814200-0-156") as View, View.SCALE_Y, 1f, 0.64f).setDuration(400).start()
            Sdk_39_Main.Object("814300-0-156").visibility = View.VISIBLE
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814300-0-156") as View, View.ALPHA, 0F, 1F).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814300-0-156") as View, View.TRANSLATION_X, 0f, -Sdk_39_Main.X(220).toFloat()).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814300-0-156") as View, View.SCALE_X, 1f, 0.64f).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814300-0-156") as View, View.SCALE_Y, 1f, 0.64f).setDuration(400).start()
            Sdk_39_Main.Object("814300-0-156")._Tag.set(11,0.64F)
            Sdk_39_Main.Object("814510-0-156").visibility = View.VISIBLE
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814500-0-156") as View, View.ALPHA, 1F, 0F).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814510-0-156") as View, View.ALPHA, 0F, 1F).setDuration(400).start()
            Sdk_39_Main.Object("815550-0-156").visibility = View.VISIBLE
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814550-0-156") as View, View.ALPHA, 1F, 0F).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("815550-0-156") as View, View.ALPHA, 0F, 1F).setDuration(400).start()
        }
        // Reverses 814100: every view returns to translation 0 and scale 1. 814400, 814300 and
        // 815550 are hidden only in the end listeners of the SCALE_Y animators, so they stay
        // visible while they fade.
        814300 ->{
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814400-0-156") as View, View.ALPHA, 1F, 0F).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814400-0-156"),  View.TRANSLATION_X, -Sdk_39_Main.X(220).toFloat(),0f).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814400-0-156") as View,  View.SCALE_X, 1.56f,1f).setDuration(400).start()
            val anim = ObjectAnimator.ofFloat(Sdk_39_Main.Object("814400-0-156") as View,  View.SCALE_Y, 1.56f,1f).setDuration(400)
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) { }
                override fun onAnimationEnd(animation: Animator) { Sdk_39_Main.Object("814400-0-156").visibility = View.INVISIBLE }
                override fun onAnimationCancel(animation: Animator) { }
                override fun onAnimationRepeat(animation: Animator) { }
            })
            anim.start()
            Sdk_39_Main.Object("814400-0-156")._Tag.set(11,0F)

            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814100-0-156") as View, View.ALPHA, 0F, 1F).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814100-0-156"),  View.TRANSLATION_X, -Sdk_39_Main.X(220).toFloat(),0f).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814100-0-156") as View,  View.SCALE_X, 1.56f,1f).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814100-0-156") as View,  View.SCALE_Y, 1.56f,1f).setDuration(400).start()


            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814200-0-156") as View, View.ALPHA, 0F, 1F).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814200-0-156"),  View.TRANSLATION_X, -Sdk_39_Main.X(220).toFloat(),0f).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814200-0-156") as View,  View.SCALE_X, 0.64f,1f).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814200-0-156") as View,  View.SCALE_Y, 0.64f,1f).setDuration(400).start()


            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814300-0-156") as View, View.ALPHA, 1F, 0F).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814300-0-156"),  View.TRANSLATION_X, -Sdk_39_Main.X(220).toFloat(),0f).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814300-0-156") as View,  View.SCALE_X, 0.64f,1f).setDuration(400).start()
            val anim1 = ObjectAnimator.ofFloat(Sdk_39_Main.Object("814300-0-156") as View,  View.SCALE_Y, 0.64f,1f)
            anim1.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) { }
                override fun onAnimationEnd(animation: Animator) {
                    Sdk_39_Main.Object("814300-0-156").visibility = View.INVISIBLE
                    Sdk_39_Main.Object("815550-0-156").visibility = View.INVISIBLE
                }
                override fun onAnimationCancel(animation: Animator) { }
                override fun onAnimationRepeat(animation: Animator) { }
            })
            anim1.start()

            Sdk_39_Main.Object("814300-0-156")._Tag.set(11,0F)

            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814510-0-156") as View, View.ALPHA, 1F, 0F).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814500-0-156") as View, View.ALPHA, 0F, 1F).setDuration(400).start()

            ObjectAnimator.ofFloat(Sdk_39_Main.Object("815550-0-156") as View, View.ALPHA, 1F, 0F).setDuration(400).start()
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("814550-0-156") as View, View.ALPHA, 0F, 1F).setDuration(400).start()
        }
        // Fills the call panel from dictionary entries 127 and 123, shows 646300 and hides 646145,
        // animates 646000 in, then dials.
        814600 -> {
            (Sdk_39_Main.Object("646310-0") as TextView).text = Var_Object?._DIC(127) as CharSequence?
            (Sdk_39_Main.Object("646510-0") as TextView).text = "вызов"
            (Sdk_39_Main.Object("646340-0") as TextView).text = Var_Object?._DIC(123) as CharSequence?
            (Sdk_39_Main.Object("646330-0") as ImageView).setImageBitmap(Sdk_39_Main.Load_BM("1&621&1", null))
            Sdk_39_Main.Object("646300-0").visibility = View.VISIBLE
            Sdk_39_Main.Object("646145-0").visibility = View.INVISIBLE
            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("646000-0"), 400, 0, 0, 0, 0, 0)
            try {
                // Slot 680 and its "User" value (the policy holder from the sign-in) are flat
                // key/value lists. The manager_phone string is dialled on the current account.
                val Polis_Ar = Var_Object!![680] as ArrayList<*>
                val Polis = Polis_Ar[Polis_Ar.indexOf("User") + 1] as ArrayList<*>
                // Only RemoteException is caught. If User or manager_phone is absent, indexOf
                // gives -1 and element 0 is read, and a failed cast throws out of Click_Object.
                abtoPhone!!.startCall(Polis[Polis.indexOf("manager_phone") + 1] as String, abtoPhone!!.currentAccountId)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        815600 ->{
            // Slot 750 is set true before form 325 opens in 164; the chat send in 401600 sets it
            // back to false.
            Var_Object?.set(750,true)
            Sdk_39_Main.Clear_Object_Forms(164)
            Open_Form(325,0,164)
        }
        819310,819360 ->{
            // Passes the slot-230 and slot-232 lists, the ones 574600 clears, with -1 to the
            // shared handler.
            Click_819310_819360(Baza,V,Var_Object?.get(230) as ArrayList<Any?>?,Var_Object?.get(232) as ArrayList<Any?>?,-1)
        }
        else -> {}
    }
}

// Конец маршрута 590100/590200: маркер клиники или строка точки продаж ("Mapposition" - "широта,долгота")
fun Route_To(o: Any?): LatLng = (o as? Marker)?.position
    ?: _Get_Object((o as View)._Data, "Mapposition").toString().split(",").let { LatLng(it[0].toDouble(), it[1].toDouble()) }
