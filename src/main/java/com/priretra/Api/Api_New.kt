/*
 * Sends one server request per call and reports the outcome through an Api_Status_New callback.
 * getAPI_Data stores the caller's list, callback, animator, base URL and a JSON request array in
 * fields, and then Potok_Api reads them inside a coroutine on the IO dispatcher. The request code
 * in element 0, or a path starting with "/api/" in element 1, picks the endpoints, and most
 * branches log in again through ManagerLogin and retry once on HTTP 401. ManagerLogin keeps the
 * token and its decoded payload in the shared list, and later bodies read "oper" and "partner"
 * from there. The callback gets notifyLaunch first, then notifyCompletion or notifyError, and any
 * thrown error also ends in notifyError.
 */
package com.priretra.Api

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.Base64

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.priretra.Lib.JSONArray_To_Array_Lib
import com.priretra.Lib.Post_ManagerLogin
import com.priretra.Lib.Post_Api
import com.priretra.Lib.String_To_JSONObject
import com.priretra.Lib.WEB_DATA_GET
import com.priretra.Lib.findCountryCode
import com.priretra.System._Get_Object
import com.priretra.System._Is_Object
import com.priretra.System._Set_Object
import com.priretra.System.get_Baza
import com.priretra.System.get_ClientInfo
import com.priretra.System.get_EditText
import com.priretra.System.get_Login
import com.priretra.System.get_ManagerLogin
import com.priretra.System.get_ManagerProfil
import com.priretra.System.get_User
import com.priretra.System.set_ClientInfo
import com.priretra.System.set_Login
import com.priretra.System.set_ManagerLogin
import com.priretra.System.set_ManagerProfil
import com.priretra.System.set_Password
import com.priretra.Var_Object
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main

import java.util.Locale

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray

@Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST", "PARAMETER_NAME_CHANGED_ON_OVERRIDE", "CAST_NEVER_SUCCEEDS")
class Api_New {
    /**
     * Request array from the caller: element 0 is the request code, element 1 a path or name, and
     * elements 2 and 3 are bodies, logins, passwords or codes, depending on the code.
     */
    private var JS_AR: JSONArray? = null
    /**
     * Passed unchanged to every callback. This class never starts or stops it.
     */
    private var Anim: ObjectAnimator? = null
    private var notifyStatus: Api_Status_New? = null
    /**
     * Same list object as Var_Object_Net (see getAPI_Data), so writes through either name change
     * the same data.
     */
    private var AR_User_Net = arrayListOf<Any?>()
    /**
     * Index 0 holds the HTTP status as Int and index 1 the response body, or for code "100" the
     * country list.
     */
    private var AR_Result = arrayListOf<Any?>()
    private var Var_Object_Net = arrayListOf<Any?>()
    private var API_URL_Net = ""

