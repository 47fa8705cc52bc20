/*
 * Builds a menu of two buttons and the screens behind it: an FAQ list, a country document list, an
 * articles list and a single article text. Each loader adds object 571 to its form and calls
 * Api_New.getAPI_Data with a request array that is serialized to a string, plus a rotation
 * animator for that form's 571120 object. In the callbacks, the spinner changes run on
 * Dispatchers.Main: Anim_Object mode 1 on launch, and mode 0 after completion or error. Parsed
 * results go to Create_Load_Object, or into Var_Object slot 501. Var_Object slot 218 must hold the
 * selected View, whose data gives the articles list and the article id.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Build
import android.text.Html
import android.view.View
import android.view.animation.LinearInterpolator
import com.ixnotec.R
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Lib.String_To_JSONArray
import com.priretra.System.get_Data
import com.priretra.System.get_Height
import com.priretra.System.get_Id
import com.priretra.System.get_User
import com.priretra.System._Get_Object
import com.priretra.System._Set_Object
import com.priretra.System.set_Select
import com.priretra.Create_Load_Object
import com.priretra.API_URL
import com.priretra.Var_Object
import com.pelvavio.rupro.Obj_I
import com.pelvavio.rupro.Open_Form
import com.pelvavio.rupro.Params_Btn
import com.pelvavio.rupro.Sdk_39_Lib.JSONArray_To_Array
import com.pelvavio.rupro.Sdk_39_Main.Anim_Object
import com.pelvavio.rupro.Sdk_39_Main.Btn_Add
import com.pelvavio.rupro.Sdk_39_Main.Clear_Object_Forms
import com.pelvavio.rupro.Sdk_39_Main.Close_Form
import com.pelvavio.rupro.Sdk_39_Main.Create_Form
import com.pelvavio.rupro.Sdk_39_Main.Load_BM
import com.pelvavio.rupro.Sdk_39_Main.Object
import com.pelvavio.rupro.Sdk_39_Main.Object_Add
import com.pelvavio.rupro.Sdk_39_Main.Object_Params
import com.pelvavio.rupro.Sdk_39_Main.X
import com.pelvavio.rupro.Sdk_39_Main.Y
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Adds two buttons to form 151. The second button's vertical position comes from getHY() of the
 * params of "568000-0-151" at Y(60).
 */
fun SOVET_R() {
    Btn_Add(151, 0, 580, 62, R.drawable.bg_flat_button_ap_menu, "843110-0-151", Y(140), null, true, object : Params_Btn {
        // The icon view is found by prefixing "568090" to the button's id, and it gets a bitmap
        // from Load_BM using the key "1&837&1".
        override fun Params(v: View) { Obj_I("568090${v.get_Id()}")?.setImageBitmap(Load_BM("1&837&1", null)) }
        override fun BackgroundResource(v: View, i: Boolean) {}
        override fun Click(v: View) {
            // Form 152's objects are cleared before form 311 is opened with 152 as its last
            // argument.
            Clear_Object_Forms(152)
            Open_Form(311, 0, 152)
        }
    })

    Btn_Add(151, 1, 580, 63, R.drawable.bg_flat_button_ap_menu, "843110-0-151", Object_Params("568000-0-151", Y(60)).getHY(), null, true, object : Params_Btn {
        override fun Params(v: View) { Obj_I("568090${v.get_Id()}")?.setImageBitmap(Load_BM("1&838&1", null)) }
        override fun BackgroundResource(v: View, i: Boolean) {}
        override fun Click(v: View) {
            // With more than 6 user entries, form 312 opens. Otherwise the forms are closed and
            // the menu is animated back. This throws if Var_Object or its user data is null.
            if (Var_Object?.get_User()?.size!! > 6) Open_Form(312, 0, 161)
            else {
                Close_Form(0, null)

                // All three objects use Anim_Object mode 1 over 200 ms before 805000-0 is marked
                // selected.
                Anim_Object(1, Object("805000-0"), 200, 0, 0, 0, 0, 0)
                Anim_Object(1, Object("841080-0"), 200, 0, 0, 0, 0, 0)
                Anim_Object(1, Object("841090-0"), 200, 0, 0, 0, 0, 0)
                Object("805000-0").set_Select(1)

                // Every animator below runs for 300 ms. 841100-0 scales from 1.3 down to 1.0 on
                // both axes. 807200 and 807400 move left by X(720), 807300 moves right by the same
                // amount, and 807500 moves down by its own height.
                ObjectAnimator.ofFloat(Object("841100-0"), View.SCALE_X, 1.3f, 1.0f).setDuration(300).start()
                ObjectAnimator.ofFloat(Object("841100-0"), View.SCALE_Y, 1.3f, 1.0f).setDuration(300).start()
                ObjectAnimator.ofFloat(Object("807200-0"), View.TRANSLATION_X, 0f, -X(720).toFloat()).setDuration(300).start()
                ObjectAnimator.ofFloat(Object("807300-0"), View.TRANSLATION_X, 0f, X(720).toFloat()).setDuration(300).start()
                ObjectAnimator.ofFloat(Object("807400-0"), View.TRANSLATION_X, 0f, -X(720).toFloat()).setDuration(300).start()
                ObjectAnimator.ofFloat(Object("807500-0"), View.TRANSLATION_Y, 0f, Object("807500-0").get_Height ()).setDuration(300).start()
            }
        }
    })
}

