/*
 * Handles the launch, completion and error callbacks of a login request. On launch it runs three
 * Anim_Object calls on the main thread and starts the supplied animator looping. On completion it
 * stores the response as the user record in Var_Object. If that record succeeded and has
 * user_detail, it adds the request's id and the logo bytes, then calls
 * loginRClickNotifyCompletion. On error, a 400 reply with success "false" and count above one
 * leads to a delayed loginRClickNotifyError, and other cases are sent to Error_Send_v3. Var_Object
 * is changed on the calling thread, while all UI work is posted to the main dispatcher.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator

import com.priretra.Api.Api_Status_New
import com.priretra.Lib.JSONArray_To_Array_HTTP
import com.priretra.System._Get_Object
import com.priretra.System._Is_Data
import com.priretra.System._Set_Object
import com.priretra.System.get_Id
import com.priretra.System.get_User
import com.priretra.System.set_User
import com.priretra.Var_Object
import com.pelvavio.rupro.Error_Send_v3
import com.pelvavio.rupro.Obj_T
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro._DIC

import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.apache.commons.io.IOUtils
import org.json.JSONArray

@Suppress("UNCHECKED_CAST")
class LoginClickCallback : Api_Status_New {
    override fun Runnable_notifyLaunch(
        list: ArrayList<*>?,
        apiRequest: Any?,
        objectAnimator: ObjectAnimator?
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("568000-12-100"), 200, 0, 0, 0, 0, 0)
            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("805900-0-100"), 0, 0, 0, 0, 0, 0)
            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-100"), 200, 0, 0, 0, 0, 0)

            // The animator must be non-null, because the !! throws inside the coroutine, where
            // nothing here catches it.
            objectAnimator!!.repeatCount = ObjectAnimator.INFINITE
            objectAnimator.repeatMode = ObjectAnimator.RESTART
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.start()
        }
    }
    override fun Runnable_notifyCompletion(
        list: ArrayList<*>?,
        response: Any?,
        apiRequest: Any?,
        objectAnimator: ObjectAnimator?
    ) {
        // Overwrites the user record with the whole response; the cast is unchecked, and a
        // response of another type throws out of this method.
        Var_Object?.set_User(response as ArrayList<Any?>)
        val success = Var_Object?.get_User()?._Get_Object("success")
        // Only the exact string "true" passes; any other value skips straight to
        // loginRClickNotifyCompletionAnim.
        if (success == "true") {
            val is_data = Var_Object?.get_User()?._Is_Data("user_detail")
            if (is_data == true) {
                val user_detail = Var_Object?.get_User()?._Get_Object("user_detail")
                JSONArray_To_Array_HTTP(0, user_detail.toString(), Var_Object?.get_User())
                Var_Object?.get_User()?.add("key_id_user")
                // The third element of the request is appended right after the "key_id_user" entry.
                Var_Object?.get_User()?.add((apiRequest as JSONArray)[2])

                // Download the user's logo and keep its bytes; failures are ignored
                try {
                    // Index 223 holds the base URL; substring(1) drops the first character of
                    // ic_logo, so "xlogo.png" is appended as "logo.png", and an empty ic_logo
                    // throws and is swallowed below.
                    val url_logo = Var_Object!![223] as String
                    val icLogo = Var_Object?.get_User()?._Get_Object("ic_logo")
                    val ic =
                        URL(url_logo + icLogo.toString().substring(1)).openConnection().getInputStream()
                    // use closes the connection's stream once all bytes are read.
                    val img = ic.use { IOUtils.toByteArray(it) }
                    // From here on ic_logo holds a byte array instead of the path it held before.
                    Var_Object?.get_User()?._Set_Object("ic_logo", img)
                    (Var_Object!![28] as ArrayList<Any?>).add(img)
                    (Var_Object!![29] as ArrayList<Any?>).add("1&955&1")
                } catch (_: Throwable) {
                }
                // loginRClickNotifyCompletion runs only when success is "true" and user_detail is present.
                GlobalScope.launch(Dispatchers.Main) {
                    loginRClickNotifyCompletion()
                }
            }
        }
        // Runs after every completion, whether or not the success branch ran.
        GlobalScope.launch(Dispatchers.Main) {
            loginRClickNotifyCompletionAnim(objectAnimator)
        }
    }
    override fun Runnable_notifyError(
        list: ArrayList<*>?,
        response: Any?,
        apiRequest: Any?,
        objectAnimator: ObjectAnimator?
    ) {
        try {
            // The status is compared as an object, so only an element equal to the Int 400
            // matches; a response that is not a list throws and ends in the catch below.
            if ((response as ArrayList<*>)[0] == 400) {
                // Shadows the outer response; from here on response names the parsed body, not the
                // raw list.
                val response = Sdk_39_Lib.JSONArray_To_Array(0, response[1] as String?)
                val success = response._Get_Object("success")
                if (success == "false") {
                    // A missing count makes count null, so the !! below throws and is reported
                    // with _DIC(157); count 2 takes the animated path, while 1 or 0 goes to the
                    // _DIC(158) report.
                    val count = response._Get_Object("count")?.toString()?.toInt()
                    if (count!! > 1) {
                        GlobalScope.launch(Dispatchers.Main) {
                            Obj_T("577030-0-1")?._DIC(30)
                            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("577000-0-1"), 200, 0, 0, 0, 0, 0)
                            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("805000-0-100"), 400, 0, 0, 0, 0, 0)
                            // Waits one second off the main thread, then returns to it for
                            // loginRClickNotifyError.
                            GlobalScope.launch(Dispatchers.IO) {
                                // The sleep blocks an IO thread, so the main thread stays free
                                // during the one-second delay.
                                Thread.sleep(1000)
                                GlobalScope.launch(Dispatchers.Main) {
                                    loginRClickNotifyError()
                                }
                            }
                        }
                    } else {
                        Error_Send_v3(Var_Object?._DIC(158),
                            Obj_V("401100-1-100")?.get_Id()
                        )
                    }
                }
            }
        } catch (_: Throwable) {
            Error_Send_v3(Var_Object?._DIC(157),
                Obj_V("401100-1-100")?.get_Id()
            )
        }

        // Runs after every error path, including the delayed one, and passes 1, 0, 0 as first
        // arguments for the three objects that Runnable_notifyLaunch passed 0, 1, 1. It then sets
        // the animator to the single value 0 with zero duration.
        GlobalScope.launch(Dispatchers.Main) {
            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("568000-12-100"), 200, 0, 0, 0, 0, 0)
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("805900-0-100"), 200, 0, 0, 0, 0, 0)
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-100"), 200, 0, 0, 0, 0, 0)
            objectAnimator!!.setFloatValues(0f)
            objectAnimator.duration = 0
        }
    }
}
