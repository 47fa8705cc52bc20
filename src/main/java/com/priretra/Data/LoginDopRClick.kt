/*
 * Handles the launch, completion and error callbacks of a login request, and each callback hands
 * its UI work to the main thread through GlobalScope coroutines. On completion, the response list
 * becomes the user record in Var_Object. If that record's "success" is "true" and it has
 * "user_detail", the details are expanded into the record, the request id is appended, and a logo
 * is downloaded into it. The completion animation is launched whether or not login succeeded.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import com.priretra.Api.Api_Status_New
import com.priretra.Lib.JSONArray_To_Array_HTTP
import com.priretra.System._Get_Object
import com.priretra.System._Is_Data
import com.priretra.System._Set_Object
import com.priretra.System.get_User
import com.priretra.System.set_User
import com.priretra.Var_Object
import com.pelvavio.rupro.Sdk_39_Lib
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.apache.commons.io.IOUtils
import org.json.JSONArray

class LoginDopRClick : Api_Status_New {

    override fun Runnable_notifyLaunch(
        globalList: ArrayList<*>?,
        apiRequest: Any?,
        animator: ObjectAnimator?
    ) {

        // The launch returns at once and does not wait for the main-thread work.
        GlobalScope.launch(Dispatchers.Main){ loginNotifyLaunch(animator) }
    }

    override fun Runnable_notifyCompletion(
        globalList: ArrayList<*>?,
        apiResponse: Any?,
        apiRequest: Any?,
        animator: ObjectAnimator?
    ) {

        // The cast throws if apiResponse is not an ArrayList; if Var_Object is null, nothing is
        // stored.
        Var_Object?.let { set_User(it, apiResponse as ArrayList<Any?>) }
        // If Var_Object is null the chain yields null, so the whole success branch is skipped.
        if (Var_Object?.let { get_User(it) }?.let {
                _Get_Object(it, "success")
            } == "true"
        ) {

            if (Var_Object?.let { get_User(it) }?.let { _Is_Data(it, "user_detail") } == true) {

                JSONArray_To_Array_HTTP(
                    0,
                    Var_Object?.let { get_User(it) }?.let {
                        _Get_Object(it, "user_detail")
                    }.toString(),
                    Var_Object?.let { get_User(it) }
                )

                // Key then value, so the id from apiRequest index 2 is stored under
                // "key_id_user".
                Var_Object?.let { get_User(it) }?.add("key_id_user")
                // The cast throws if apiRequest is not a JSONArray, and get(2) throws if it has
                // fewer than three entries; both happen outside the try.
                Var_Object?.let { get_User(it) }?.add((apiRequest as JSONArray).get(2))
                try {
                    // Base from Var_Object[223] plus ic_logo without its first character, e.g.
                    // "/a.png" becomes "a.png".
                    val url =
                        URL(
                            Var_Object!![223] as String + Var_Object?.let { get_User(it) }?.let {
                                _Get_Object(it, "ic_logo")
                            }
                                .toString()
                                .substring(1)
                        )
                    // The download blocks the calling thread until the whole body is read; use
                    // closes the stream afterwards.
                    val connection = url.openConnection()
                    val inputStream = connection.getInputStream()
                    val bytes = inputStream.use { IOUtils.toByteArray(it) }
                    // The downloaded bytes replace the "ic_logo" entry and are also added to the
                    // lists at Var_Object[28] and [29], which are paired with the next add.
                    Var_Object?.let { get_User(it) }?.let { _Set_Object(it, "ic_logo", bytes) }
                    (Var_Object!![28] as ArrayList<Any?>).add(
                        bytes
                    )
                    (Var_Object!![29] as ArrayList<Any?>).add(
                        "1&955&1"
                    )
                } catch (t: Throwable) {
                    // a logo that cannot be loaded is skipped
                }

                // This is reached only when success is "true" and user_detail is present.
                GlobalScope.launch(Dispatchers.Main){ loginNotifyCompletion() }

            }
        }
        GlobalScope.launch(Dispatchers.Main){ loginNotifyCompletionAnim(animator) }

    }

    override fun Runnable_notifyError(
        globalList: ArrayList<*>?,
        apiResponse: Any?,
        apiRequest: Any?,
        animator: ObjectAnimator?
    ) {

        val outputList = apiResponse as ArrayList<Any?>
        // The error message appears only for status 400 with success "false" and count above 1.
        if (outputList[0] == 400) {

            val array_res: ArrayList<Any?> =
                Sdk_39_Lib.JSONArray_To_Array(0, outputList[1] as String?)
            if ((_Get_Object(
                    array_res,
                    "success"
                )) == "false"
            ) {

                // A missing count fails the !! and a non-numeric count fails toInt; either throws
                // before the final animation launch.
                if (_Get_Object(
                        array_res, "count"
                    )?.toString()?.toInt()!! > 1
                ) {

                    GlobalScope.launch(Dispatchers.Main){ loginNotifyError() }
                }
            }
        }
        // Always runs, even when no error message is shown.
        GlobalScope.launch(Dispatchers.Main){ loginNotifyErrorAnim(animator) }
    }
}
