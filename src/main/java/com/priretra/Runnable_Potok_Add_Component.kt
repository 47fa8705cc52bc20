/*
 * Maps an integer screen code to one action: most codes just call a screen builder, and a few
 * build their form here. Codes 102, 141, 150, 153 and 159 build here. Codes 102 and 141 block the
 * calling thread with a sleep and then post their view work to the main thread through
 * GlobalScope. Code 150's close button rebuilds the job list from Potok[0]["Job"] on an IO
 * coroutine. Code 153 loads text through Api_New, and code 159 wires a phone-code field to
 * Load_Country. The branches share the top-level state Var_Object, Potok, runningJobsPotok, the
 * runnable…Job variables, Intent_Type and activity, and each catch swallows any Throwable so the
 * caller never sees a failure.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Data.ARTICLES_INFO_R
import com.priretra.Data.ARTICLES_R
import com.priretra.Data.CHAT_R
import com.priretra.Data.CHECK_R
import com.priretra.Data.CONTACT_R
import com.priretra.Data.COUNTRY_R
import com.priretra.Data.DOC_UPLOAD_R
import com.priretra.Data.FAQ_R
import com.priretra.Data.LOGIN_FRAGMENT_DOP_R
import com.priretra.Data.LOGIN_FRAGMENT_OK_R
import com.priretra.Data.LOGIN_FRAGMENT_R
import com.priretra.Data.PROFIL_R
import com.priretra.Data.PROFIL_R_EDIT
import com.priretra.Data.PROFIL_R_EMAIL
import com.priretra.Data.PROFIL_R_GENDER
import com.priretra.Data.PROFIL_R_PASSWORD
import com.priretra.Data.PROFIL_R_PHONE
import com.priretra.Data.Partner_R
import com.priretra.Data.Promotions_for_point
import com.priretra.Data.REPORT_DOP_R
import com.priretra.Data.REPORT_R
import com.priretra.Data.SOVET_R
import com.priretra.Data.SPECIALITY_R
import com.priretra.Data.SPECIALIZATION_R
import com.priretra.Data.feedback
import com.priretra.Data.getPartners_push_on_line
import com.priretra.Data.getPromotions_push_on_line
import com.priretra.Data.notifications
import com.priretra.Lib.String_To_JSONArray
import com.priretra.System._Baza
import com.priretra.System._Get_Object
import com.priretra.System._Select
import com.priretra.System._Selector_Сircle
import com.priretra.System._Text
import com.pelvavio.rupro.Obj_E
import com.pelvavio.rupro.Obj_I
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Params_Btn
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// This file holds the dispatcher
// Runnable_Potok_Add_Component_Void, which runs the screen setup or loader action
// selected by its code and wraps each action in its own error catch.
fun Runnable_Potok_Add_Component_Void(OBJ_List: ArrayList<Any>?, OBJ_Num: Int, Param: String?) {
    // A code with no branch below does nothing. OBJ_List and Param reach only the builders that
    // take them, and the argument-less ones ignore them. Each try covers only the synchronous part
    // of its branch. Code inside a GlobalScope.launch or an API callback runs after the branch has
    // returned, so that catch does not reach it.
    when (OBJ_Num) {
        100 -> {                                          // Логин
            try {
                LOGIN_FRAGMENT_R(OBJ_List, OBJ_Num, Param)
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        // The three arguments are forwarded unchanged, as in codes 100 and 103.
        101 -> {                                          // Логин доп
            try {
                LOGIN_FRAGMENT_DOP_R(OBJ_List, OBJ_Num, Param)
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        102 -> {                                          // Селекторы кнопок формы 102
            try {
                // Контейнеры и загрузчики вкладок бокового меню: форма 102 очищается при каждой сборке (вход, гость, перезапуск)
                if (Sdk_39_Main.Object("807110-0-102") == null) {
                    // This runs only when object 807110-0-102 is absent, so a form that is already
                    // built is not rebuilt. Clearing the 556 set first means the loop below starts
                    // from an empty set of those forms.
                    Sdk_39_Main.Clear_Object_Forms(556)
                    // Ten slots, 0 through 9, each get one form and one 571 object.
                    for (i in 0..9) {
                        // Slots 4, 6 and 9 get form type 598, and the other seven slots get 556.
                        // All ten share the same remaining arguments and belong to form 102.
                        if (i == 4 || i == 6 || i == 9) {
                            Sdk_39_Main.Create_Form(598, null, 1, i, 20, "", null, 10, null, 102)
                        } else {
                            Sdk_39_Main.Create_Form(556, null, 1, i, 20, "", null, 10, null, 102)
                        }
                        // The id string carries the slot index, so slot 3 gets
                        // "807060&571000-3&0". The height is half the screen height, for example
                        // 960 on a 1920-pixel screen.
                        Sdk_39_Main.Object_Add(102, i, 571, null, "807060&571000-" + i + "&0", Sdk_39_Main.Screen_Height() / 2, null, null)

                    }
                }
                // The sleep blocks whatever thread called the dispatcher for 500 ms. It runs on
                // every call to code 102, whether or not the forms were just rebuilt.
                Thread.sleep(500)
                // The selector wiring touches views, so it is posted to the main thread. The
                // branch returns without waiting for it.
                GlobalScope.launch(Dispatchers.Main) {
                    val V1 = Obj_V("807215-0-102")
                    if (V1 != null) {
                        _Selector_Сircle(V1, Obj_I("807210-0-102")!!)
                    }

                    val V2 = Obj_V("807315-0-102")
                    if (V2 != null) {
                        _Selector_Сircle(V2, Obj_I("807310-0-102")!!)
                    }

                    val V3 = Obj_V("807415-0-102")
                    if (V3 != null) {
                        _Selector_Сircle(V3, Obj_I("807410-0-102")!!)
                    }

                    // 807615 and 807715 share the 807510 image with V4; like the others they are
                    // skipped when form 102 was cleared or rebuilt during the 500 ms wait.
                    Obj_V("807615-0-102")?.let { _Selector_Сircle(it, Obj_I("807510-0-102")!!) }

                    Obj_V("807715-0-102")?.let { _Selector_Сircle(it, Obj_I("807510-0-102")!!) }

                    // V4 uses the same 807510 image as the two lines above, so three selectors
                    // share one image object.
                    val V4 = Obj_V("807815-0-102")
                    if (V4 != null) {
                        _Selector_Сircle(V4, Obj_I("807510-0-102")!!)
                    }
                }
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        103 -> {                                          // Логин ОК
            try {
                LOGIN_FRAGMENT_OK_R(OBJ_List, OBJ_Num, Param)
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        112 -> {                                          // Партнеру
            try {
                Partner_R(OBJ_List, OBJ_Num, Param)
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        113 -> {                                          // Адреса
            try {
                ADDRESS_R(OBJ_List, OBJ_Num, Param)
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        114 -> {                                          // ЧЕК
            try {
                CHECK_R(OBJ_List, OBJ_Num, Param)
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        122 -> {                                          // Гугл карта
            try {
                // This is the map screen in com.priretra that takes the call arguments. Code 165
                // calls the argument-less one in com.priretra.Data, and the full names keep the two
                // apart.
                com.priretra.GOOGLE_MAP_R(OBJ_List, OBJ_Num, Param)
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        123 -> {                                          // ПРОФИЛЬ
            try {
                // The profile sub-screens for codes 123 to 127 all receive the same three
                // arguments; only the called function differs.
                PROFIL_R_EDIT(OBJ_List, OBJ_Num, Param)
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        124 -> {                                          // ПРОФИЛЬ _ ПОЛ
            try {
                PROFIL_R_GENDER(OBJ_List, OBJ_Num, Param)
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        125 -> {                                          // ПРОФИЛЬ _ ТЕЛЕФОН
            try {
                PROFIL_R_PHONE(OBJ_List, OBJ_Num, Param)
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        126 -> {                                          // ПРОФИЛЬ _ EMAIL
            try {
                PROFIL_R_EMAIL(OBJ_List, OBJ_Num, Param)
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        127 -> {                                          // ПРОФИЛЬ _ ПАРОЛЬ
            try {
                PROFIL_R_PASSWORD(OBJ_List, OBJ_Num, Param)
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        128 -> {                                          // Обратная связь
            try {
                // Codes 128, 129 and 130 call builders that take none of the dispatcher's
                // arguments.
                feedback()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        129 -> {                                          // Уведомления
            try {
                notifications()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        130 -> {                                          // Акции для точки
            try {
                Promotions_for_point()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        131 -> {                                          // Push: акция (тип 1) или партнёр (тип 2) с id из push
            try {
                // Intent_Type is compared as a string. "1" runs the promotion push job, "2" runs
                // the partner push job, and any other value, null included, does nothing.
                when (Intent_Type) {
                    "1" -> getPromotions_push_on_line.run()
                    "2" -> getPartners_push_on_line.run()
                }
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        141 -> {                                          // Скрытие формы и сдвиг панели
            try {
                // Blocks the calling thread for 300 ms before the main-thread work is queued.
                Thread.sleep(300)
                GlobalScope.launch(Dispatchers.Main) {
                    // Takes the second child (index 1) of the activity's R.id.form container. That
                    // child is the view being hidden.
                    val FG = (activity?.findViewById<View>(com.ap_company.R.id.form) as ViewGroup).getChildAt(1)
                    // With a duration of 0 the alpha jumps straight from 1 to 0. The view still
                    // exists and is only made invisible.
                    ObjectAnimator.ofFloat(FG, View.ALPHA, 1f, 0f).setDuration(0).start()                   // Анимация
                    // The offset is −Y(400) plus Y(200) times (1.7777… − H/W). For a 1080×1920
                    // screen, H/W is 1.7777…, so the second term is 0 and Px = −Y(400). For a
                    // 1080×2400 screen, H/W is 2.2222, so Px ≈ −Y(400) − 0.444·Y(200). The panel
                    // therefore moves further up on taller screens.
                    val Px = -Sdk_39_Main.Y(400).toFloat() +
                            (Sdk_39_Main.Y(200) * (1.77777777777 - Sdk_39_Main.Screen_Height().toDouble()
                                    / Sdk_39_Main.Screen_Width())).toFloat()
                    // The computed offset is stored on the panel's _Select before the animation
                    // starts, so the value can be read back from the object itself.
                    Sdk_39_Main.Object("841100-0")._Select = Px
                    // Slides panel 841100-0 from its resting position to Px over 300 ms.
                    ObjectAnimator.ofFloat(
                        Sdk_39_Main.Object("841100-0"),
                        View.TRANSLATION_Y,
                        0f,
                        Px
                    ).setDuration(300).start()                   // Анимация
                    // A "Load" value of 0 queues the zero-load job. If Var_Object or its _Baza is
                    // null, the safe-call chain gives null, which is not 0, so this check is
                    // skipped.
                    if (Var_Object?._Baza?.let { _Get_Object(it, "Load") } == 0) {
                        GlobalScope.launch(Dispatchers.IO) {
                            // A new JobList with this single job is handed to Runnable_Potok_Add
                            // on an IO coroutine, so the main thread does not wait for it.
                            val l = JobList()
                            l.add(runnableLoadZeroJob)
                            Runnable_Potok_Add(l)
                        }
                    }
                    // "Load" is read a second time, independently of the check above. A value
                    // greater than 0 queues the positive-load job, and a negative value queues
                    // neither job.
                    if (Var_Object?._Baza?.let { _Get_Object(it, "Load") }.toString().toInt() > 0) {
                        GlobalScope.launch(Dispatchers.IO) {
                            val l = JobList()
                            l.add(runnableLoadPositiveJob)
                            Runnable_Potok_Add(l)
                        }
                    }
                }
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        150 -> {                                          // Форма с кнопкой закрытия
            try {
                // Object 585 is added to form 150 with a height argument of 0.
                Sdk_39_Main.Object_Add(150, 0, 585, null, "843110-0-150&578000-0&0", 0, null, null)
                // P measures object 843100-0-150 with a Y(20) offset. Its getHY() becomes the
                // height of the 402 object added next.
                val P = Sdk_39_Main.Object_Params("843100-0-150", Sdk_39_Main.Y(20))
                Sdk_39_Main.Object_Add(150, 0, 402, null, "843000-0-150&591000-0&0", P.getHY(), null, null)
                // P1 is measured the same way from 591015-0-150 with Y(30), and its getHY() sets
                // the height of the close button.
                val P1 = Sdk_39_Main.Object_Params("591015-0-150", Sdk_39_Main.Y(30))
                Sdk_39_Main.Btn_Add(
                    150,
                    0,
                    401,
                    2,
                    com.ixnotec.R.drawable.bg_flat_button_ap,
                    "591000-0-150",
                    P1.getHY(),
                    null,
                    true,
                    object : Params_Btn {
                        //Параметры кнопки //**//
                        override fun Params(view: View) {
                            // Whatever applies Params gets a half-transparent, disabled button.
                            // Nothing inside this object changes alpha or enabled again.
                            view.setAlpha(0.5f) //** Прозрачность кнопки
                            view.setEnabled(false) //** Доступность кнопки
                        }

                        //Выполняемый код //**//
                        override fun Click(view: View) {
                            // Starts an animation on object 842000-0 with a 200 value, before the
                            // job rebuild and the form close that follow.
                            Sdk_39_Main.Anim_Object(
                                0,
                                Sdk_39_Main.Object("842000-0"),
                                200,
                                0,
                                0,
                                0,
                                0,
                                0
                            )

                            // The job rebuild runs on an IO coroutine, so the click handler
                            // continues to Close_Form without waiting for the loop.
                            GlobalScope.launch(Dispatchers.IO) {
                                // Each entry of Potok[0]["Job"] is an ArrayList: element 0 holds a
                                // timestamp and element 1 holds the label that picks the job
                                // variable.
                                for (i in 0 until Potok[0]["Job"].size) {
                                    // Only entries at indices 0, 1 and 2 get their timestamp reset
                                    // to the current time in milliseconds. Later entries keep the
                                    // value they already had.
                                    if (i < 3) { (Potok[0]["Job"][i] as ArrayList<Any>)[0] = System.currentTimeMillis() }
                                    // Each known label creates a P_Job on the IO dispatcher from
                                    // its entry with 0, stores it in that label's variable and
                                    // appends it to runningJobsPotok. Unknown labels create
                                    // nothing. "Свяжитесь с нами" and "feedback" both write
                                    // runnableFeedbackJob. When both are present, the variable
                                    // keeps the later job, but both jobs are appended.
                                    when ((Potok[0]["Job"][i] as ArrayList<Any>)[1]) {
                                        "LOGIN_FRAGMENT_OK" -> { runnableLogin_FRAGMENT_OKJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableLogin_FRAGMENT_OKJob }
                                        "GOOGLE_MAP" -> { runnableGoogle_MapJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableGoogle_MapJob }
                                        "CONTACT" -> { runnableContactJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableContactJob }
                                        "CHAT" -> { runnableChatJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableChatJob }
                                        "CHECK" -> { runnableCheckJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableCheckJob }
                                        "ProviderAdapter" -> { runnableProviderAdapterJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableProviderAdapterJob }
                                        "SPECIALITY" -> { runnableSpecialityJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableSpecialityJob }
                                        "PROVIDER" -> { runnableProviderJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableProviderJob }
                                        "LOGIN_FRAGMENT" -> { runnableLogin_FragmentJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableLogin_FragmentJob }
                                        "LOGIN_FRAGMENT_1" -> { runnableLogin_Fragment_1Job = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableLogin_Fragment_1Job }
                                        "LOGIN_FRAGMENT_DOP" -> { runnableLogin_Fragment_DOPJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableLogin_Fragment_DOPJob }
                                        "Не терять время" -> { runnableNot_waste_timeJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableNot_waste_timeJob }
                                        "Актual" -> { runnableActualJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableActualJob }
                                        "ARTICLES" -> { runnableArticlesJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableArticlesJob }
                                        "ARTICLES_INFO" -> { runnableArticles_InfoJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableArticles_InfoJob }
                                        "ADDRESS" -> { runnableAddressJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableAddressJob }
                                        "Age" -> { runnableAgeJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableAgeJob }
                                        "COUNTRY" -> { runnableCountryJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableCountryJob }
                                        "FAQ" -> { runnableFAQJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableFAQJob }
                                        "SOVET" -> { runnableSovetJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableSovetJob }
                                        "PROFIL" -> { runnableProfilJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableProfilJob }
                                        "Bonus" -> { runnableBonusJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableBonusJob }
                                        "DOC_UPLOAD" -> { runnableDoc_UploadJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableDoc_UploadJob }
                                        "Свяжитесь с нами" -> { runnableFeedbackJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableFeedbackJob }
                                        "REPORT" -> { runnableReportJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableReportJob }
                                        "REPORT_DOP" -> { runnableReport_DopJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableReport_DopJob }
                                        "СПЕЦИАЛЬНОСТЬ" -> { runnableСпециальностьJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableСпециальностьJob }
                                        "Уведомления" -> { runnableУведомленияJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableУведомленияJob }
                                        "Notification" -> { runnableNotificationJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableNotificationJob }
                                        "СPotok_Click" -> { runnableПотокClickJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableПотокClickJob }
                                        "Special_offer" -> { runnableSpecial_offerJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableSpecial_offerJob }
                                        "feedback" -> { runnableFeedbackJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableFeedbackJob }
                                        "notifyLaunch" -> { runnableNotifyLaunchJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableNotifyLaunchJob }
                                        "notifyCompletion" -> { runnableNotifyCompletionJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableNotifyCompletionJob }
                                        "notifyError" -> { runnableNotifyErrorJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableNotifyErrorJob }
                                        "pointNotifications" -> { runnablePointNotificationsJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnablePointNotificationsJob }
                                        "Load" -> { runnableLoadJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableLoadJob }
                                        "Load_zero" -> { runnableLoadZeroJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableLoadZeroJob }
                                        "Load_positive" -> { runnableLoadPositiveJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableLoadPositiveJob }
                                        "Load_country" -> { runnableLoad_countryJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableLoad_countryJob }
                                        "Load_country2" -> { runnableLoad_country2Job = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableLoad_country2Job }
                                        "ProviderAdapter_Extra" -> { runnableProviderAdapter_ExtraJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableProviderAdapter_ExtraJob }
                                        "Animation" -> { runnableAnimationJob = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableAnimationJob }
                                        "Animation_2" -> { runnableAnimation_2Job = P_Job(DispatchersType.IO, Potok[0]["Job"][i] as ArrayList<Any>, 0); runningJobsPotok += runnableAnimation_2Job }
                                    }
                                }

                                // Every job of runningJobsPotok is started, so the ones just
                                // appended run; start() leaves a job started earlier as it is.
                                for (i in runningJobsPotok.indices) { runningJobsPotok[i].start() }
                            }
                            // Closes form 0 right after the coroutine is launched, so the form may
                            // close before any job has been created or started.
                            Sdk_39_Main.Close_Form(0, null)
                        }

                        //Фон кнопки //**//
                        override fun BackgroundResource(view: View, Flag: Boolean) {}
                    }
                )
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        151 -> {                                          // СОВЕТЫ
            try {
                // Codes 151, 152, 154 to 157 and 160 to 167 call builders with no arguments, so
                // OBJ_List and Param are dropped for them.
                SOVET_R()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        152 -> {                                          // FAQ
            try {
                FAQ_R()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        153 -> {                                          // О нас
            try {
                // P measures 843000-0-153 with no offset. Half of its height becomes the height of
                // the 571 object added next.
                val P = Sdk_39_Main.Object_Params("843000-0-153", Sdk_39_Main.Y(0))
                Sdk_39_Main.Object_Add(153, 0, 571, null, "843000-0-153&571000-0&0", P.getH() / 2, null, null)
                // The request body is the JSON array built from the two strings "14" and "about".
                val Json = String_To_JSONArray(arrayOf<Any>("14", "about")).toString()
                // If Var_Object is null, the !! throws here and the catch ends the branch before
                // any request is made. The spinner animator is passed in unstarted: a full 360°
                // turn of 571120-0-153 over 1000 ms.
                Api_New().getAPI_Data(
                    API_URL,
                    Var_Object!!,
                    Json,
                    ObjectAnimator.ofFloat(Sdk_39_Main.Object("571120-0-153"), View.ROTATION, 360f)
                        .setDuration(1000),
                    object : Api_Status_New {
                        // ObjectAnimator must run on a thread with a Looper, so the callback posts
                        // start() to Main instead of calling it from whatever thread reports the
                        // launch.
                        override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {
                            GlobalScope.launch(Dispatchers.Main) {
                                spinnerAnimator?.start()
                            }
                        }

                        override fun Runnable_notifyCompletion(
                            globalList: ArrayList<*>?,
                            apiResponse: Any?,
                            apiRequest: Any?,
                            spinnerAnimator: ObjectAnimator?
                        ) {
                            // The response must be a list holding a "data" string that parses to a
                            // non-empty array. Only element 0 is used, and an empty array throws
                            // here.
                            val aboutRecord = Sdk_39_Lib.JSONArray_To_Array(
                                1,
                                _Get_Object(apiResponse as ArrayList<Any?>, "data") as String?
                            )[0]
                            // Slot 501 of Var_Object receives the "text" field of the first
                            // record, and only then is the display object below added.
                            Var_Object?.set(501, _Get_Object(aboutRecord, "text"))
                            // The success path adds object 585 with a final field of 0. The error
                            // path adds the same object with 200 instead.
                            Sdk_39_Main.Object_Add(153, 0, 585, null, "843110-0-153&578000-0&0", 0, null, null)
                            GlobalScope.launch(Dispatchers.Main) {
                                // The spinner is cancelled on Main for the same Looper reason it
                                // was started there. The same cancel appears on the error path.
                                spinnerAnimator?.cancel()
                            }
                        }

                        override fun Runnable_notifyError(
                            globalList: ArrayList<*>?,
                            apiResponse: Any?,
                            apiRequest: Any?,
                            spinnerAnimator: ObjectAnimator?
                        ) {
                            // On error, slot 501 is set to an empty string, so it never keeps text
                            // from an earlier successful load.
                            Var_Object?.set(501, "")
                            Sdk_39_Main.Object_Add(153, 0, 585, null, "843110-0-153&578000-0&200", 0, null, null)
                            GlobalScope.launch(Dispatchers.Main) {
                                spinnerAnimator?.cancel()
                            }
                        }
                    }
                )
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        154 -> {                                          // ОТЧЕТ
            try {
                REPORT_R()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        155 -> {                                          // Загрузить документы
            try {
                DOC_UPLOAD_R()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        156 -> {                                          // СВЯЗАТЬСЯ
            try {
                CONTACT_R()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        157 -> {                                          // СПЕЦИАЛЬНОСТЬ
            try {
                SPECIALITY_R()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        158 -> {                                          // Профиль
            try {
                PROFIL_R(OBJ_List, OBJ_Num, Param)
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        159 -> {                                          // Ввод кода телефона
            try {
                // Creates the input on form 159. Its EditText is then looked up by the id
                // 401100-0-159 below.
                Edit_Add(
                    159,
                    0,
                    605,
                    "Cod:Cod",
                    135,
                    "845200-0-159&401000-0&0",
                    "845200-0-159",
                    Sdk_39_Main.Y(150),
                    18,
                    0,
                    true
                )

                // The hard cast throws if that object is missing or is not an EditText, and the
                // catch then ends the branch before the watcher, the list or the first load.
                val ET: EditText = Sdk_39_Main.Object("401100-0-159") as EditText
                // Only afterTextChanged acts; the other two callbacks are empty.
                ET.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(S: Editable) {
                        // The list's visibility picks the mode. A missing list (null) also takes
                        // the else branch below.
                        val List_View = Obj_V("571000-0-159")
                        if (List_View != null && List_View.getVisibility() == View.INVISIBLE) {
                            // Список стран скрыт: запоминаем введённый код и ищем страну
                            Obj_E("401100-0-159")?._Select = S.toString().replace("+", "")
                            Load_Country(S.toString().replace("+", "").trim())
                        } else {
                            // Список стран открыт: возвращаем выбранный код в поле
                            if (S.toString() != Obj_E("401100-0-159")?._Select.toString()) {
                                Obj_E("401100-0-159")?._Text = Obj_E("401100-0-159")?._Select.toString()
                            }
                        }
                    }
                })

                val P = Sdk_39_Main.Object_Params("845000-0-159", Sdk_39_Main.Y(0))
                // The 571 list is added after the watcher is attached, with half of P's height as
                // its size.
                Sdk_39_Main.Object_Add(159, 0, 571, null, "845000-0-159&571000-0&0", P.getH() / 2, null, null)

                // The first load uses an empty filter. It runs after the field, watcher and list
                // exist.
                Load_Country("")
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        160 -> {                                          // ОТЧЕТ ДОП
            try {
                REPORT_DOP_R()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        161 -> {                                          // СТРАНЫ
            try {
                COUNTRY_R()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        162 -> {                                          // СТАТЬИ
            try {
                ARTICLES_R()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        163 -> {                                          // СТАТЬИ ДОП
            try {
                ARTICLES_INFO_R()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        164 -> {                                          // ЧАТ
            try {
                CHAT_R()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        165 -> {                                          // Гугл карта
            try {
                // The fully qualified name selects the argument-less builder in com.priretra.Data.
                com.priretra.Data.GOOGLE_MAP_R()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

        167 -> {                                          // Специализации
            try {
                // Code 167 is the last branch. Code 166, like any other unlisted code, leaves the
                // when without doing anything.
                SPECIALIZATION_R()
            } catch (ex: Throwable) {
                // Ошибка
            }
        }

    }
}
