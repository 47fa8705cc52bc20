/*
 * Builds the profile screens and drives their server requests: a profile view (form 158) filled
 * from a checkAccess reply, an editable client form (123) and four sub-forms for gender, phone,
 * e-mail and password (124 to 127). Each builder adds fields with Edit_Add, buttons with Btn_Add,
 * and a result bar and loader with Object_Add. Listeners then build a request array (id, method,
 * body), serialise it with String_To_JSONArray and send it through Api_New().getAPI_Data with a
 * spinner animator and an Api_Status_New callback. Views are found again by string ids: a field
 * added as index i on form N is read back as "401100-i-N". Data passes between screens through the
 * global Var_Object, whose _User holds the user's entries and whose numbered slots hold shared
 * settings and error lists.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.BitmapFactory
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.ixnotec.R
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Lib.String_To_JSONArray
import com.priretra.Lib.JSONArray_To_Array_HTTP
import com.priretra.Edit_Add
import com.priretra.Create_Data
import com.priretra.Update_EditText
import com.priretra.Update_Object
import com.priretra.Var_Object
import com.priretra.API_URL
import com.priretra.Profil_Load_New
import com.priretra.Show_Panel_Result
import com.priretra.context
import com.priretra.activity
import com.priretra.System._User
import com.priretra.System._Get_Object
import com.priretra.System._Is_Data
import com.priretra.System._Set_Object
import com.priretra.System._Count_Id
import com.priretra.System._Id
import com.priretra.System._Select
import com.priretra.System._DIC
import com.priretra.System._Error
import com.priretra.System._EditText
import com.priretra.System._Text
import com.priretra.System._Set_Invisible
import com.priretra.System._Get_Visible
import com.priretra.System._Forms_Id_Last
import com.priretra.System._Tag
import com.pelvavio.rupro._DIC
import com.pelvavio.rupro.MaskedPhoneTextWatcher
import com.pelvavio.rupro.MaskedTextWatcherDate
import com.pelvavio.rupro.Obj_I
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Params
import com.pelvavio.rupro.Params_Btn
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main

import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.apache.commons.io.IOUtils
import org.json.JSONArray

/**
 * Builds form 158 and sends a checkAccess request built from the current _User; the reply replaces
 * Var_Object._User and fills the six rows. The three parameters are not read. The logo is shown
 * first from whatever _User held before the request, so the screen has an image while the request
 * runs.
 */
