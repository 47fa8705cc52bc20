/*
 * Defines getBonus, a Runnable that builds the bonus screen on form 111 and then asks the server
 * for fresh client info. The screen shows the card number as a barcode, with its text and the
 * balance beneath. The form is built only while view 817000-0-111 is absent, so later runs go
 * straight to the request. The request goes through Api_New.getAPI_Data with an Api_Status_New
 * callback. On launch it hides view 568000-15-111 and shows a spinning 571000-0-111. On completion
 * it stores new client info when ErrorCode is 0 and redraws the balance. Completion and error both
 * swap the two views back.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.LinearInterpolator

import com.google.zxing.BarcodeFormat
import com.ixnotec.R
import com.priretra.API_URL
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Lib.String_To_JSONArray
import com.priretra.Lib.String_To_JSONObject
import com.priretra.Lib.encodeAsBitmap
import com.priretra.System._Get_Object
import com.priretra.System.get_ClientInfo
import com.priretra.System.get_Login
import com.priretra.System.get_ManagerProfil
import com.priretra.System.set_ClientInfo
import com.priretra.Update_Object
import com.priretra.Var_Object
import com.priretra.activity
import com.pelvavio.rupro.Params_Btn
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro.Obj_I
import com.pelvavio.rupro.Obj_Layout
import com.pelvavio.rupro.Obj_T
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro._Anim_Invisible
import com.pelvavio.rupro._Anim_Visible

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

var getBonus = Runnable {
    // строим форму, если она ещё не создана
    if (Obj_V("817000-0-111") == null) {

        // Form 111's old objects are cleared before the form is recreated, so the controls below
        // land on a fresh form.
        Sdk_39_Main.Clear_Object_Forms(111)
        Sdk_39_Main.Create_Form(111, null, 1, 0, 2, "", null, 10, null, 111)

        Sdk_39_Main.Btn_Add(111, 15, 575, 267, R.drawable.bg_flat_button_faq, "817000",
            Obj_Layout("817030-0", Sdk_39_Main.Y(40))?.hy, null, true,
            object : Params_Btn {
                override fun Params(view: View) {

                }

                override fun Click(view: View) {
                    // открываем ссылку, сохранённую в Var_Object[690]
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(Var_Object?.get(690) as String)
                    )
                    // If activity is null, the click does nothing.
                    activity?.startActivity(intent)
                }

                override fun BackgroundResource(view: View, isTouch: Boolean) {

                }
            })

        Sdk_39_Main.Object_Add(
            111,
            0,
            571,
            null, "817000&571000-0&0",
            Obj_Layout("568000-15-111", Sdk_39_Main.Y(5))?.y,
            null,
            null
        )
        // Because the call is null-safe, a missing client info makes code the text "null". That is
        // 4 characters long, so it is drawn as CODE_128.
        Var_Object?.get_ClientInfo()?._Get_Object("Card").toString().let { code ->

            var codeType = BarcodeFormat.EAN_13

            // EAN_13 needs 13 digits. Shorter and longer codes fall back to CODE_128, which takes
            // any length. For example, "12345678" is drawn as CODE_128.
            if (code.length != 13) codeType = BarcodeFormat.CODE_128

            (Obj_I("817100-0-111")?.apply {
                // The bitmap is sized to the width and height of the 817100 layout, so the barcode
                // fills its image view.
                setImageBitmap(
                    encodeAsBitmap(
                        code,
                        Obj_Layout("817100-0-111", 0)?.w,
                        Obj_Layout("817100-0-111", 0)?.h,
                        codeType
                    )
                )
            })
            (Obj_T("817110-0-111"))?.text = code

            (Obj_T("817030-0-111"))?.text =
                "%.2f".format(
                    Var_Object?.get_ClientInfo()?._Get_Object("FullBalance").toString().toDouble()
                )

        }

        // добавляем новую фрейм-панель
        Sdk_39_Main.Add_Panel(111, "807110-0-102&817000-0&0", -Sdk_39_Main.Y(0))
    }
    // region API: отправим данные на сервер
    val var_Search = arrayOf(
        "operator","phone"
    )

    // toInt throws NumberFormatException when "oper" is missing or not an integer. That aborts the
    // Runnable before any request is sent.
    val var_String = arrayOf<Any?>(
        Var_Object?.get_ManagerProfil()?._Get_Object("oper").toString().toInt(),
        Var_Object?.get_Login().toString()
    )

    // The request is a three-item array: "18", the ClientInfo path, and the operator/phone JSON
    // object as a string. It goes through String_To_JSONArray and is sent as one string.
    val strData = arrayOf<Any>(
        "18",
        "/api/values/ClientInfo",
        String_To_JSONObject(var_Search, var_String).toString()

    ).run {
        String_To_JSONArray(this)
    }.toString()

    // если анимация не задействована - запускаем
    if (Obj_V("571000-0-111")?.visibility == View.INVISIBLE) {

        // This is a one-second 360-degree turn of the 571120 view. It only gets its endless repeat
        // in notifyLaunch. The request is sent only while 571000-0-111 is invisible, and launch
        // shows that view while completion and error hide it. So running getBonus again during a
        // request skips the send.
        val anim = ObjectAnimator.ofFloat(Obj_V("571120-0-111"), View.ROTATION, 360f).setDuration(1000)

        // Var_Object!! throws if the shared object is null. The same object is passed as the
        // request's var_Object.
        Api_New().getAPI_Data(API_URL, Var_Object!!, strData, anim,
            object : Api_Status_New {

                override fun Runnable_notifyLaunch(
                    var_Object: ArrayList<*>?,
                    noResult: Any?,
                    var_Object_Temp: ObjectAnimator?
                ) {

                    // View changes are posted to the main dispatcher, so they run on the UI thread
                    // whichever thread calls this.
                    GlobalScope.launch(Dispatchers.Main) {

                        Obj_V("568000-15-111")
                            ?.let { _Anim_Invisible(it, 200L) }

                        Obj_V("571000-0-111")
                            ?.let { _Anim_Visible(it, 200L) }

                        // An infinite RESTART repeat with a linear interpolator gives a steady,
                        // continuous spin. It lasts until completion or error resets the animator.
                        var_Object_Temp?.repeatCount = ObjectAnimator.INFINITE
                        var_Object_Temp?.repeatMode = ObjectAnimator.RESTART
                        var_Object_Temp?.interpolator = LinearInterpolator()
                        var_Object_Temp?.start()
                    }
                }

                // var_Result is cast unchecked to ArrayList<Any?>. A result of another type throws
                // ClassCastException here.
                override fun Runnable_notifyCompletion(
                    var_Object: ArrayList<*>?,
                    var_Result: Any?,
                    noResult: Any?,
                    var_Object_Temp: ObjectAnimator?
                ) {

                    (var_Result as ArrayList<Any?>).run {
                        // Only ErrorCode 0 replaces the stored client info. With any other code
                        // the old info stays, and the block below redraws the old balance.
                        if (_Get_Object("ErrorCode").toString().toInt() == 0) {
                            Var_Object?.set_ClientInfo(this)
                            // шапка бокового меню: имя и телефон клиента
                            GlobalScope.launch(Dispatchers.Main) { Update_Object(0, null) }
                        }

                        // This runs whatever the ErrorCode, so the balance shown always matches
                        // what is stored in Var_Object. For example, a FullBalance of 12.5 shows
                        // as "12.50" in the default locale's decimal format.
                        GlobalScope.launch(Dispatchers.Main) {
                            "%.2f".format(
                                Var_Object?.get_ClientInfo()?._Get_Object("FullBalance").toString()
                                    .toDouble()
                            ).let { s ->
                                Obj_T("817030-0-111")?.text = s
                            }

                            Obj_V("568000-15-111")
                                ?.let { _Anim_Visible(it, 200L) }

                            Obj_V("571000-0-111")
                                ?.let { _Anim_Invisible(it, 200L) }

                            // The animator is not cancelled. Its target becomes 0 degrees with
                            // zero duration, and the repeat count set at launch is left as it is.
                            var_Object_Temp?.setFloatValues(0f)
                            var_Object_Temp?.setDuration(0)
                        }
                    }
                }

                override fun Runnable_notifyError(
                    var_Object: ArrayList<*>?,
                    var_Result: Any?,
                    noResult: Any?,
                    var_Object_Temp: ObjectAnimator?
                ) {

                    // The error path restores the same views as completion but leaves the balance
                    // text and stored client info untouched.
                    GlobalScope.launch(Dispatchers.Main) {

                        Obj_V("568000-15-111")
                            ?.let { _Anim_Visible(it, 200L) }

                        Obj_V("571000-0-111")
                            ?.let { _Anim_Invisible(it, 200L) }

                        var_Object_Temp?.setFloatValues(0f)
                        var_Object_Temp?.setDuration(0)
                    }
                }
            }
        )
    }
    //endregion
}
