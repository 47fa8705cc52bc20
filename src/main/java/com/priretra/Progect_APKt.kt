/*
 * Builds screen forms through Sdk_39_Main and, while the loading form is shown, fetches the
 * current user's access data. addComponentButtons lays out form 142 with two language buttons and
 * one more object. addComponentLoad shows forms 100 and 102, slides four views into place on the
 * main thread and, on the IO dispatcher, sends a checkAccess request whose reply replaces the user
 * list held in Var_Object. clickLoad copies element 890 of Var_Object into the Baza object under
 * "Load" and rebuilds form 100. Both coroutines run in GlobalScope, so addComponentLoad returns
 * before the animation or the request finishes.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.view.View
import com.ixnotec.R
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Lib.JSONArray_To_Array_HTTP
import com.priretra.Lib.String_To_JSONArray
import com.priretra.System._Get_Object
import com.priretra.System._Is_Data
import com.priretra.System._Set_Object
import com.priretra.System.get_Baza
import com.priretra.System.get_Height
import com.priretra.System.get_User
import com.priretra.System.set_User
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Sdk_39_Main
import java.net.URL
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.apache.commons.io.IOUtils
import org.json.JSONArray
import org.json.JSONException

object Progect_APKt {
    //Загрузка панели с кнопками основными
    suspend fun addComponentButtons() {
        // Thread.sleep blocks the calling thread for 300 ms instead of suspending, so any other
        // coroutine on that thread waits too.
        Thread.sleep(300)
        Sdk_39_Main.Create_Form(142, null, 0, 0, 0, "", null, 1, null, 0)
        Sdk_39_Main.Add_Panel(142,"81000&842000&200", 0)
        Sdk_39_Main.Btn_Add(142, 14, 401, 130, R.drawable.bg_flat_button_ap_free_line, "842400",
            Sdk_39_Main.Object_Params("842420-0-142", Sdk_39_Main.Y(100)).getHY(), null, true, RussianLanguageButton())

        // Each position string names the id of the item added just before it (14 here, 15 for the
        // object below), so these three calls depend on this order.
        Sdk_39_Main.Btn_Add(142, 15, 401, 131, R.drawable.bg_flat_button_ap_free_line, "842400",
            Sdk_39_Main.Object_Params("568000-14-142", Sdk_39_Main.Y(50)).getHY(), null, true, EnglishLanguageButton())

        Sdk_39_Main.Object_Add(142, 0, 571, null, "842400&571000-0&0",
            Sdk_39_Main.Object_Params("568000-15-142", Sdk_39_Main.Y(100)).getHY(), null, null)
    }

    //Загрузка панели анимации
    suspend fun addComponentLoad() {
        Sdk_39_Main.Create_Form(100, null, 0, 0, 0, "", null, 1, null, 0)
        // The safe call skips hiding when Obj_V finds nothing for "805000-0".
        Obj_V("805000-0")?.setVisibility(View.INVISIBLE)
        //Добавим анимацию загрузки
        Sdk_39_Main.Add_Panel(100,"81000&805000&0", 0)
        Sdk_39_Main.Show_Load_Form_Potok(100)
        //Очистим весь контейнер до загрузки стартовой анимации
        Sdk_39_Main.Clear_Object_Forms(102)

        //Добавим форму с анимацией загрузки
        Sdk_39_Main.Create_Form(102, null, 0, 0, 0, "", null, 1, null, 0)
        Sdk_39_Main.Add_Panel(102,"81000&807000&0", 0)
        Sdk_39_Main.Show_Load_Form_Potok(102)
        //Анимация загрузки

        GlobalScope.launch(Dispatchers.Main) {
            // All four animators start together and run for 300 ms; the first three slide their
            // views horizontally by X(720), from the left, the right and the left, ending at
            // offset 0.
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("807200-0"), View.TRANSLATION_X, -Sdk_39_Main.X(720).toFloat(), 0f).apply {
                duration = 300L
            }.start()

            ObjectAnimator.ofFloat(Sdk_39_Main.Object("807300-0"), View.TRANSLATION_X, Sdk_39_Main.X(720).toFloat(), 0f).apply {
                duration = 300L
            }.start()

            ObjectAnimator.ofFloat(Sdk_39_Main.Object("807400-0"), View.TRANSLATION_X, -Sdk_39_Main.X(720).toFloat(), 0f).apply {
                duration = 300L
            }.start()

            // This view rises from a vertical offset equal to its own height back to 0.
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("807500-0"), View.TRANSLATION_Y, get_Height(Sdk_39_Main.Object("807500-0")).toFloat(), 0f).apply {
                duration = 300L
            }.start()

        }

        //Узнаем доступы пользователя
        GlobalScope.launch(Dispatchers.IO) {
            // The request has three items: "2", "checkAccess" and one &-joined string of policy,
            // name, surname and dob from the user list; a null Var_Object or field is concatenated
            // as the text "null".
            var json_str = String_To_JSONArray(arrayOf("2", "checkAccess", "policy&"+Var_Object?.let { get_User(it) }?.let { _Get_Object(it, "policy") }+
                    "&name&"+Var_Object?.let { get_User(it) }?.let { _Get_Object(it, "name") }+
                    "&surname&"+Var_Object?.let { get_User(it) }?.let { _Get_Object(it, "surname") }+
                    "&dob&"+Var_Object?.let { get_User(it) }?.let { _Get_Object(it, "dob") })).toString()

            // This requires Var_Object to be non-null and throws otherwise.
            Api_New().getAPI_Data(API_URL, Var_Object!!, json_str, null, object : Api_Status_New {
                // The launch and error callbacks do nothing, so a failed request leaves the stored
                // user list unchanged.
                override fun Runnable_notifyLaunch(
                    globalList: ArrayList<*>?,
                    apiRequest: Any?,
                    spinnerAnimator: ObjectAnimator?
                ) {
                }

                @Throws(JSONException::class)
                override fun Runnable_notifyCompletion(
                    globalList: ArrayList<*>?,
                    apiResponse: Any?,
                    apiRequest: Any?,
                    spinnerAnimator: ObjectAnimator?
                ) {
                    // The whole reply replaces the user list; the cast requires the response to be
                    // an ArrayList.
                    Var_Object?.let { set_User(it, apiResponse as java.util.ArrayList<Any?>) }
                    // Only a success field equal to the string "true" goes on, and user_detail is
                    // unpacked into the user list only when it is present.
                    if (Var_Object?.let { get_User(it) }?.let { _Get_Object(it, "success") } == "true"){
                        if (Var_Object?.let { get_User(it) }?.let { _Is_Data(it, "user_detail") } == true){
                            JSONArray_To_Array_HTTP(0, Var_Object?.let { get_User(it) }?.let { _Get_Object(it, "user_detail") }.toString(), Var_Object?.let { get_User(it) })
                            Var_Object?.let { get_User(it) }?.add("key_id_user")
                            // "key_id_user" is appended first and its value second, taken from
                            // index 2 of the request array. The request must therefore be a
                            // JSONArray with at least three items.
                            Var_Object?.let { get_User(it) }?.add((apiRequest as JSONArray).get(2))
                            //Логотип
                            try {
                                // The logo URL is the string at index 223 of Var_Object followed
                                // by the stored ic_logo value without its first character. The
                                // downloaded bytes then replace that value, and any failure is
                                // caught, leaving ic_logo as it was.
                                val byteArray = URL(Var_Object!![223] as String +(Var_Object?.let { get_User(it) }?.let {_Get_Object(it, "ic_logo")}).toString().substring(1)).openConnection().getInputStream().use { IOUtils.toByteArray(it) };
                                Var_Object?.let { get_User(it) }?.let { _Set_Object(it,"ic_logo",byteArray)}
                            } catch (e: Throwable) {
                            }
                        }
                    }

                }

                override fun Runnable_notifyError(
                    globalList: ArrayList<*>?,
                    apiResponse: Any?,
                    apiRequest: Any?,
                    spinnerAnimator: ObjectAnimator?
                ) {
                }
            })
        }


    }

    //Загрузка Анимации
    suspend fun clickLoad() {
        // Nothing is stored when Var_Object or its Baza object is null.
        Var_Object?.let { get_Baza(it) }?.let{ _Set_Object(it,"Load", Var_Object?.get(890))}
        Sdk_39_Main.Create_Form(100, null, 0, 0, 0, "", null, 1, null, 0)

        // This is the same form and panel as in addComponentLoad, but the panel string ends in 400
        // instead of 0, and form 102 is not built.
        Sdk_39_Main.Add_Panel(100,"81000&805000&400", 0)
        Sdk_39_Main.Show_Load_Form_Potok(100)

    }


}