fun PROFIL_R(_Class: ArrayList<*>?, _id: Int, str: String?) {
    try {
        // A missing logo makes the !! below throw, and the empty catch skips the image. Decoding
        // runs on the calling thread; only setImageBitmap is posted to the main thread.
        val image_binary = Var_Object!!._User._Get_Object("ic_logo") as ByteArray?
        val imageBitmap = BitmapFactory.decodeByteArray(
            image_binary,
            0,
            (Var_Object!!._User._Get_Object("ic_logo") as ByteArray?)!!.size
        )
        GlobalScope.launch(Dispatchers.Main) {
            val ic_logo_pr = Obj_I("848230-0-158")
            ic_logo_pr?.setImageBitmap(imageBitmap)
        }
    } catch (e: Throwable) {

    }
    // The rest of the setup runs in one try, so a failure in any layout or request step silently
    // stops every step after it.
    try {
        GlobalScope.launch(Dispatchers.Main) {
            val toolbar = Obj_V("848110-0-158")
            toolbar?.setVisibility(View.INVISIBLE)
        }
        // Six rows 0..5 are stacked in order: row 0 starts at Y(0), and each later row starts at
        // getHY of row i-1's container 401000-(i-1)-158, so a row can only be added after the one
        // above it. The fifth argument is the dictionary label (38, 39, 40, 32, 33, 34). Row i's
        // text view is later found as 401100-i-158.
        Edit_Add(
            158,
            0,
            610,
            "Cod:Cod",
            38,
            "848110-0-158&401000-0&0",
            "843100-0-158",
            Sdk_39_Main.Y(0),
            24,
            0,
            true
        )
        Edit_Add(
            158,
            1,
            610,
            "Cod:Cod",
            39,
            "848110-0-158&401000-1&0",
            "843100-0-158",
            Sdk_39_Main.Object_Params("401000-0-158", Sdk_39_Main.Y(0)).getHY(),
            24,
            0,
            true
        )
        Edit_Add(
            158,
            2,
            610,
            "Cod:Cod",
            40,
            "848110-0-158&401000-2&0",
            "843100-0-158",
            Sdk_39_Main.Object_Params("401000-1-158", Sdk_39_Main.Y(0)).getHY(),
            24,
            0,
            true
        )
        Edit_Add(
            158,
            3,
            610,
            "Cod:Cod",
            32,
            "848110-0-158&401000-3&0",
            "843100-0-158",
            Sdk_39_Main.Object_Params("401000-2-158", Sdk_39_Main.Y(0)).getHY(),
            24,
            0,
            true
        )
        Edit_Add(
            158,
            4,
            610,
            "Cod:Cod",
            33,
            "848110-0-158&401000-4&0",
            "843100-0-158",
            Sdk_39_Main.Object_Params("401000-3-158", Sdk_39_Main.Y(0)).getHY(),
            24,
            0,
            true
        )
        Edit_Add(
            158,
            5,
            610,
            "Cod:Cod",
            34,
            "848110-0-158&401000-5&0",
            "843100-0-158",
            Sdk_39_Main.Object_Params("401000-4-158", Sdk_39_Main.Y(0)).getHY(),
            24,
            0,
            true
        )

        // The loader (type 571) sits at half the screen height; its spinner 571120-0-158 is the
        // view that the request's ObjectAnimator rotates.
        Sdk_39_Main.Object_Add(
            158,
            0,
            571,
            null,
            "848000-0-158&571000-0&0",
            Sdk_39_Main.Screen_Height() / 2,
            null,
            null
        )
        // The request has id "2", method checkAccess, and a body of alternating key&value pairs
        // taken from the old _User. A null value becomes the text null through the string
        // template, so a missing policy is sent as policy&null.
        val api_data =
            arrayOf<Any?>(
                "2",
                "checkAccess",
                "policy&" +
                        "${Var_Object?._User?._Get_Object("policy")}&" +
                        "name&" +
                        "${Var_Object?._User?._Get_Object("name")}&" +
                        "surname&" +
                        "${Var_Object?._User?._Get_Object("surname")}&" +
                        "dob&" +
                        "${Var_Object?._User?._Get_Object("dob")}"
            )
        val out = String_To_JSONArray(api_data).toString()
        // The animator turns the spinner 360 degrees over 1000; it is only created here and is
        // handed back to each callback as its last argument.
        Api_New().getAPI_Data(
            API_URL,
            Var_Object!!,
            out,
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("571120-0-158"), View.ROTATION, 360f)
                .setDuration(1000),
            object : Api_Status_New {
                override fun Runnable_notifyLaunch(
                    globalList: ArrayList<*>?,
                    apiRequest: Any?,
                    spinnerAnimator: ObjectAnimator?
                ) {
                    // Launch handling is left to ProfilRNotifyLaunch, run on the main thread with
                    // the same animator.
                    GlobalScope.launch(Dispatchers.Main) {
                        ProfilRNotifyLaunch(spinnerAnimator).execute()
                    }

                }

                override fun Runnable_notifyCompletion(
                    globalList: ArrayList<*>?,
                    apiResponse: Any?,
                    apiRequest: Any?,
                    spinnerAnimator: ObjectAnimator?
                ) {
                    // The response list replaces _User as a whole, so every key read below comes
                    // only from this response; a non-list response throws ClassCastException here.
                    Var_Object?._User = apiResponse as ArrayList<Any?>

                    // Details are unpacked only when success is exactly the string "true" and
                    // user_detail is present; otherwise the rows below are filled from whatever
                    // keys the raw response carries.
                    if (Var_Object?._User?._Get_Object("success") == "true") {
                        if (Var_Object?._User?._Is_Data("user_detail") == true) {
                            // Unpacks the user_detail JSON text into _User itself, so its keys
                            // become readable through _Get_Object next to the response keys.
                            JSONArray_To_Array_HTTP(
                                0,
                                Var_Object?._User?._Get_Object("user_detail").toString(),
                                Var_Object?._User
                            )
                            // The key and then its value go in as two consecutive entries; the
                            // value is element 2 of the request, cast to JSONArray without a
                            // check.
                            Var_Object?._User?.add("key_id_user")
                            Var_Object?._User?.add((apiRequest as JSONArray).get(2))
                            try {
                                // The logo URL is the string in Var_Object slot 223 followed by
                                // ic_logo without its first character. The downloaded bytes
                                // replace the ic_logo entry, so a later PROFIL_R can decode them.
                                // Any failure (empty ic_logo, bad URL, network error) is
                                // swallowed, and ic_logo keeps its response value.
                                val url = URL(Var_Object!![223] as String + Var_Object?._User?._Get_Object("ic_logo").toString().substring(1))
                                val logoStream = url.openConnection().getInputStream()
                                // use closes the connection's stream after IOUtils reads it fully
                                // into a byte array.
                                val image_binary = logoStream.use { IOUtils.toByteArray(it) }
                                Var_Object?._User?._Set_Object(
                                        "ic_logo",
                                        image_binary
                                )
                            } catch (e: Throwable) {

                            }
                        }
                    }
                    // key and value are parallel lists: entry n of key is the text view that
                    // receives entry n of value, so both must be filled in the same order.
                    val key = ArrayList<Any?>()
                    val value = ArrayList<Any?>()
                    key.add(Sdk_39_Main.Object("401100-0-158"))
                    value.add(Var_Object?._User?._Get_Object("ic_name"))
                    key.add(Sdk_39_Main.Object("401100-1-158"))
                    value.add(Var_Object?._User?._Get_Object("policy"))
                    key.add(Sdk_39_Main.Object("401100-2-158"))
                    // dates arrive as yyyy-MM-dd and are shown as dd.MM.yyyy
                    var form_polis_start = Var_Object?._User?._Get_Object("policy_start").toString()
                    // split gives [year, month, day], so indices 2, 1, 0 produce day.month.year. A
                    // value with fewer than two dashes, including a missing key that toString
                    // turns into "null", throws IndexOutOfBoundsException at index 2.
                    var form_polis_start_clear = form_polis_start.split("-")
                    form_polis_start = "${form_polis_start_clear[2]}." + "${form_polis_start_clear[1]}." + form_polis_start_clear[0]
                    var form_polis_exp = Var_Object?._User?._Get_Object("policy_exp").toString()
                    var form_polis_exp_clear = form_polis_exp.split("-")
                    form_polis_exp = "${form_polis_exp_clear[2]}." + "${form_polis_exp_clear[1]}." + form_polis_exp_clear[0]
                    // Row 2 holds one line: dictionary text 116, the start date, dictionary text
                    // 117, then the end date.
                    value.add(Var_Object?._DIC(116) + form_polis_start + Var_Object?._DIC(117) + form_polis_exp)
                    key.add(Sdk_39_Main.Object("401100-3-158"))
                    value.add(Var_Object?._User?._Get_Object("surname"))
                    key.add(Sdk_39_Main.Object("401100-4-158"))
                    value.add(Var_Object?._User?._Get_Object("name"))
                    key.add(Sdk_39_Main.Object("401100-5-158"))
                    var form_data = Var_Object?._User?._Get_Object("dob").toString()
                    var form_data_clear = form_data.split("-")
                    form_data = "${form_data_clear[2]}." + "${form_data_clear[1]}." + form_data_clear[0]
                    value.add(form_data)

                    // Writes all six values into rows 0..5 of form 158 in one call.
                    Update_EditText(key, value)

                    // Completion handling runs only after the rows are filled, and it gets the
                    // same spinner animator.
                    GlobalScope.launch(Dispatchers.Main) {
                        ProfilRNotifyCompletion(spinnerAnimator).execute()
                    }
                }

                override fun Runnable_notifyError(
                    globalList: ArrayList<*>?,
                    apiResponse: Any?,
                    apiRequest: Any?,
                    animator: ObjectAnimator?
                ) {
                    GlobalScope.launch(Dispatchers.Main) {
                        // Errors skip the row filling entirely and go to ProfilRNotifyError on the
                        // main thread.
                        ProfilRNotifyError(animator).execute()
                    }
                }
            })
    } catch (e: Throwable) {

    }
}