fun FAQ_R() {
    // The vertical offset is half of getH() from the params of "844000-0-152" at Y(0).
    Object_Add(152, 0, 571, null, "844000-0-152&571000-0&0",
        Object_Params("844000-0-152", Y(0)).getH() / 2, null, null)

    // The request is the array ["6", "faqList"] turned into a string. The animator turns
    // 571120-0-152 to 360 degrees in 1000 ms, and Api_New passes it back to each callback as
    // spinnerAnimator. Var_Object!! throws if Var_Object is null.
    Api_New().getAPI_Data(API_URL, Var_Object!!, String_To_JSONArray(arrayOf("6", "faqList")).toString(),
        ObjectAnimator.ofFloat(Object("571120-0-152"), View.ROTATION, 360f).setDuration(1000),
        object : Api_Status_New {
            override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {
                GlobalScope.launch(Dispatchers.Main) {
                    Anim_Object(1, Object("571000-0-152"), 200, 0, 0, 0, 0, 0)
                    // An infinite repeat count with RESTART and a linear interpolator makes the
                    // one-second turn loop at an even speed.
                    spinnerAnimator!!.repeatCount = ValueAnimator.INFINITE
                    spinnerAnimator.repeatMode = ValueAnimator.RESTART
                    spinnerAnimator.interpolator = LinearInterpolator()
                    spinnerAnimator.start()
                }
            }
            override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {
                // The response must be an ArrayList, or the cast throws. Its "data" string is
                // parsed in mode 1 and loaded into form 152.
                Create_Load_Object(152, JSONArray_To_Array(1, (apiResponse as ArrayList<Any?>)._Get_Object("data") as String?), 1)
                GlobalScope.launch(Dispatchers.Main) {
                    Anim_Object(0, Object("571000-0-152"), 200, 0, 0, 0, 0, 0)
                    // The animator is not cancelled. Its only value becomes 0f and its duration 0.
                    spinnerAnimator!!.setFloatValues(0f)
                    spinnerAnimator.setDuration(0)
                }
            }

            // On error, only the same spinner cleanup runs and no content is loaded.
            override fun Runnable_notifyError(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {
                GlobalScope.launch(Dispatchers.Main) {
                    Anim_Object(0, Object("571000-0-152"), 200, 0, 0, 0, 0, 0)
                    spinnerAnimator!!.setFloatValues(0f)
                    spinnerAnimator.setDuration(0)
                }
            }
        })

}

fun COUNTRY_R() {
    Object_Add(161, 0, 571, null, "844000-0-161&571000-0&0",
        Object_Params("844000-0-161", Y(0)).getH() / 2,
        null, null)

    // The third request element is the user's key_id_user. It is null when get_User() returns
    // null, because the safe calls stop there.
    Api_New().getAPI_Data(API_URL, Var_Object!!, String_To_JSONArray(arrayOf("7", "aboutCountry/allDocument", Var_Object?.get_User()?._Get_Object("key_id_user"))).toString(),
        ObjectAnimator.ofFloat(Object("571120-0-161"), View.ROTATION, 360f).setDuration(1000),
        object : Api_Status_New {
            override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {
                GlobalScope.launch(Dispatchers.Main) {
                    Anim_Object(1, Object("571000-0-161"), 200, 0, 0, 0, 0, 0)
                    spinnerAnimator!!.repeatCount = ValueAnimator.INFINITE
                    spinnerAnimator.repeatMode = ValueAnimator.RESTART
                    spinnerAnimator.interpolator = LinearInterpolator()
                    spinnerAnimator.start()
                }
            }
            override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {
                val countryList = JSONArray_To_Array(1, (apiResponse as ArrayList<Any?>)._Get_Object("data") as String?)

                // Unpack the nested country and articles JSON of each entry
                for (i: Int in 0 until countryList.size) {
                    // Mode 1 output is used as a list and mode 0 output is read by key. For
                    // example, an entry whose country JSON has code "ab" gets name copied from the
                    // country and image "1&ab&1". That image key has the same form as the Load_BM
                    // keys used for the buttons.
                    val item = countryList[i] as ArrayList<Any?>
                    val country = JSONArray_To_Array(0, item._Get_Object("country") as String?)
                    item._Set_Object("country", country)
                    item._Set_Object("name", country._Get_Object("name"))
                    item._Set_Object("image", "1&" + country._Get_Object("code") + "&1")
                    // The articles string is replaced in place by its parsed list, so later
                    // readers of "articles" get an ArrayList rather than a string.
                    item._Set_Object("articles", JSONArray_To_Array(1, item._Get_Object("articles") as String?))
                }
                // The rewritten list is loaded with target 5, not the form 161 that holds the
                // spinner.
                Create_Load_Object(5, countryList, 1)

                GlobalScope.launch(Dispatchers.Main) {
                    Anim_Object(0, Object("571000-0-161"), 200, 0, 0, 0, 0, 0)
                    spinnerAnimator!!.setFloatValues(0f)
                    spinnerAnimator.setDuration(0)
                }
            }

            override fun Runnable_notifyError(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {
                GlobalScope.launch(Dispatchers.Main) {
                    Anim_Object(0, Object("571000-0-161"), 200, 0, 0, 0, 0, 0)
                    spinnerAnimator!!.setFloatValues(0f)
                    spinnerAnimator.setDuration(0)
                }
            }
        })
}

fun ARTICLES_R() {
    // "as View" throws if slot 218 is null or holds something else. The same articles value is
    // passed both as the form's data and again as the second list argument, for form 162.
    val view = Var_Object?.get(218) as View
    Create_Form(612, view.get_Data()._Get_Object("articles") as ArrayList<*>?, 2, 0, 3,
                "ADD_OBJ_POTOK:597900:844110-0-162&597000&-10&50",
                null, 2, view.get_Data()._Get_Object("articles") as ArrayList<*>?,  162)
}

fun ARTICLES_INFO_R() {
    // Reads the same slot 218 view; here it supplies the article id for the request path.
    val view = Var_Object?.get(218) as View
    Object_Add(163, 0, 571, null, "843000-0-163&571000-0&0",
               Object_Params("843000-0-163", Y(0)).getH() / 2,
               null, null)

    // The article id is joined onto the path, so id 12 gives "aboutCountry/article/12". The user
    // key is added the same way as in COUNTRY_R.
    Api_New().getAPI_Data(API_URL, Var_Object!!, String_To_JSONArray(arrayOf("7", "aboutCountry/article/" + (view.get_Data()._Get_Object("id")), Var_Object?.get_User()?._Get_Object("key_id_user"))).toString(),
        ObjectAnimator.ofFloat(Object("571120-0-163"), View.ROTATION, 360f).setDuration(1000),
        object : Api_Status_New {
            override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {
                GlobalScope.launch(Dispatchers.Main) {
                    Anim_Object(1, Object("571000-0-163"), 200, 0, 0, 0, 0, 0)
                    spinnerAnimator!!.repeatCount = ValueAnimator.INFINITE
                    spinnerAnimator.repeatMode = ValueAnimator.RESTART
                    spinnerAnimator.interpolator = LinearInterpolator()
                    spinnerAnimator.start()
                }
            }
            override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {
                // Only the first parsed element is used. An empty data list throws
                // IndexOutOfBoundsException.
                val articleData = JSONArray_To_Array(1, (apiResponse as ArrayList<Any?>)._Get_Object("data") as String?)[0] as ArrayList<Any?>
                // On Android N (API 24) and later, fromHtml takes FROM_HTML_MODE_LEGACY; older
                // versions use the one-argument form. toString() keeps the text and drops the
                // styling spans.
                val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(articleData._Get_Object("body").toString(), Html.FROM_HTML_MODE_LEGACY).toString()
                           else Html.fromHtml(articleData._Get_Object("body").toString()).toString()
                // The text goes into slot 501 before object 613 is added to form 163.
                Var_Object?.set(501, text)
                Object_Add(163, 0, 613, null, "843110-0-163&598000-0&200", 0, null, null)

                GlobalScope.launch(Dispatchers.Main) {
                    Anim_Object(0, Object("571000-0-163"), 200, 0, 0, 0, 0, 0)
                    spinnerAnimator!!.setFloatValues(0f)
                    spinnerAnimator.setDuration(0)
                }
            }

            override fun Runnable_notifyError(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {
                GlobalScope.launch(Dispatchers.Main) {
                    Anim_Object(0, Object("571000-0-163"), 200, 0, 0, 0, 0, 0)
                    spinnerAnimator!!.setFloatValues(0f)
                    spinnerAnimator.setDuration(0)
                }
            }
        })
}
