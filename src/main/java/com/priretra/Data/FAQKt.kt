/*
 * Loads the FAQ content once and refreshes it on later runs. On its first run the Runnable marks
 * Var_Object slot 638 with 8, clears forms 208, 541 and 547, and sends a GetFaq request with the
 * operator number from the manager profile and mobile=true. The Api_Status_New callbacks drive a
 * rotation animator on object "571120-8-102": it starts spinning when the request launches. On
 * completion or error, form 8 gets the parsed FaqData or null, and the animator is retargeted.
 * Later runs skip the request and call View_Update(8, null).
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import com.priretra.API_URL
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Create_Load_Object
import com.priretra.Lib.Get_ManagerProfil
import com.priretra.Lib.String_To_JSONArray
import com.priretra.Lib.String_To_JSONObject
import com.priretra.System._Get_Object
import com.priretra.Var_Object
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Show FAQ
var getFAQ: Runnable = object : Runnable {
    // Запуск метода
    override fun run() {

        // Если контент не загружен
        if (Var_Object?.get(638) == null) {
            // Записываем сожержимое формы
            Var_Object?.set(638, 8)

            // Очищаем список с информацией
            Sdk_39_Main.Clear_Object_Forms(208)
            Sdk_39_Main.Clear_Object_Forms(541)
            Sdk_39_Main.Clear_Object_Forms(547)

            // Создаем запросы к Api, анимация процесса вращает объект "571120-8-102"
            Api_New().getAPI_Data(API_URL, Var_Object!!, String_To_JSONArray(arrayOf<Any>("1", "/api/site/GetFaq", String_To_JSONObject(arrayOf<String>("operator", "mobile"), arrayOf<Any>(Get_ManagerProfil(Var_Object?.get(680) as ArrayList<Any?>, "oper")!!.toInt(), true)).toString())).toString(), ObjectAnimator.ofFloat(Sdk_39_Main.Object("571120-8-102"), View.ROTATION, 360f).setDuration(1000L), object : Api_Status_New {
                // Начало загрузки информации
                override fun Runnable_notifyLaunch(Result: ArrayList<*>?, apiRequest: Any?, Anim: ObjectAnimator?) {
                    // View and animator work is posted to the main dispatcher because views and
                    // animators belong to the UI thread.
                    GlobalScope.launch(Dispatchers.Main) {
                        Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-8-102"), 200, 0, 0, 0, 0, 0)

                        // Infinite RESTART repeats with a linear interpolator give a constant
                        // spin, one full 360-degree turn per 1000 ms.
                        Anim!!.repeatCount = Animation.INFINITE
                        Anim.repeatMode = ValueAnimator.RESTART
                        Anim.interpolator = LinearInterpolator()
                        Anim.start()
                    }
                }

                // Окончание загрузки информации
                override fun Runnable_notifyCompletion(Result: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, Anim: ObjectAnimator?) {
                    // The response is cast to a list and its FaqData string is turned into an
                    // array for form 8 with mode 1. A non-string FaqData makes the cast throw.
                    Create_Load_Object(8, Sdk_39_Lib.JSONArray_To_Array(1, _Get_Object(apiResponse as java.util.ArrayList<Any?>, "FaqData") as String?), 1)

                    GlobalScope.launch(Dispatchers.Main) {
                        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-8-102"), 200, 0, 0, 0, 0, 0)
                        // The infinite animator is not cancelled here. Instead, its target becomes
                        // 0 degrees and its duration zero.
                        Anim!!.setFloatValues(0f)
                        Anim.duration = 0
                    }
                }

                // Ошибка загрузки
                override fun Runnable_notifyError(Result: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, Anim: ObjectAnimator?) {
                    // On failure form 8 gets null data and mode 2. Slot 638 stays set, so later
                    // runs go straight to View_Update.
                    Create_Load_Object(8, null, 2)

                    GlobalScope.launch(Dispatchers.Main) {
                        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-8-102"), 200, 0, 0, 0, 0, 0)
                        Anim!!.setFloatValues(0f)
                        Anim.duration = 0
                    }
                }

            })
        } else {
            // The FAQ was already requested once, so only form 8 is updated.
            Sdk_39_Main.View_Update(8, null)
        }
    }
}