/**
 * Builds profile form 123: fields 0..7 (name, surname, patronymic, birth date, gender, phone,
 * e-mail, password), each group's tag[3] "ClientInfo key:server key" (Update_Profil_Status reads
 * the first part), the save button 568000-21-123 that Update_Profil_Result shows or hides, the
 * result bar and the loader. A tap on field 4..7 opens form 124..127 (tag[19] of its tap area,
 * Click_Edit_Text_401000), on field 3 the calendar; a change of field 0..3 re-checks the data
 * (Update_Form 0). The fields are filled from the stored client info (Update_Object(3)).
 */
fun PROFIL_R_EDIT(_Class: ArrayList<*>?, _id: Int, str: String?) {
    // Index i of key, dic and type describes field i, so the three arrays must keep eight entries
    // each, in the same order as the loop range 0..7.
    val key = arrayOf("Name:firstname", "Surname:lastname", "Patronymic:middlename", "Birthdate:birthdate", "Gender:gender", "Phone:phone", "Email:email", "Password:password")
    val dic = arrayOf(33, 32, 984, 34, 977, 978, 244, 980)
    // 18 text, 1 date, 19 a choice made on another form, 21 phone (mask 301) chosen on another form
    val type = arrayOf(18, 18, 18, 1, 19, 21, 19, 19)
    for (i in 0..7) {
        // Field 0 starts at Y(20), and each later field starts at getHY of field i-1's container,
        // so the fields must be created in index order.
        Edit_Add(
            123,
            i,
            584,
            key[i],
            dic[i],
            "839110&401000-$i&0",
            "839100-0",
            if (i == 0) Sdk_39_Main.Y(20) else Sdk_39_Main.Object_Params("401000-${i - 1}-123", Sdk_39_Main.Y(0)).getHY(),
            type[i],
            0,
            true
        )
        // Field 4 maps to form 124, 5 to 125, 6 to 126 and 7 to 127. These are the forms that
        // PROFIL_R_GENDER, PROFIL_R_PHONE, PROFIL_R_EMAIL and PROFIL_R_PASSWORD build below,
        // matching the gender, phone, e-mail and password order of key.
        if (i > 3) {
            Sdk_39_Main.Object("401005-$i-123")._Tag[19] = 120 + i
        }
        // The birth date is picked in the calendar (form 990, rebuilt by Click_Open_Form) through its
        // picker, so filling the field does not focus it (Update_EditText taps only fields without one).
        if (i == 3) {
            Sdk_39_Main.Object("401005-3-123")._Tag[19] = 990
        }
        // The listeners are attached before Update_Object(3) at the end, so filling fields 0..3
        // also triggers Update_Form once per field.
        if (i <= 3) {
            (Sdk_39_Main.Object("401100-$i-123") as EditText).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    Sdk_39_Main.Update_Form("0", 400)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }
    // The date and phone masks are attached before the fill (Edit_Focus attaches them only on a tap),
    // so the stored values show as dd.mm.yyyy and +7 (...) and compare as Update_Profil_Status expects.
    Sdk_39_Main.Object("401100-3-123")._Tag[31] = MaskedTextWatcherDate(Var_Object!![302] as String?, Var_Object!![303] as String?, Sdk_39_Main.Object("401100-3-123") as EditText)
    Sdk_39_Main.Object("401100-5-123")._Tag[31] = MaskedPhoneTextWatcher(Var_Object!![301] as String, '*', Sdk_39_Main.Object("401100-5-123") as EditText)
    // On the main thread, shows 401500-3-123 and puts PasswordTransformationMethod on field 7, so
    // the stored password appears masked.
    GlobalScope.launch(Dispatchers.Main) {
        Sdk_39_Main.Object("401500-3-123")!!.setVisibility(View.VISIBLE)
        (Sdk_39_Main.Object("401100-7-123") as TextView).setTransformationMethod(PasswordTransformationMethod.getInstance())
    }
    // Save button 21 (label 243) sits Y(100) above the usable bottom, which is the container
    // height minus the navigation bar height.
    Sdk_39_Main.Btn_Add(
        123,
        21,
        580,
        243,
        R.drawable.bg_flat_button,
        "839000",
        (Sdk_39_Main.Params("839000-0").height - Sdk_39_Lib.GetNavigationBarHeight(
            context,
            Var_Object?.get(209)
        )).toInt() - Sdk_39_Main.Y(100),
        null,
        true,
        object : Params_Btn {
            // Сохранение: тело запроса ChangeClient собирает Profil_Load_New, ответ - в полосе результата
            override fun Click(view: View) {
                // The request has no spinner animator and an empty launch callback, so nothing
                // turns while it runs.
                Api_New().getAPI_Data(API_URL, Var_Object!!, String_To_JSONArray(arrayOf("11", "/api/values/ChangeClient", Profil_Load_New())).toString(), null, object : Api_Status_New {
                    override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, animator: ObjectAnimator?) {}

                    override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, response: Any?, apiRequest: Any?, animator: ObjectAnimator?) {
                        // On success the result bar shows the response with dictionary text 1043,
                        // and the button hides itself. On error the button stays visible, so the
                        // user can send again.
                        Show_Panel_Result(123, response, "Completion", 1043)
                        GlobalScope.launch(Dispatchers.Main) { view.setVisibility(View.INVISIBLE) }
                    }

                    override fun Runnable_notifyError(globalList: ArrayList<*>?, response: Any?, apiRequest: Any?, animator: ObjectAnimator?) {
                        Show_Panel_Result(123, response, "Error", null)
                    }
                })
            }

            override fun Params(view: View) {
                // The button starts hidden and stays so until the data check shows it.
                view.setVisibility(View.INVISIBLE)
            }

            override fun BackgroundResource(view: View, click: Boolean) {
            }
        }
    )
    // The result bar (type 585) sits Y(150) above the usable bottom, Y(50) higher than the save
    // button, and starts hidden.
    Sdk_39_Main.Object_Add(
        123,
        0,
        585,
        null,
        "839000-0-123&578000-0&0",
        (Sdk_39_Main.Params("839000-0").height - Sdk_39_Lib.GetNavigationBarHeight(
            context,
            Var_Object?.get(209)
        )).toInt() - Sdk_39_Main.Y(150),
        null,
        object : Params {
            override fun Params(target: View?) {
                target!!.setVisibility(View.INVISIBLE)
            }
        })
    // The loader sits at half the container height.
    Sdk_39_Main.Object_Add(
        123, 0, 571, null,
        "839000-0-123&571000-0&0",
        Sdk_39_Main.Params("839000-0").height / 2,
        null,
        null
    )
    // This must stay last, because it fills fields, masks and listeners that are all created
    // above.
    Update_Object(3, null)
}