    //Общий запуск сетевого процесса
    @SuppressLint("DefaultLocale")
    @Suppress("EXPERIMENTAL_API_USAGE")
    private fun Potok_Api() {
        // Every failure inside, including a failed cast or a missing key, is caught below and
        // reported as notifyError with a null result.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                notifyStatus!!.Runnable_notifyLaunch(AR_User_Net, JS_AR, Anim)
                // Пути "/api/..." - платформа лояльности (протокол Api.kt), их код запроса читается ниже
                when (if (JS_AR!![1].toString().startsWith("/api/")) "api" else JS_AR!![0] as String?) {
                    "api" -> { //JSON-аргумент POST-ом; вход менеджера до первого запроса и повтор после 401
                        // The first request logs in only when no manager token is stored yet.
                        // Later calls reuse it until a 401 forces a new login.
                        if (get_ManagerLogin(AR_User_Net) == null) AR_User_Net = ManagerLogin(AR_User_Net)
                        AR_Result = Post_Api("$API_URL_Net${JS_AR!![1]}", JS_AR!![2].toString())
                        if ((AR_Result[0] as Int) == 401) {
                            AR_User_Net = ManagerLogin(AR_User_Net)
                            AR_Result = Post_Api("$API_URL_Net${JS_AR!![1]}", JS_AR!![2].toString())
                        }
                        // 14: e-mail свободен - код на почту, иначе текст 187; 15: номер не занят - СМС-код, иначе текст 188;
                        // 16: код верен - смена номера
                        val AR_Step = Sdk_39_Lib.JSONArray_To_Array(0, AR_Result[1] as String)
                        // The inner codes 14 to 16 are reached only when element 1 starts with
                        // "/api/". Otherwise "14" falls to the outer "about" branch below.
                        when (JS_AR!![0].toString()) {
                            "14" -> AR_Result = if (_Get_Object(AR_Step, "IsFree").toString() == "true") Post_Api("$API_URL_Net/api/client/SendEmailCode", JS_AR!![2].toString())
                                else arrayListOf(200, String_To_JSONObject(arrayOf("ErrorCode", "Message"), arrayOf(1, Sdk_39_Main.Load_Dic_Name(187, Var_Object_Net[890] as Int))).toString())
                            "15" -> AR_Result = if (_Get_Object(AR_Step, "ErrorCode").toString() != "0") Post_Api("$API_URL_Net/api/client/GetSendVerificationCode", JS_AR!![2].toString())
                                else arrayListOf(200, String_To_JSONObject(arrayOf("ErrorCode", "Message"), arrayOf(1, Sdk_39_Main.Load_Dic_Name(188, Var_Object_Net[890] as Int))).toString())
                            "16" -> if (_Get_Object(AR_Step, "ErrorCode").toString() == "0") AR_Result = Post_Api("$API_URL_Net/api/values/PhoneChange", JS_AR!![3].toString())
                        }
                        // Update_data acts only for codes 11 and 17. Any other code passes through
                        // it unchanged.
                        Update_data(JS_AR!![0].toString().toInt(), AR_Result)
                        // Ответ без ErrorCode 0 - ошибка; вызывающий показывает её Message
                        val AR_Done = Sdk_39_Lib.JSONArray_To_Array(0, AR_Result[1] as String)
                        if (_Get_Object(AR_Done, "ErrorCode").toString() != "0") {
                            notifyStatus!!.Runnable_notifyError(AR_User_Net, AR_Done, JS_AR, Anim)
                            // Leaves the coroutine so the common status handling below does not
                            // also send notifyCompletion for this request.
                            return@launch
                        }
                    }
                    "0" -> { //Обновление клиенты
                        // Login, password and operator body. On 401 the same body is rebuilt after
                        // ManagerLogin, so it carries the new profile's "oper".
                        AR_Result = Post_Api("$API_URL_Net${JS_AR!![1] as String?}", String_To_JSONObject(
                                arrayOf("login", "password", "operator"),
                                arrayOf(JS_AR!![2], JS_AR!![3], _Get_Object(get_ManagerProfil(AR_User_Net), "oper"))
                        ).toString())!!
                        if ((AR_Result[0] as Int) == 401) {
                            AR_User_Net = ManagerLogin(AR_User_Net)
                            AR_Result = Post_Api("$API_URL_Net${JS_AR!![1] as String?}", String_To_JSONObject(
                                    arrayOf("login", "password", "operator"),
                                    arrayOf(JS_AR!![2], JS_AR!![3], _Get_Object(get_ManagerProfil(AR_User_Net), "oper"))
                            ).toString())!!
                        }
                        // Client data is fetched only when the login answers 200 with ErrorCode 0.
                        // Otherwise the login response itself goes to the status check below.
                        if ((AR_Result[0] as Int) == 200) {
                            val AR = Sdk_39_Lib.JSONArray_To_Array(0, AR_Result[1] as String)
                            if (_Get_Object(AR, "ErrorCode").toString().toInt() == 0) {
                                // Stores ClientID in the User entry before ClientInfo is fetched
                                // by the phone in element 2.
                                _Set_Object(get_User(AR_User_Net), "ClientID", _Get_Object(AR, "ClientID"))
                                AR_Result = Post_Api("$API_URL_Net/api/values/ClientInfo", String_To_JSONObject(
                                        arrayOf("operator", "phone"),
                                        arrayOf(_Get_Object(get_ManagerProfil(AR_User_Net), "oper").toString().toInt(), JS_AR!![2])
                                ).toString())!!
                                if ((AR_Result[0] as Int) == 401) {
                                    AR_User_Net = ManagerLogin(AR_User_Net)
                                    AR_Result = Post_Api("$API_URL_Net/api/values/ClientInfo", String_To_JSONObject(
                                            arrayOf("operator", "phone"),
                                            arrayOf(_Get_Object(get_ManagerProfil(AR_User_Net), "oper").toString().toInt(), JS_AR!![2])
                                    ).toString())!!
                                }
                                val AR_Client = Sdk_39_Lib.JSONArray_To_Array(0, AR_Result[1] as String)
                                if (_Get_Object(AR_Client, "ErrorCode").toString().toInt() == 0) {
                                    // Login and password are kept only after ClientInfo succeeds,
                                    // so Update_data can later fetch ClientInfo by this login.
                                    set_ClientInfo(AR_User_Net, AR_Client)
                                    set_Login(AR_User_Net, JS_AR!![2])
                                    set_Password(AR_User_Net, JS_AR!![3])
                                }
                                // Registers the device token from index 221 with "android". The
                                // response is dropped, so AR_Result stays the ClientInfo answer
                                // that the caller receives.
                                Post_Api("$API_URL_Net/api/client/SetClientDevice", String_To_JSONObject(
                                        arrayOf("Operator", "Client", "Device_token", "OSRegistrator"),
                                        arrayOf(_Get_Object(get_ManagerProfil(AR_User_Net), "oper").toString().toInt(), _Get_Object(get_ClientInfo(AR_User_Net), "Id"), Var_Object_Net.get(221), "android")
                                ).toString())
                            }
                        }
                    }
                    /*1  2  7  10  50*/
                    "1", "2", "7", "10", "50" -> AR_Result = WEB_DATA_GET(JS_AR!![1].toString(), JS_AR!![2].toString(), JS_AR!![0].toString())
                    "3" -> AR_Result = Post_Api("$API_URL_Net${JS_AR!![1] as String?}", String_To_JSONObject(
                            arrayOf("Phone", "Partner", "operator"),
                            arrayOf(JS_AR!![2], _Get_Object(get_ManagerProfil(AR_User_Net), "partner").toString().toInt(), _Get_Object(get_ManagerProfil(AR_User_Net), "oper").toString().toInt())
                    ).toString())!! //Авторизация клиента
                    "4" -> AR_Result = Post_Api("$API_URL_Net${JS_AR!![1] as String?}", String_To_JSONObject(
                            arrayOf("Phone", "Code"),
                            arrayOf(JS_AR!![2], JS_AR!![3])
                    ).toString())!! //Проверка смс кода
                    "5" -> { //Регистрация/Авторизация клиента в Мессенджере
                        // Element 2 must already be a JSON string. It is posted unchanged.
                        AR_Result = Post_Api("$API_URL_Net${JS_AR!![1] as String?}", JS_AR!![2] as String)!!
                        if ((AR_Result[0] as Int) == 401) {
                            AR_User_Net = ManagerLogin(AR_User_Net)
                            AR_Result = Post_Api("$API_URL_Net${JS_AR!![1] as String?}", JS_AR!![2] as String)!!
                        }
                        if ((AR_Result[0] as Int) == 200) {
                            val AR_JSON_OBJECT = Sdk_39_Lib.JSONArray_To_Array(0, AR_Result[1] as String)
                            // The parsed object is a flat key/value list, so the value sits right
                            // after its key, which is why indexOf plus one is used.
                            val ErrorCode = (AR_JSON_OBJECT[AR_JSON_OBJECT.indexOf("ErrorCode") + 1] as String).toInt()
                            val ClientID = (AR_JSON_OBJECT[AR_JSON_OBJECT.indexOf("Client") + 1] as String).toInt()
                            // A password is set only for ErrorCode 12 with a positive client id.
                            // Index 380 is written only on a 200 answer: false after the password
                            // call, true for any other ErrorCode or client id.
                            if ((ErrorCode == 12) && (ClientID > 0)) {
                                // When _Is_Object returns false for Phone and the fixed value, the
                                // client endpoint also gets the phone and the code typed in the
                                // first input. Otherwise only the password from the second input
                                // is sent.
                                if (_Is_Object(AR_JSON_OBJECT, "Phone", "6666666666") == false) {
                                    AR_Result = Post_Api("$API_URL_Net/api/client/SetClientPassword", String_To_JSONObject(
                                            arrayOf("Operator", "ClientID", "Phone", "Code", "Password"),
                                            arrayOf(_Get_Object(get_ManagerProfil(AR_User_Net), "oper").toString().toInt(), _Get_Object(AR_JSON_OBJECT, "Client"), _Get_Object(AR_JSON_OBJECT, "Phone"), get_EditText(Sdk_39_Main.Object("401100-1-100")).toString(), get_EditText(Sdk_39_Main.Object("401100-2-100")).toString())
                                    ).toString())!!
                                } else
                                    AR_Result = Post_Api("$API_URL_Net/api/values/SetClientPassword", String_To_JSONObject(
                                            arrayOf("Operator", "ClientID", "Password"),
                                            arrayOf(_Get_Object(get_ManagerProfil(AR_User_Net), "oper").toString().toInt(), ClientID, get_EditText(Sdk_39_Main.Object("401100-2-100")).toString())
                                    ).toString())!!
                                Var_Object_Net[380] = false
                            } else Var_Object_Net[380] = true
                        }
                    }
                    "6" -> AR_Result = WEB_DATA_GET("faqList", "", JS_AR!![0].toString()) //Часто задаваемые вопросы
                    "13" -> AR_Result = WEB_DATA_GET("eula", "", JS_AR!![0].toString()) //EULA
                    "14" -> AR_Result = WEB_DATA_GET("about", "", JS_AR!![0].toString()) //О нас
                    "100" -> { //Список стран для форьы авторизации
                        // Each entry is a flat list: "name", display name, "prefix",
                        // findCountryCode text, "alpha2", region code.
                        val Country_List = ArrayList<Any>()
                        val phoneUtil = PhoneNumberUtil.getInstance()
                        // Sorted by two-letter region code, so the list follows that order, not
                        // the order of display names.
                        val Region_Codes = phoneUtil.supportedRegions.toMutableList()
                        Region_Codes.sort()
                        for (i in Region_Codes.indices) {
                            val Val = ArrayList<Any?>()
                            // Value 1 at index 890 gives Russian names. Value 2 or any other value
                            // gives English names.
                            val Region: Locale = when (Var_Object?.get(890)) {
                                1 -> Locale("ru", Region_Codes[i])
                                2 -> Locale("en", Region_Codes[i])
                                else -> Locale("en", Region_Codes[i])
                            }

                            // An empty filter in element 1 lists every supported region.
                            if (JS_AR!![1].toString().isEmpty()) {
                                Val.add("name")
                                when (Var_Object?.get(890)) {
                                    1 -> Val.add(Region.getDisplayCountry(Locale("RU")))
                                    2 -> Val.add(Region.getDisplayCountry(Locale("EN")))
                                    else -> Val.add(Region.getDisplayCountry(Locale("EN")))
                                }
                                Val.add("prefix")
                                Val.add(findCountryCode(Region_Codes[i]).toString())
                                Val.add("alpha2")
                                Val.add(Region_Codes[i])
                                Country_List.add(Val)

                            } else {
                                // The name in the list's language (Region's own)
                                val str = Region.getDisplayCountry(Region)
                                // The name prefix and the filter are both upper-cased, so case does
                                // not matter. For example, "ru" and "RU" match "Russia".
                                val Name_Prefix = str.substring(0, minOf(str.length, JS_AR!![1].toString().length)).uppercase()
                                val Filter_Text = JS_AR!![1].toString().uppercase()

                                // The code prefix is cut to the filter's length only when longer.
                                // For example, if findCountryCode gives "380" and the filter is
                                // "38", it becomes "38" and matches, but a code "7" never matches
                                // the filter "79".
                                var Code_Prefix = findCountryCode(Region_Codes[i]).toString()
                                if (Code_Prefix.length > JS_AR!![1].toString().length) Code_Prefix = Code_Prefix.substring(0, JS_AR!![1].toString().length).uppercase()

                                if (Name_Prefix.capitalize() == Filter_Text || Code_Prefix.capitalize() == Filter_Text) {
                                    Val.add("name")
                                    when (Var_Object?.get(890)) {
                                        1 -> Val.add(Region.getDisplayCountry(Locale("RU")))
                                        2 -> Val.add(Region.getDisplayCountry(Locale("EN")))
                                        else -> Val.add(Region.getDisplayCountry(Locale("EN")))
                                    }
                                    Val.add("prefix")
                                    Val.add(findCountryCode(Region_Codes[i]).toString())
                                    Val.add("alpha2")
                                    Val.add(Region_Codes[i])
                                    Country_List.add(Val)
                                }
                            }
                        }
                        // Appends the status and the list. Code 100 lies in the 100 to 200 range,
                        // so the list reaches notifyCompletion without parsing.
                        AR_Result.add(200)
                        AR_Result.add(Country_List)
                    }
                }
                // Only HTTP 200 and 201 count as success. Request codes 100 to 200 hand over the
                // list built in-process unchanged, 50 to 99 are parsed with mode 1 and all others
                // with mode 0. So "100" passes the country list through, "50" uses mode 1, and "3"
                // or "6" use mode 0. "19" (cheques, then card bonuses) also uses mode 1.
                if (((AR_Result[0] as Int) != 200) and ((AR_Result[0] as Int) != 201)) notifyStatus!!.Runnable_notifyError(AR_User_Net, AR_Result, JS_AR, Anim)
                else notifyStatus!!.Runnable_notifyCompletion(
                        AR_User_Net,
                        if ((100 > JS_AR!![0].toString().toInt()) or (200 < JS_AR!![0].toString().toInt())) {
                            // Example: code 19 is below 50 but uses mode 1, code 60 uses mode 1,
                            // and code 0 or 250 uses mode 0.
                            if (((50 > JS_AR!![0].toString().toInt()) or (99 < JS_AR!![0].toString().toInt())) and (JS_AR!![0].toString() != "19")) Sdk_39_Lib.JSONArray_To_Array(0, AR_Result[1] as String)
                            else Sdk_39_Lib.JSONArray_To_Array(1, AR_Result[1] as String)
                        } else AR_Result[1] as ArrayList<Any?>, JS_AR, Anim
                )
                // Вход по полису (checkAccess) записал в User ClientID и Login клиента лояльности: токен менеджера и данные клиента
                if ((JS_AR!![1] == "checkAccess") && (_Get_Object(get_User(AR_User_Net), "Login") != null)) {
                    // This runs after notifyCompletion, so the caller already has the result when
                    // the token and the stored client data are refreshed.
                    AR_User_Net = ManagerLogin(AR_User_Net)
                    Update_data(17, AR_Result)
                }
            } catch (e: Throwable) {
                // The result is null here, so error handlers must not assume a response list.
                notifyStatus!!.Runnable_notifyError(AR_User_Net, null, JS_AR, Anim)
            }
        }
    }

    //Интерфейс вызова
    fun getAPI_Data(API_URL: String, Var_Object: ArrayList<Any?>, jsonData: String?, animator: ObjectAnimator?, notify_status: Api_Status_New) {
        // The settings list is used both as configuration (indexes 0, 221, 223, 224, 380, 890) and
        // as the user store, so Var_Object_Net and AR_User_Net are one object.
        notifyStatus = notify_status
        Var_Object_Net = Var_Object
        AR_User_Net = Var_Object
        Anim = animator
        // Throws if jsonData is not a JSON array. This happens on the caller's thread, before any
        // callback is made.
        JS_AR = JSONArray(jsonData)
        API_URL_Net = API_URL
        // Returns right after the launch. Results arrive only through notify_status.
        Potok_Api()
    }

    //Авторизация в мессенджере
    private fun ManagerLogin(User: ArrayList<Any?>): ArrayList<Any?> {
        try {
            // Posts a form-encoded password grant built from indexes 223 and 224 and stores the
            // parsed answer as ManagerLogin.
            set_ManagerLogin(User, JSONArray_To_Array_Lib(0, Post_ManagerLogin("$API_URL_Net/managerlogin", "grant_type=password&username=" + Var_Object_Net[223] + "&password=" + Var_Object_Net[224])) as ArrayList<Any?>)
            // Takes the second dot-separated part of access_token (the JWT payload), decodes it as
            // URL-safe Base64 in UTF-8 and stores the JSON as ManagerProfil. This is where "oper"
            // and "partner" come from.
            set_ManagerProfil(User, Sdk_39_Lib.JSONArray_To_Array(0, String(Base64.decode(_Get_Object(get_ManagerLogin(User), "access_token").toString().split(".")[1], Base64.URL_SAFE), Charsets.UTF_8)) as ArrayList<Any?>)
        } catch (e: Throwable) {
            // Any failure leaves User as it was. The caller then retries with the old or missing
            // token.
            e.message
        }
        // Returns the same list it was given, so callers that reassign AR_User_Net keep the same
        // object.
        return User
    }

    //Обновление информации о клиенте и сохранение данных пользователя
    private fun Update_data(Но_запроса: Int, Значения: ArrayList<*>) {
        // Only codes 11 and 17 refresh data. For any other code the method does nothing.
        if ((Но_запроса == 11) or (Но_запроса == 17)) {
            try {
                // Looks up ClientInfo by the stored login as the phone and the operator from the
                // manager profile.
                val AR_Client = Sdk_39_Lib.JSONArray_To_Array(0, Post_Api("$API_URL_Net/api/values/ClientInfo", String_To_JSONObject(
                        arrayOf("operator", "phone"),
                        arrayOf(_Get_Object(get_ManagerProfil(Var_Object_Net), "oper").toString().toInt(), get_Login(Var_Object_Net))).toString()
                )!![1] as String)
                // A non-zero ErrorCode keeps the old ClientInfo, but the file is still saved.
                if (_Get_Object(AR_Client, "ErrorCode").toString().toInt() == 0) set_ClientInfo(AR_User_Net, AR_Client)
                // Index 0 must hold a Context. Any failure, including this cast, is silently
                // ignored, and the request continues.
                Sdk_39_Lib.Save_File("User_Data.array", get_Baza(Var_Object_Net), Var_Object_Net[0] as Context)
            } catch (e: Throwable) {
            }
        }
    }

}