/**
 * Builds form 124: three choice buttons 0..2 with labels from dictionary texts 239..241. A tap
 * writes the chosen label into gender field 4 of form 123 and records the choice in that field's
 * _Select. The parameters are not read, and any exception ends the loop silently.
 */
fun PROFIL_R_GENDER(_Class: ArrayList<*>?, _id: Int, str: String?) {

    var id_gender = 124
    var i = 0
    try {
        while (i<=2) {
            // Button i is placed at Y(90) * (i + 1), so the buttons are stacked Y(90) apart,
            // starting at Y(90).
            Sdk_39_Main.Btn_Add(
                id_gender,
                i,
                583,
                239 + i,
                R.drawable.bg_flat_button_faq,
                "830110",
                Sdk_39_Main.Y(90) + (Sdk_39_Main.Y(90)*i),
                null,
                true,
                object : Params_Btn {
                    override fun Click(view: View) {
                        val key = ArrayList<Any?>()
                        val value = ArrayList<Any?>()
                        key.add(Sdk_39_Main.Object("401100-4-123"))
                        // The shown text is dictionary entry 239 + _Count_Id, the same text the
                        // button carries; button 2, for example, writes text 241.
                        value.add(_DIC("", view._Count_Id + 239))
                        // _Select gets 0 for button 0, 1 for button 1 and -1 for button 2; any
                        // other _Count_Id leaves it unchanged.
                        when (view._Count_Id) {
                            0 -> Sdk_39_Main.Object("401100-4-123")._Select = 0
                            1 -> Sdk_39_Main.Object("401100-4-123")._Select = 1
                            2 -> Sdk_39_Main.Object("401100-4-123")._Select = -1
                        }
                        Update_EditText(key, value)
                        // profilGenderClick runs on the main thread after the field has been
                        // updated.
                        GlobalScope.launch(Dispatchers.Main) {
                            profilGenderClick()
                        }
                    }

                    override fun Params(view: View) {
                        // Every button except the first hides the view named 568060 followed by
                        // its _Id, so only button 0 keeps that view.
                        if (view._Count_Id > 0) {
                            val separator = Sdk_39_Main.Object("568060" + view._Id)
                            separator!!.setVisibility(View.INVISIBLE)
                        }
                    }

                    override fun BackgroundResource(view: View, click: Boolean) {
                    }
                })
            i += 1
        }
    } catch (e: Throwable) {

    }
}

/**
 * Builds form 125 for the phone. It adds a phone field, a send button that requests ClientInfo, a
 * code field that sends GetConfirmCode once four characters are typed, a resend button, a result
 * bar and a loader. Replies go to ProfilPhoneClick and PhoneTextChangedStatus.
 */
fun PROFIL_R_PHONE(_Class: ArrayList<*>?, _id: Int, str: String?) {

    // Phone field 0 (label 62, type 2) is placed at Y(90).
    Edit_Add(
        125,
        0,
        584,
        "login:login",
        62,
        "831110&401000-0&200",
        "831100-0",
        Sdk_39_Main.Y(90),
        2,
        0,
        true
    )
    // Send button 10 (label 243) sits Y(100) above the usable bottom of container 831000-0 and
    // starts hidden.
    Sdk_39_Main.Btn_Add(
        125,
        10,
        580,
        243,
        R.drawable.bg_flat_button,
        "831000",
        (Sdk_39_Main.Params("831000-0").height - Sdk_39_Lib.GetNavigationBarHeight(
            context,
            Var_Object?.get(209)
        )).toInt() - Sdk_39_Main.Y(100),
        null,
        true,
        object : Params_Btn {
            override fun Click(view: View) {
                Sdk_39_Main.Close_keyboard(activity as Activity)
                // Slot 211 of Var_Object is set to 60 before each ClientInfo send; the resend
                // button sets it the same way.
                Var_Object?.set(211, 60)
                var id_api = "15"
                var url_api = "/api/values/ClientInfo"
                // Create_Data(9) builds the body. Both buttons that send ClientInfo use it, so
                // their requests match and share ProfilPhoneClick as the handler.
                var form_key = Create_Data(9, null)
                val api_get_auth_send =
                    arrayOf<Any?>(
                        id_api,
                        url_api,
                        form_key
                    )
                val out = String_To_JSONArray(api_get_auth_send).toString()
                Api_New().getAPI_Data(
                    API_URL,
                    Var_Object!!,
                    out,
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("571120-0-125"), View.ROTATION, 360f)
                        .setDuration(1000),
                    ProfilPhoneClick()
                )
            }

            override fun Params(view: View) {
                view.setVisibility(View.INVISIBLE)
            }

            override fun BackgroundResource(view: View, click: Boolean) {
            }
        }
    )

    // Code field 1 (label 210, type 16) sits Y(50) above the bottom of field 0's container. Its
    // last argument is false, unlike field 0.
    Edit_Add(
        125,
        1,
        586,
        "Cod:Cod",
        210,
        "831110&401000-1&0",
        "831100-0",
        Sdk_39_Main.Params("401000-0-125").height + Sdk_39_Main.Params("401000-0-125").y - Sdk_39_Main.Y(50),
        16,
        0,
        false
    )
    (Sdk_39_Main.Object("401100-1-125") as EditText).addTextChangedListener(object :
        TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Sends the code the moment the text reaches exactly four characters. Every later edit
            // that brings the length back to four sends it again, while other lengths send
            // nothing.
            if (s.length == 4) {
                var id_api = "16"
                var url_api = "/api/client/GetConfirmCode"
                var form_key =
                    Create_Data(10, null)
                var form_value =
                    Create_Data(11, null)
                val api_get_auth_send =
                    arrayOf<Any?>(
                        id_api,
                        url_api,
                        form_key,
                        form_value
                    )
                val out_net = String_To_JSONArray(api_get_auth_send).toString()
                // The keyboard is closed before the request starts, while the spinner 571120-0-125
                // turns.
                Sdk_39_Main.Close_keyboard(activity as Activity)

                Api_New().getAPI_Data(
                    API_URL,
                    Var_Object!!,
                    out_net,
                    ObjectAnimator.ofFloat(
                        Sdk_39_Main.Object("571120-0-125"),
                        View.ROTATION, 360f
                    ).setDuration(1000),
                    PhoneTextChangedStatus()
                )
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            /* что вероятно будет набрано */
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            /* что только что набрал пользователь */
        }
    })

    // Type-574 object in container 831110, placed at getHY of field 1's container with an offset
    // of -Y(40).
    Sdk_39_Main.Object_Add(
        125,
        0,
        574,
        null,
        "831110&573000-0&0",
        Sdk_39_Main.Object_Params("401000-1-125", -Sdk_39_Main.Y(40)).getHY(),
        null,
        object : Params {
            override fun Params(target: View?) {
                // Starts hidden together with 573030-0-125.
                target!!.setVisibility(View.INVISIBLE)

                Sdk_39_Main.Object("573030-0-125")._Set_Invisible()
            }

        })

    // Resend button 12 (label 213, width X(300)) sits at the top of field 1's container. It starts
    // hidden, and its 568030 part is moved to x = -X(100).
    Sdk_39_Main.Btn_Add(
        125,
        12,
        573,
        213,
        R.drawable.bg_flat_button_faq,
        "831110",
        Sdk_39_Main.Object_Params("401000-1-125", -Sdk_39_Main.Y(0)).y,
        Sdk_39_Main.X(300),
        true,
        object : Params_Btn {
            override fun Click(view: View) {
                Sdk_39_Main.Close_keyboard(activity as Activity)
                Var_Object?.set(211, 60)
                // Hides 568000-12-125 before sending the same ClientInfo request as button 10.
                Sdk_39_Main.Object("568000-12-125")._Set_Invisible()
                var id_api = "15"
                var url_api = "/api/values/ClientInfo"
                var form_key =
                    Create_Data(9, null)
                val api_get_auth_send =
                    arrayOf<Any?>(
                        id_api,
                        url_api,
                        form_key
                    )
                val out_net = String_To_JSONArray(api_get_auth_send).toString()
                Api_New().getAPI_Data(
                    API_URL,
                    Var_Object!!,
                    out_net,
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("571120-0-125"), View.ROTATION, 360f)
                        .setDuration(1000),
                    ProfilPhoneClick()
                )
            }

            override fun Params(view: View) {
                view.setVisibility(View.INVISIBLE)
                Sdk_39_Main.Params("568030" + view._Id).x = -Sdk_39_Main.X(100)
            }

            override fun BackgroundResource(view: View, click: Boolean) {
            }
        }
    )

    // The result bar and loader use the same layout as on form 123: the bar sits Y(150) above the
    // usable bottom and is hidden, and the loader sits at half the container height.
    Sdk_39_Main.Object_Add(
        125,
        0,
        585,
        null,
        "831000-0-125&578000-0&0",
        (Sdk_39_Main.Params("831000-0").height - Sdk_39_Lib.GetNavigationBarHeight(
            context,
            Var_Object?.get(209)
        )).toInt() - Sdk_39_Main.Y(150),
        null,
        object : Params {
            override fun Params(target: View?) {
                target!!.setVisibility(View.INVISIBLE)
            }

        })

    Sdk_39_Main.Object_Add(
        125, 0, 571, null,
        "831000-0-125&571000-0&0",
        Sdk_39_Main.Params("831000-0").height / 2,
        null,
        null
    )
}

/**
 * Builds form 126 for the e-mail. It adds an address field, a send button that runs
 * CheckEmailForFree after a pattern check, a code field that sends ValidateEmail at four
 * characters, a resend button, a result bar and a loader. Replies go to ProfilREmailClick,
 * ProfilEmailChange and ProfilEmailClick.
 */
fun PROFIL_R_EMAIL(_Class: ArrayList<*>?, _id: Int, str: String?) {
    Edit_Add(
        126,
        0,
        584,
        "login:login",
        244,
        "832110&401000-0&200",
        "832100-0",
        Sdk_39_Main.Y(90),
        3,
        0,
        true
    )
    (Sdk_39_Main.Object("401100-0-126") as EditText).addTextChangedListener(object :
        TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            /*  вызвать после изменения */
            if (s!!.length > 6) {
                if (Sdk_39_Main.Object("568000-10-126")!!.getVisibility() == View.INVISIBLE) {
                    Sdk_39_Main.Anim_Object(
                        1,
                        Sdk_39_Main.Object("568000-10-126"),
                        200,
                        0,
                        0,
                        0,
                        0,
                        0
                    )
                }
            }
            if (s.length < 6) {
                if (Sdk_39_Main.Object("568000-10-126")!!.getVisibility() == View.VISIBLE) {
                    Sdk_39_Main.Anim_Object(
                        0,
                        Sdk_39_Main.Object("568000-10-126"),
                        200,
                        0,
                        0,
                        0,
                        0,
                        0
                    )
                }
            }
            // Whenever the send button counts as visible, the code field, 573000-0-126 and the
            // resend button are hidden, so editing the address puts the code step away again.
            if (Sdk_39_Main.Object("568000-10-126")!!._Get_Visible()) {
                Sdk_39_Main.Object("401000-1-126")!!._Set_Invisible()
                Sdk_39_Main.Object("573000-0-126")!!._Set_Invisible()
                Sdk_39_Main.Object("568000-12-126")!!._Set_Invisible()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            /* что вероятно будет набрано */
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            /* что только что набрал пользователь */
        }
    })

    Sdk_39_Main.Btn_Add(
        126,
        10,
        580,
        243,
        R.drawable.bg_flat_button,
        "832000",
        (Sdk_39_Main.Params("832000-0").height - Sdk_39_Lib.GetNavigationBarHeight(
            context,
            Var_Object?.get(209)
        )).toInt() - Sdk_39_Main.Y(100),
        null,
        true,
        object : Params_Btn {
            override fun Click(view: View) {
                Sdk_39_Main.Close_keyboard(activity as Activity)
                Var_Object?.set(211, 60)
                var id_api = "14"
                val url_api = "/api/client/CheckEmailForFree"
                // Create_Data(22) builds the body; the resend button uses the same one.
                val form_key = Create_Data(22, null)

                val api_get_auth_send =
                    arrayOf<Any?>(
                        id_api,
                        url_api,
                        form_key
                    )
                val out = String_To_JSONArray(api_get_auth_send).toString()
                // _Error is shared; clearing it first means only the check below decides whether
                // the request is sent.
                Var_Object!!._Error.clear()
                // The address must match Android's EMAIL_ADDRESS pattern; otherwise its error
                // label gets dictionary text 985 and no request is sent.
                if (!Patterns.EMAIL_ADDRESS.matcher(Sdk_39_Main.Object("401100-0-126")._EditText.toString()).matches()) {
                    Var_Object?._Error?.add(Sdk_39_Main.Object("401090-0-126"))
                    Sdk_39_Main.Object("401090-0-126")._Text = _DIC(out, 985)
                }
                if (Var_Object?._Error?.size == 0) {
                    Api_New().getAPI_Data(
                        API_URL,
                        Var_Object!!,
                        out,
                        ObjectAnimator.ofFloat(
                            Sdk_39_Main.Object("571120-0-126"),
                            View.ROTATION, 360f
                        ).setDuration(1000),
                        ProfilREmailClick()
                    )
                } else {
                    // With an invalid address nothing is sent, and Error_Send handles the
                    // collected label.
                    Sdk_39_Main.Error_Send()
                }
            }

            override fun Params(view: View) {
                view.setVisibility(View.INVISIBLE)
            }

            override fun BackgroundResource(view: View, click: Boolean) {
            }
        }
    )

    Edit_Add(
        126,
        1,
        586,
        "Cod:Cod",
        210,
        "832110&401000-1&0",
        "832100-0",
        Sdk_39_Main.Params("401000-0-126").height + Sdk_39_Main.Params("401000-0-126").y - Sdk_39_Main.Y(50),
        16,
        0,
        false
    )
    (Sdk_39_Main.Object("401100-1-126") as EditText).addTextChangedListener(object :
        TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // At exactly four characters, sends ValidateEmail (body Create_Data(23)) after closing
            // the keyboard; ProfilEmailChange handles the reply.
            if(s.length == 4){
                var id_api = "10"
                var url_api = "/api/client/ValidateEmail"
                var form_key =
                    Create_Data(23, null)
                val api_get_auth_send =
                    arrayOf<Any?>(
                        id_api,
                        url_api,
                        form_key
                    )
                val out_net = String_To_JSONArray(api_get_auth_send).toString()
                Sdk_39_Main.Close_keyboard(activity as Activity)

                Api_New().getAPI_Data(
                    API_URL,
                    Var_Object!!,
                    out_net,
                    ObjectAnimator.ofFloat(
                        Sdk_39_Main.Object("571120-0-126"),
                        View.ROTATION, 360f
                    ).setDuration(1000),
                    ProfilEmailChange()
                )

            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            /* что вероятно будет набрано */
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            /* что только что набрал пользователь */
        }
    })

    Sdk_39_Main.Object_Add(
        126,
        0,
        574,
        null,
        "832110&573000-0&0",
        Sdk_39_Main.Object_Params("401000-1-126", -Sdk_39_Main.Y(40)).getHY(),
        null,
        object : Params {
            override fun Params(target: View?) {
                target!!.setVisibility(View.INVISIBLE)

                Sdk_39_Main.Object("573030-0-126")._Set_Invisible()

            }

        })


    // Resend button 12 mirrors the one on form 125: label 213, width X(300), hidden at start, with
    // its 568030 part moved to x = -X(100).
    Sdk_39_Main.Btn_Add(
        126,
        12,
        573,
        213,
        R.drawable.bg_flat_button_faq,
        "832110",
        Sdk_39_Main.Object_Params("401000-1-126", -Sdk_39_Main.Y(0)).y,
        Sdk_39_Main.X(300),
        true,
        object : Params_Btn {
            override fun Click(view: View) {
                Sdk_39_Main.Close_keyboard(activity as Activity)
                Var_Object?.set(211, 60)
                // Hides 568000-12-126, then sends the same CheckEmailForFree body as the send
                // button, without its pattern check. The reply goes to ProfilEmailClick, not
                // ProfilREmailClick.
                Sdk_39_Main.Object("568000-12-126")._Set_Invisible()
                var id_api = "14"
                var url_api = "/api/client/CheckEmailForFree"
                var form_key =
                    Create_Data(22, null)

                val api_get_auth_send =
                    arrayOf<Any?>(
                        id_api,
                        url_api,
                        form_key
                    )
                val out_net = String_To_JSONArray(api_get_auth_send).toString()

                Api_New().getAPI_Data(
                    API_URL,
                    Var_Object!!,
                    out_net,
                    ObjectAnimator.ofFloat(
                        Sdk_39_Main.Object("571120-0-126"),
                        View.ROTATION, 360f
                    ).setDuration(1000),
                    ProfilEmailClick()
                )
            }

            override fun Params(view: View) {
                view.setVisibility(View.INVISIBLE)
                Sdk_39_Main.Params("568030" + view._Id).x = -Sdk_39_Main.X(100)
            }

            override fun BackgroundResource(view: View, click: Boolean) {
            }
        }
    )

    // Result bar Y(150) above the usable bottom, hidden at start; the loader below sits at half
    // the container height.
    Sdk_39_Main.Object_Add(
        126,
        0,
        585,
        null,
        "832000-0-126&578000-0&0",
        (Sdk_39_Main.Params("832000-0").height - Sdk_39_Lib.GetNavigationBarHeight(
            context,
            Var_Object?.get(209)
        )).toInt() - Sdk_39_Main.Y(150),
        null,
        object : Params {
            override fun Params(target: View?) {
                target!!.setVisibility(View.INVISIBLE)
            }

        })

    Sdk_39_Main.Object_Add(
        126, 0, 571, null,
        "832000-0-126&571000-0&0",
        Sdk_39_Main.Params("832000-0").height / 2,
        null,
        null
    )
}

/**
 * Builds form 127 for setting a password. It adds a new-password field and a repeat field, a send
 * button shown only when both have the same length above five, an eye button per field, a result
 * bar and a loader. Send compares the two texts before calling SetClientPassword.
 */
fun PROFIL_R_PASSWORD(_Class: ArrayList<*>?, _id: Int, str: String?) {
    GlobalScope.launch(Dispatchers.Main) {
        // When the last form id is 807010, title 833220-0 takes dictionary text 85 and 833250-0 is
        // hidden; otherwise both keep what they had.
        if (Var_Object!!._Forms_Id_Last == 807010) {
            Sdk_39_Main.Object("833220-0")._Text = _DIC("", 85)
            Sdk_39_Main.Object("833250-0")!!.setVisibility(View.INVISIBLE)
        }
    }
    Edit_Add(
        127,
        0,
        600,
        "login:login",
        246,
        "833110&401000-0&200",
        "833100-0",
        Sdk_39_Main.Y(90),
        6,
        0,
        true
    )
    (Sdk_39_Main.Object("401100-0-127") as EditText).addTextChangedListener(object :
        TextWatcher {
        // This watcher reads field 1, which is added further down; it only runs on later text
        // changes, when both fields exist.
        override fun afterTextChanged(s: Editable?) {
            /*  вызвать после изменения */
            var check = false
            var check_length = false

            // The button shows when this text is longer than five and both texts have the same
            // length. For example, two six-character texts that differ still show it, and the send
            // click then rejects them.
            if (s!!.length > 5) {
                check_length = true
            } else {
                check_length = false
            }
            if (Sdk_39_Main.Object("401100-1-127")._EditText.toString().length == s.length) {
                check = true
            } else {
                check = false
            }
            if ((check_length and check)) {
                if (Sdk_39_Main.Object("568000-10-127")!!.getVisibility() == View.INVISIBLE) {
                    Sdk_39_Main.Anim_Object(
                        1,
                        Sdk_39_Main.Object("568000-10-127"),
                        200,
                        0,
                        0,
                        0,
                        0,
                        0
                    )
                }
            } else {
                if (Sdk_39_Main.Object("568000-10-127")!!.getVisibility() == View.VISIBLE) {
                    Sdk_39_Main.Anim_Object(
                        0,
                        Sdk_39_Main.Object("568000-10-127"),
                        200,
                        0,
                        0,
                        0,
                        0,
                        0
                    )
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            /* что вероятно будет набрано */
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            /* что только что набрал пользователь */
        }
    })

    Sdk_39_Main.Btn_Add(
        127,
        10,
        580,
        248,
        R.drawable.bg_flat_button,
        "833000",
        (Sdk_39_Main.Params("833000-0").height - Sdk_39_Lib.GetNavigationBarHeight(
            context,
            Var_Object?.get(209)
        )).toInt() - Sdk_39_Main.Y(100),
        null,
        true,
        object : Params_Btn {
            override fun Click(view: View) {
                Sdk_39_Main.Close_keyboard(activity as Activity)
                Var_Object?.set(211, 60)
                // Create_Data(27) builds the SetClientPassword body, and ProfilPasswordClick
                // handles the reply.
                var id_api = "10"
                var url_api = "/api/client/SetClientPassword"
                var form_key =
                    Create_Data(27, null)
                val api_get_auth_send =
                    arrayOf<Any?>(
                        id_api,
                        url_api,
                        form_key
                    )
                val out_net = String_To_JSONArray(api_get_auth_send).toString()
                // Errors are collected in the list at Var_Object slot 737, cast unchecked and
                // cleared on every tap.
                val data_error = Var_Object?.get(737) as ArrayList<Any?>
                data_error.clear()
                // When the two fields' _EditText values differ, both error labels get dictionary
                // text 249 and the request is not sent.
                if (Sdk_39_Main.Object("401100-0-127")._EditText!! != Sdk_39_Main.Object("401100-1-127")._EditText
                ) {
                    data_error.add(Sdk_39_Main.Object("401090-1-127"))
                    (Sdk_39_Main.Object("401090-1-127") as TextView).setText(
                        _DIC(
                            out_net,
                            249
                        )
                    )
                    data_error.add(Sdk_39_Main.Object("401090-0-127"))
                    (Sdk_39_Main.Object("401090-0-127") as TextView).setText(
                        _DIC(
                            out_net,
                            249
                        )
                    )

                }
                if (data_error.size > 0) {
                    Sdk_39_Main.Error_Send()
                } else {
                    Api_New().getAPI_Data(
                        API_URL,
                        Var_Object!!,
                        out_net,
                        ObjectAnimator.ofFloat(
                            Sdk_39_Main.Object("571120-0-127"),
                            View.ROTATION, 360f
                        ).setDuration(1000),
                        ProfilPasswordClick()
                    )
                }
            }

            override fun Params(view: View) {
                view.setVisibility(View.INVISIBLE)
            }

            override fun BackgroundResource(view: View, click: Boolean) {
            }
        }
    )

    // Repeat field 1 (label 247) sits Y(50) above the bottom of field 0's container. Its watcher
    // mirrors field 0's with the roles swapped, so typing in either field updates the send button.
    Edit_Add(
        127,
        1,
        586,
        "Cod:Cod",
        247,
        "833110&401000-1&200",
        "833100-0",
        Sdk_39_Main.Params("401000-0-127").height + Sdk_39_Main.Params("401000-0-127").y - Sdk_39_Main.Y(50),
        6,
        0,
        true
    )
    (Sdk_39_Main.Object("401100-1-127") as EditText).addTextChangedListener(object :
        TextWatcher {
        override fun afterTextChanged(s: Editable) {
            /*  вызвать после изменения */
            var check = false
            var check_length = false

            if (s.length > 5) {
                check_length = true
            } else {
                check_length = false
            }
            if (Sdk_39_Main.Object("401100-0-127")._EditText.toString().length == s.length) {
                check = true
            } else {
                check = false
            }
            if ((check_length and check)) {
                if (Sdk_39_Main.Object("568000-10-127")!!.getVisibility() == View.INVISIBLE) {
                    Sdk_39_Main.Anim_Object(
                        1,
                        Sdk_39_Main.Object("568000-10-127"),
                        200,
                        0,
                        0,
                        0,
                        0,
                        0
                    )
                }
            } else {
                if (Sdk_39_Main.Object("568000-10-127")!!.getVisibility() == View.VISIBLE) {
                    Sdk_39_Main.Anim_Object(
                        0,
                        Sdk_39_Main.Object("568000-10-127"),
                        200,
                        0,
                        0,
                        0,
                        0,
                        0
                    )
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            /* что вероятно будет набрано */
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            /* что только что набрал пользователь */
        }
    })

    // Eye button 15 serves field 0; it sits Y(15) above the bottom of field 0's container with
    // width X(620). Button 16 below does the same for field 1.
    Sdk_39_Main.Btn_Add(
        127,
        15,
        599,
        0,
        R.drawable.bg_flat_button,
        "833000",
        (Sdk_39_Main.Params("401000-0-127").height + Sdk_39_Main.Params("401000-0-127").y) - Sdk_39_Main.Y(15),
        Sdk_39_Main.X(620),
        true,
        object : Params_Btn {
            override fun Click(view: View) {
                // At _Select 0, a tap sets 1, removes the transformation from 401100 and 401110 of
                // field 0, hides icon 568050 and shows 568055. At any other value it sets 0,
                // restores PasswordTransformationMethod and swaps the icons back.
                if (view._Select == 0) {
                    view._Select = 1
                    (Sdk_39_Main.Object("401100-0-127") as EditText).setTransformationMethod(
                        null
                    )
                    (Sdk_39_Main.Object("401110-0-127") as TextView).setTransformationMethod(
                        null
                    )
                    Sdk_39_Main.Object("568050" + view._Id)!!.setVisibility(
                        View.INVISIBLE
                    )
                    Sdk_39_Main.Object("568055" + view._Id)!!.setVisibility(
                        View.VISIBLE
                    )
                } else {
                    view._Select = 0
                    (Sdk_39_Main.Object("401100-0-127") as EditText).setTransformationMethod(
                        PasswordTransformationMethod.getInstance()
                    )
                    (Sdk_39_Main.Object("401110-0-127") as TextView).setTransformationMethod(
                        PasswordTransformationMethod.getInstance()
                    )
                    Sdk_39_Main.Object("568050" + view._Id)!!.setVisibility(
                        View.VISIBLE
                    )
                    Sdk_39_Main.Object("568055" + view._Id)!!.setVisibility(
                        View.INVISIBLE
                    )
                }
            }

            // Params is empty, so the eye buttons are visible from the start, unlike the send
            // button.
            override fun Params(view: View) {
            }

            override fun BackgroundResource(view: View, click: Boolean) {
            }
        }
    )

    Sdk_39_Main.Btn_Add(
        127,
        16,
        599,
        0,
        R.drawable.bg_flat_button,
        "833000",
        (Sdk_39_Main.Params("401000-1-127").height + Sdk_39_Main.Params("401000-1-127").y) - Sdk_39_Main.Y(15),
        Sdk_39_Main.X(620),
        true,
        object : Params_Btn {
            override fun Click(view: View) {
                // Same toggle as button 15, applied to the views of field 1.
                if (view._Select == 0) {
                    view._Select = 1
                    (Sdk_39_Main.Object("401100-1-127") as EditText).setTransformationMethod(
                        null
                    )
                    (Sdk_39_Main.Object("401110-1-127") as TextView).setTransformationMethod(
                        null
                    )
                    Sdk_39_Main.Object("568050" + view._Id)!!.setVisibility(
                        View.INVISIBLE
                    )
                    Sdk_39_Main.Object("568055" + view._Id)!!.setVisibility(
                        View.VISIBLE
                    )
                } else {
                    view._Select = 0
                    (Sdk_39_Main.Object("401100-1-127") as EditText).setTransformationMethod(
                        PasswordTransformationMethod.getInstance()
                    )
                    (Sdk_39_Main.Object("401110-1-127") as TextView).setTransformationMethod(
                        PasswordTransformationMethod.getInstance()
                    )
                    Sdk_39_Main.Object("568050" + view._Id)!!.setVisibility(
                        View.VISIBLE
                    )
                    Sdk_39_Main.Object("568055" + view._Id)!!.setVisibility(
                        View.INVISIBLE
                    )
                }
            }

            override fun Params(view: View) {
            }

            override fun BackgroundResource(view: View, click: Boolean) {
            }
        }
    )

    // The result bar sits Y(150) above the usable bottom and starts hidden; the loader after it
    // sits at half the container height.
    Sdk_39_Main.Object_Add(
        127,
        0,
        585,
        null,
        "833000-0-127&578000-0&0",
        (Sdk_39_Main.Params("833000-0").height - Sdk_39_Lib.GetNavigationBarHeight(
            context,
            Var_Object?.get(209)
        )).toInt() - Sdk_39_Main.Y(150),
        null,
        object : Params {
            override fun Params(target: View?) {
                target!!.setVisibility(View.INVISIBLE)
            }

        })

    Sdk_39_Main.Object_Add(
        127, 0, 571, null,
        "833000-0-127&571000-0&0",
        Sdk_39_Main.Params("833000-0").height / 2,
        null,
        null
    )
}
