/*
 * Runs one platform API request per background thread and reports each stage to an Api_Status
 * listener. The caller passes a user list and a JSON array string that becomes the thread name.
 * The worker parses that array and makes sure a manager token exists. It then picks a branch by
 * the type code in element 0, posts to API_URL plus the given path, and may chain follow-up
 * requests that write results into the user list. Each stage calls a Runnable_ method on the
 * worker and sends a Message whose arg1 selects the matching Handler_ method on the handler's
 * thread. The user list, listener and animator are instance fields read by both sides, so one
 * request at a time per instance keeps callbacks paired with their own data.
 */
package com.priretra.Api

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Base64
import android.widget.EditText
import com.priretra.API_URL
import com.priretra.SDK_Lib
import com.priretra.Lib.Get_Client
import com.priretra.Lib.Get_ClientInfo
import com.priretra.Lib.Get_ManagerProfil
import com.priretra.Lib.Post_Api
import com.priretra.Lib.Post_ManagerLogin
import com.priretra.Lib.Set_AR_User_Parametrs
import com.priretra.Lib.String_To_JSONObject
import com.priretra.Var_Object
import com.pelvavio.rupro.Sdk_39_Lib.JSONArray_To_Array
import com.pelvavio.rupro.Sdk_39_Lib.Save_File
import com.pelvavio.rupro.Sdk_39_Main.Load_Dic_Name
import com.pelvavio.rupro.Sdk_39_Main.Object
import org.apache.commons.io.IOUtils
import org.json.JSONArray
import java.net.URL

/**
 * Holds no request queue: each start call overwrites the shared fields and spawns a new thread.
 * The Handler field is built with the no-argument constructor when the instance is created, so it
 * delivers to the Looper of the constructing thread, and construction throws on a thread without a
 * Looper.
 */
class Api {

     /**
      * Flat list of alternating keys and values; the value after the "User" key is itself a flat
      * key/value list that holds ManagerLogin, ManagerProfil, ClientID, GetClient, ClientInfo and
      * the category entries. Lookups use indexOf(key)+1, so a missing key reads index 0.
      */
     var AR_User_Net: ArrayList<Any?> = arrayListOf()
     /**
      * Last started worker; only its name is used, to carry the request array, and every start
      * call replaces the reference.
      */
     var Net_Load_Potok: Thread? = null  // свойство для потока
     /**
      * Receives both the worker-side Runnable_ callbacks and, through the Handler, the Handler_
      * callbacks; every path dereferences it with !!, so a start call must set it before the
      * thread runs.
      */
     var notifyStatus: Api_Status? = null
     /**
      * Passed unchanged to every Handler_ callback; nothing in this class starts or stops it.
      */
     var Anim:ObjectAnimator?=null

     /* ********************************************************************** */
     /* Принимаем исполнителя */
     /* ********************************************************************** */
     fun clientLogin(AR_User: ArrayList<Any?>, performer: String?, Anim: ObjectAnimator?, notify_status: Api_Status) {

          // Stores listener, user list and animator in the shared fields before the thread starts,
          // because the Runnable and the Handler read the fields rather than parameters. performer
          // must be a JSON array string such as ["4","/path","phone","code"]; a null name makes
          // Thread.setName throw before start.
          notifyStatus = notify_status
          AR_User_Net = AR_User
          this.Anim = Anim
          // Every call wraps the same Connect_Net_Load_Potok Runnable in a new Thread, so
          // overlapping calls run the same code against whichever field values are current.
          Net_Load_Potok   = Thread(Connect_Net_Load_Potok)       // создание потока
          Net_Load_Potok!!.setName(performer)                     // установка наименования потока
          Net_Load_Potok!!.start()                                // старт потока
     }

     /* ********************************************************************** */
     /* Принимаем исполнителя */
     /* ********************************************************************** */
     fun getAPI_Data(AR_User: ArrayList<Any?>, performer: String?, Anim_Obj: ObjectAnimator, notify_status: Api_Status) {

          // Same sequence as clientLogin; the only difference is that the animator parameter is
          // non-null here.
          notifyStatus = notify_status
          AR_User_Net = AR_User
          this.Anim = Anim_Obj
          Net_Load_Potok   = Thread(Connect_Net_Load_Potok)       // создание потока
          Net_Load_Potok!!.setName(performer)                 // установка наименования потока
          Net_Load_Potok!!.start()                                // старт потока
     }

     /* ********************************************************************** */
     /* Определяем Runnable для выполнения запросов к API */
     /* Имя потока содержит JSON массив: [тип запроса, путь, данные...] */
     /* ********************************************************************** */
     var Connect_Net_Load_Potok: Runnable = object : Runnable {

          // Order of work: read the base URL, parse the request array from the thread name, report
          // launch, ensure a manager token, run the branch for the type code, then report success
          // or error from the final JSON_Data, which holds [HTTP status Int, body String]. Any
          // exception, including an unparsable name, jumps to the catch, which reports an error
          // with a null payload.
          override fun run() {

               // Stays null when the thread name is not a valid JSON array, and the catch block
               // then forwards that null as the request data.
               var array: JSONArray? = null
               // Starts empty; a type code that matches no branch leaves it empty, so the later
               // JSON_Data[0] read throws and the catch path reports the error.
               var JSON_Data = arrayListOf<Any?>()

               // Read outside the try on every run, so each request uses the current Var_Object
               // entry 222; if Var_Object is null, Kotlin's toString on null makes API_URL the
               // text "null".
               API_URL = (Var_Object?.get(222) as String?).toString()

               try {

                    // The thread name is the request: element 0 is the type code string, element 1
                    // the path appended to API_URL, and later elements are branch data such as
                    // login, password, phone, code or a ready JSON body.
                    array =  JSONArray(Thread.currentThread().getName())

                    // Launch is reported on the worker first and then posted as arg1 0 with the
                    // parsed array, before any network call.
                    notifyStatus!!.Runnable_notifyLaunch(AR_User_Net, array)

                    var message = Message()
                    message.arg1 = 0
                    message.obj = array
                    myHandle_Connect_Net_Load_Potok.sendMessage(message)


                    // если ключ еще не выполнен то выполняем
                    if ((AR_User_Net[AR_User_Net.indexOf("User")+1] as ArrayList<Any?>).indexOf("ManagerLogin") == -1) {
                         // With no ManagerLogin entry in the user record, a token is fetched
                         // before any branch runs.
                         AR_User_Net = ManagerLogin(AR_User_Net)

                    }
                    else {
                         // Если ключ выполнен
                         val index = (AR_User_Net[AR_User_Net.indexOf("User")+1] as ArrayList<*>).indexOf("ManagerLogin")
                         // The value after ManagerLogin is the parsed token reply. If the text
                         // "invalid_grant" is among its entries, the stored token was rejected and
                         // the manager logs in again; otherwise the stored token is kept.
                         val ArrayList_Err: ArrayList<Any?>? = (AR_User_Net[AR_User_Net.indexOf("User")+1] as ArrayList<*>)[index + 1] as ArrayList<Any?>
                         if (ArrayList_Err != null) {
                              if (ArrayList_Err.indexOf("invalid_grant") != -1) AR_User_Net = ManagerLogin(AR_User_Net)
                         }
                         else {
                              AR_User_Net = ManagerLogin(AR_User_Net)
                         }
                    }

                    // Type codes select the request shape: 0 and 2 run the client login chain, 1
                    // and 10–18 send raw bodies with per-code follow-ups, 3 sends an SMS request,
                    // 4 sends phone plus code, 5 sets a password, and 6 requests a password by
                    // phone.
                    when (array[0] as String) {
                         "0", "2" -> {  // ********** ПОДКЛЮЧАЕМ КЛИЕНТА к платформе *********//
                              // Logs the manager in again regardless of the check above, so the
                              // operator value read just below comes from a profile rebuilt on
                              // this run.
                              AR_User_Net = ManagerLogin(AR_User_Net)

                              // Body is {"login": array[2], "password": array[3], "operator":
                              // profile oper}; Post_Api results are indexed as [status Int, body
                              // String] throughout this file.
                              JSON_Data = Post_Api(API_URL+ array[1] as String, String_To_JSONObject(
                                  arrayOf("login","password", "operator"),
                                  arrayOf(array[2], array[3], Get_ManagerProfil(AR_User_Net,"oper".lowercase()))).toString())!!

                              // A 401 triggers one token refresh and one repeat of the same
                              // request; a second 401 stays in JSON_Data and is reported as the
                              // final status.
                              if (JSON_Data[0] as Int == 401) {
                                   AR_User_Net = ManagerLogin(AR_User_Net)

                                   JSON_Data = Post_Api(API_URL + array[1] as String, String_To_JSONObject(
                                       arrayOf("login", "password", "operator"),
                                       arrayOf(array[2], array[3], Get_ManagerProfil(AR_User_Net, "oper".lowercase()))).toString())!!
                              }

                              // Only a 200 whose ErrorCode is 0 starts the chain; otherwise
                              // JSON_Data still holds the login reply and the shared result step
                              // below reports it.
                              if (JSON_Data[0] as Int == 200) {

                                   val GetUserData = JSONArray_To_Array(0,JSON_Data[1] as String?)

                                   // With true the helper's result is cast to Int here, while
                                   // calls passing false use the result uncast or cast to String.
                                   val ErrorCode = SDK_Lib!!.AR_INDEX_OF(GetUserData, "ErrorCode", true) as Int

                                   // The chain runs GetClient, ClientInfo, SetClientDevice and
                                   // GetCategories in that order. Only GetClient and ClientInfo
                                   // reassign JSON_Data, so after the chain the shared result step
                                   // judges the ClientInfo reply, not the login reply.
                                   if (ErrorCode == 0) {
                                        // Сохраняем ClientID в (AR_User_Net)
                                        Set_AR_User_Parametrs(AR_User_Net, "ClientID", GetUserData[GetUserData.indexOf("ClientID") + 1] )

                                        // Получаем данные (GetClient)
                                        // и сохраняем в (AR_User_Net)

                                        JSON_Data = Post_Api(API_URL + "/api/client/GetClient", String_To_JSONObject(
                                            arrayOf("OperatorId", "ClientID", "LastPurchase"),
                                            arrayOf (Get_ManagerProfil(AR_User_Net,"oper")!!.toInt(), SDK_Lib!!.AR_INDEX_OF(GetUserData, "ClientID", false), true )).toString())!!

                                        // The GetClient reply wraps client fields as a JSON string
                                        // under ClientData, so it is parsed twice: once for the
                                        // outer reply and once for that string.
                                        val GetClientData = JSONArray_To_Array(0,JSON_Data[1] as String?)
                                        val ClientDataStr = SDK_Lib!!.AR_INDEX_OF(GetClientData, "ClientData", false) as String
                                        val ClientData = JSONArray_To_Array(0, ClientDataStr)

                                        //Сохраяем обработанные данные в AR_User_Net

                                        Set_AR_User_Parametrs(AR_User_Net, "GetClient", ClientData)

                                        // Получаем ClientInfo
                                        // и сохраняем в (AR_User_Net)

                                        JSON_Data = Post_Api(API_URL + "/api/values/ClientInfo", String_To_JSONObject(
                                            arrayOf("operator", "phone"), arrayOf(
                                            Get_ManagerProfil(AR_User_Net,"oper")!!.toInt(),
                                            Get_Client(AR_User_Net,"phone","0")
                                        )).toString())!!

                                        // After ManagerLogin the request is rebuilt, so the
                                        // operator value is read again from the updated profile
                                        // before the single repeat.
                                        if (JSON_Data[0] as Int == 401) {
                                             AR_User_Net = ManagerLogin(AR_User_Net)

                                             JSON_Data = Post_Api(API_URL + "/api/values/ClientInfo", String_To_JSONObject(
                                                 arrayOf("operator", "phone"), arrayOf(
                                                 Get_ManagerProfil(AR_User_Net,"oper")!!.toInt(),
                                                 Get_Client(AR_User_Net,"phone","0")
                                             )).toString())!!
                                        }

                                        // ClientInfo, Login and Password are saved only when
                                        // ClientInfo's ErrorCode is 0; the device and category
                                        // steps below run either way.
                                        val GetClientInfo = JSONArray_To_Array(0,JSON_Data[1] as String?)
                                        val ClientInfo_ErrorCode = SDK_Lib!!.AR_INDEX_OF(GetClientInfo, "ErrorCode", true) as Int
                                        if (ClientInfo_ErrorCode == 0) {

                                             //Сохраяем обработанные данные в AR_User_Net
                                             Set_AR_User_Parametrs(AR_User_Net, "ClientInfo", GetClientInfo)
                                             // The login and password from the request array go
                                             // into the user record next to ClientInfo.
                                             Set_AR_User_Parametrs(AR_User_Net, "Login", array[2])
                                             Set_AR_User_Parametrs(AR_User_Net, "Password", array[3])

                                        }

                                        // Сохраняем данные устройства
                                        Post_Api(API_URL + "/api/client/SetClientDevice", String_To_JSONObject(
                                            arrayOf("Operator", "Client", "Device_token", "OSRegistrator"), arrayOf(
                                            Get_ManagerProfil(AR_User_Net,"oper")!!.toInt(),
                                            Get_ClientInfo(AR_User_Net,"Id","0"),
                                            Var_Object?.get(221),
                                            "android"
                                        )).toString())


                                        // Получаем список категорий
                                        // и сохраняем в (AR_User_Net)

                                        val Categories_Data = Post_Api(API_URL + "/api/site/GetCategories", String_To_JSONObject(
                                            arrayOf("operator"),
                                            arrayOf(Get_ManagerProfil(AR_User_Net,"oper")!!.toInt())
                                        ).toString())!!

                                        // The GetCategories reply holds a JSON string under
                                        // CategoryData, which is parsed in mode 1, the mode used
                                        // below for item lists. The result is saved under
                                        // Categories without checking the HTTP status.
                                        val CategoriesTemp = JSONArray_To_Array(0, Categories_Data[1] as String?) as ArrayList<Any?>
                                        val Categories     = CategoriesTemp[CategoriesTemp.indexOf("CategoryData") + 1] as String
                                        val Categories_Str = JSONArray_To_Array(1, Categories)

                                        Set_AR_User_Parametrs(AR_User_Net, "Categories" , Categories_Str)

                                        // категория и подкатегорию устанавливаем
                                        // в зависимости от ранее настроек
                                        // если пользователя еще нет то в дефолт

                                        // Если отсутствует выбор категории
                                        val user_data = AR_User_Net[AR_User_Net.indexOf("User")+1] as ArrayList<Any?>

                                        // An existing category choice is kept; only a user record
                                        // with no Categories_Select entry gets Categories_Select
                                        // and Categories_Id set to "0".
                                        if (user_data.indexOf("Categories_Select")==-1) {

                                             // Если не определена категория — значения по умолчанию

                                             Set_AR_User_Parametrs(AR_User_Net, "Categories_Select" , "0")
                                             Set_AR_User_Parametrs(AR_User_Net, "Categories_Id" , "0")
                                        }
                                   }
                              }
                         }
                         "1", "10", "11", "12", "13", "14", "15", "16", "17", "18" -> {  // ********** Обрабатываем нормальние запросы по настройкам *********//

                              // Codes 1 and 10–18 send array[2] as an already built JSON body to
                              // API_URL plus array[1], with the same single repeat after a 401.
                              JSON_Data = Post_Api(API_URL + array[1] as String, array[2] as String)!!

                              if (JSON_Data[0] as Int == 401) {
                                   AR_User_Net = ManagerLogin(AR_User_Net)
                                   JSON_Data = Post_Api(API_URL + array[1] as String, array[2] as String)!!
                              }

                              // Подгрузка логотипов
                              when (Integer.parseInt(array[0] as String)) {
                                   // For codes 12 and 13, the logo URL of each item in the reply
                                   // is downloaded into the shared image cache before the result
                                   // is reported.
                                   12, 13 -> {

                                        val JSON_Data_Str = JSONArray_To_Array(0, JSON_Data[1] as String)
                                        var Items_List = arrayListOf<Any?>()

                                        when (Integer.parseInt(array[0] as String)) {
                                             12 -> {
                                                  // PartnerData and CampaignData hold JSON strings of
                                                  // item arrays; mode 1 turns each into a list whose
                                                  // items are key/value lists with a "logo" entry.
                                                  val Items_Json = JSON_Data_Str[JSON_Data_Str.indexOf("PartnerData")+1] as String
                                                  Items_List = JSONArray_To_Array(1, Items_Json)
                                             }
                                             13 -> {
                                                  val Items_Json = JSON_Data_Str[JSON_Data_Str.indexOf("CampaignData")+1] as String
                                                  Items_List = JSONArray_To_Array(1, Items_Json)
                                             }
                                        }

                                        // пробигаемся по всем елемента и подгружаем логотипы

                                        for (l in 0 until Items_List.size) {

                                             var ar_data = Items_List[l] as ArrayList<Any?>
                                             var logo = ar_data[ar_data.indexOf("logo")+1] as String

                                             // Each item has its own try, so a malformed URL or a
                                             // failed download skips only that logo and the loop
                                             // goes on.
                                             try {
                                                  val url = URL(logo)

                                                  // Var_Object entry 233 is a flat list of URL, bytes
                                                  // pairs; a URL already present is not downloaded
                                                  // again, and without a cache list nothing is
                                                  // downloaded.
                                                  val Image_Cache = Var_Object?.get(233)

                                                  if (Image_Cache != null) {
                                                       if ((Image_Cache as ArrayList<Any?>).indexOf(logo) == -1) {

                                                            try {
                                                                 // The stream is read fully into memory and closed by
                                                                 // use. The URL key and its bytes are added only
                                                                 // after a full read, so a failed download adds no
                                                                 // partial entry.
                                                                 val connection = url.openConnection()                 // открытие соединения с URL
                                                                 val input = connection.getInputStream()   // получение потока входных данных
                                                                 val byteArray : ByteArray = input.use { IOUtils.toByteArray(it) }              // получение изображения массив байтов
                                                                 Image_Cache.add(logo)                                        // Ключ (URL логотипа)
                                                                 Image_Cache.add(byteArray)                                        //Данные
                                                            }
                                                            catch (e:Throwable) {

                                                            }
                                                       }
                                                  }
                                             }
                                             catch (e:Throwable){}

                                        }

                                   }
                              }

                              // Codes 11 and 17 then refresh stored client data through
                              // Update_data, which swallows its own errors, so the reported result
                              // is still this request's own reply.
                              if (Integer.parseInt(array[0] as String) == 11) Update_data(Integer.parseInt(array[0] as String), null)
                              if (Integer.parseInt(array[0] as String) == 17) Update_data(Integer.parseInt(array[0] as String), JSON_Data)

                              // Code 14 reads IsFree as text: "false" replaces the body with
                              // dictionary entry 187 looked up with Var_Object entry 890. Any
                              // other value sends the same body to SendEmailCode, and that reply
                              // is reported instead.
                              if (Integer.parseInt(array[0] as String) == 14) {

                                   val DataStr = JSONArray_To_Array(0, JSON_Data[1] as String)
                                   val FreeSms = DataStr[DataStr.indexOf("IsFree") + 1] as String
                                   if (FreeSms == "false") {
                                        JSON_Data.set(1, Load_Dic_Name(187, Var_Object?.get(890) as Int))
                                   }
                                   else {
                                        JSON_Data = Post_Api(API_URL + "/api/client/SendEmailCode", array[2] as String)!!
                                   }
                              }

                              // Code 15: ErrorCode text "0" replaces the body with dictionary
                              // entry 188; any other code sends array[2] again to
                              // GetSendVerificationCode, and that reply is reported.
                              if (Integer.parseInt(array[0] as String) == 15) {

                                   val DataStr = JSONArray_To_Array(0, JSON_Data[1] as String)
                                   val ErrorCode = DataStr[DataStr.indexOf("ErrorCode") + 1] as String
                                   if (ErrorCode == "0") {
                                        JSON_Data.set(1, Load_Dic_Name(188, Var_Object?.get(890) as Int))
                                   }
                                   else {
                                        JSON_Data = Post_Api(API_URL + "/api/client/GetSendVerificationCode", array[2] as String)!!
                                   }
                              }

                              // Code 16: only when the first reply's ErrorCode is "0" is array[3]
                              // posted to PhoneChange, and that reply becomes the result;
                              // otherwise the first reply is reported.
                              if (Integer.parseInt(array[0] as String) == 16) {

                                   val DataStr = JSONArray_To_Array(0, JSON_Data[1] as String)
                                   val ErrorCode = DataStr[DataStr.indexOf("ErrorCode") + 1] as String
                                   if (ErrorCode == "0") {
                                        // Проверяем код происходит смена номера
                                        JSON_Data = Post_Api(API_URL + "/api/values/PhoneChange", array[3] as String)!!

                                   }
                              }
                              // Code 18 stores the ClientData of a reply with ErrorCode "0" under
                              // GetClient, parsed the same way as in the login chain.
                              if (Integer.parseInt(array[0] as String) == 18) {

                                   val DataStr = JSONArray_To_Array(0, JSON_Data[1] as String)
                                   val ErrorCode = DataStr[DataStr.indexOf("ErrorCode") + 1] as String
                                   if (ErrorCode == "0") {

                                        //Сохраняем обработанные данные в User
                                        val ClientDataStr = SDK_Lib!!.AR_INDEX_OF(DataStr, "ClientData", false) as String
                                        val ClientData = JSONArray_To_Array(0, ClientDataStr)
                                        Set_AR_User_Parametrs(AR_User_Net, "GetClient", ClientData)
                                   }
                              }
                         }
                         "3" -> {  // ********** ВЫПОЛНЕНИЕ ЗАПРОСОВ НА ОТПРАВКУ СМС СООБЩЕНИЙ  ********//

                              // Code 3 sends array[2] as Phone plus partner and operator numbers
                              // from the manager profile; toInt throws if either is absent or not
                              // numeric, which ends in the catch path.
                              JSON_Data = Post_Api(API_URL + array[1] as String, String_To_JSONObject(
                                  arrayOf("Phone","Partner", "operator"),
                                  arrayOf(
                                      array[2],
                                      Get_ManagerProfil(AR_User_Net,"partner".lowercase())!!.toInt(),
                                      Get_ManagerProfil(AR_User_Net,"oper".lowercase())!!.toInt()
                                  )).toString())!!
                         }

                         "4" -> {  // ********** ЗАПРОС С ТЕЛЕФОНОМ И КОДОМ  ********//

                              // Code 4 sends only Phone and Code from the array; no profile values
                              // are added.
                              JSON_Data = Post_Api(API_URL + array[1] as String, String_To_JSONObject(
                                  arrayOf("Phone","Code"),
                                  arrayOf(
                                      array[2],
                                      array[3]
                                  )).toString())!!
                         }
                         "5" -> {  // ********** Проверка кода телефона Прохождение на страницу ввода пароля ********//

                              // Code 5 posts array[2] as the body and repeats once after a 401.
                              JSON_Data = Post_Api(API_URL + array[1] as String, array[2] as String)!!

                              if (JSON_Data[0] as Int == 401) {
                                   AR_User_Net = ManagerLogin(AR_User_Net)
                                   JSON_Data = Post_Api(API_URL + array[1] as String, array[2] as String)!!
                              }
                              if (JSON_Data[0] as Int == 200) {
                                   // ErrorCode and Client are read as strings and parsed, so
                                   // non-numeric text in either throws into the catch path.
                                   val DataStr = JSONArray_To_Array(0, JSON_Data[1] as String)
                                   val ErrorCode = DataStr[DataStr.indexOf("ErrorCode") + 1] as String
                                   val ClientID  = DataStr[DataStr.indexOf("Client") + 1] as String

                                   val ErrorCode_Int = Integer.parseInt(ErrorCode)
                                   val ClientID_Int   = Integer.parseInt(ClientID)

                                   // Example: ErrorCode "12" with Client "345" gives 12 and 345,
                                   // so a password is set; ErrorCode "0" or Client "0" skips it
                                   // and sets Var_Object entry 380 to true.
                                   if (ErrorCode_Int == 12 && ClientID_Int > 0) {
                                        // Для телефона 6666666666 пароль устанавливается через /api/values/SetClientPassword,
                                        // иначе через /api/client/SetClientPassword

                                        val Phone = SDK_Lib!!.AR_INDEX_OF(DataStr, "Phone", false)
                                        // This endpoint also gets Phone and Code; the code and
                                        // password are the text of views that Object returns for
                                        // those keys.
                                        if (!Phone.equals("6666666666")) {
                                             JSON_Data = Post_Api(API_URL + "/api/client/SetClientPassword", String_To_JSONObject(
                                                 arrayOf(
                                                     "Operator",
                                                     "ClientID",
                                                     "Phone",
                                                     "Code",
                                                     "Password"
                                                 ),
                                                 arrayOf(
                                                     Get_ManagerProfil(AR_User_Net,"oper")!!.toInt(),
                                                     SDK_Lib!!.AR_INDEX_OF(DataStr, "Client", false),
                                                     SDK_Lib!!.AR_INDEX_OF(DataStr, "Phone", false),
                                                     (Object("401100-0-120") as EditText).text.toString(),  // Код
                                                     (Object("401100-1-120") as EditText).text.toString()  // PassWords
                                                 )
                                             ).toString())!!
                                        } else {
                                             // This endpoint takes only the operator, the parsed
                                             // client id and the password from a third view.
                                             JSON_Data = Post_Api(API_URL + "/api/values/SetClientPassword", String_To_JSONObject(
                                                 arrayOf(
                                                     "Operator",
                                                     "ClientID",
                                                     "Password"
                                                 ),
                                                 arrayOf(
                                                     Get_ManagerProfil(AR_User_Net,"oper")!!.toInt(),
                                                     ClientID_Int,
                                                     (Object("401100-2-100") as EditText).text.toString()  // PassWords
                                                 )
                                             ).toString())!!

                                        }
                                        // Entry 380 becomes false once a password request has been
                                        // sent and true when the condition above fails; the
                                        // SetClientPassword reply replaces JSON_Data and is what
                                        // gets reported.
                                        Var_Object?.set(380, false)
                                   } else {
                                        Var_Object?.set(380, true)
                                   }
                              }

                         }
                         "6" -> {  // ********** ПОСТРОЕНИЕ ЗАПРОСОВ НА получение пароль по телефи пользователя  *********//

                              // The phone is the view's text with every non-digit removed and the
                              // first digit dropped: "8 (900) 000-00-00" becomes "89000000000" and
                              // then "9000000000". An empty field makes substring(1) throw.
                              JSON_Data = Post_Api(API_URL + array[1] as String, String_To_JSONObject(
                                  arrayOf("Phone","PosCode", "operator"),
                                  arrayOf(
                                      ((Object("401100-0-100") as EditText).text.toString().replace("[\\D]".toRegex(), "")).substring(1),
                                      Get_ManagerProfil(AR_User_Net,"poscode"),
                                      Get_ManagerProfil(AR_User_Net,"oper".lowercase())!!.toInt()
                                  )).toString())!!
                         }
                    }

                    // Shared result step for every branch. A 200 whose ErrorCode parses to 0 is
                    // success, and a 200 with another code is an API error. Any other status is
                    // reported with the status number as payload.
                    if (JSON_Data[0] as Int == 200) {
                         val JSON_DataStr = JSONArray_To_Array(0, JSON_Data[1] as String)

                         // ErrorCode is parsed from text here, so a reply whose ErrorCode entry is
                         // not numeric text throws and ends in the catch path instead of the error
                         // branch.
                         if (Integer.parseInt(JSON_DataStr[JSON_DataStr.indexOf("ErrorCode") + 1] as String) == 0) {

                              // Success order is performance (arg1 5) with the raw reply, a pause,
                              // then completion (arg1 2) with [parsed body, request array].
                              notifyStatus!!.Runnable_notifyPerformance(AR_User_Net, JSON_Data)

                              message = Message()
                              message.arg1 = 5
                              message.obj = JSON_Data
                              myHandle_Connect_Net_Load_Potok.sendMessage(message)


                              // Pause length: a non-empty Message with any code but 10 waits 1 s
                              // here and 1 s below, 2 s in all; an empty Message waits 1 s; code
                              // 10 never waits.
                              if((JSON_DataStr[JSON_DataStr.indexOf("Message") + 1] as String).length > 0)    {
                                   if (Integer.parseInt(array[0] as String) != 10)
                                        Thread.sleep(1000L)
                              }

                              if (Integer.parseInt(array[0] as String) != 10) {
                                   Thread.sleep(1000L)
                              }

                              // Запрос выполнен успешно, передаём результат для дальнейшей работы
                              notifyStatus!!.Runnable_notifyCompletion(AR_User_Net, JSON_DataStr, array)

                              message = Message()
                              message.arg1 = 2
                              val data = arrayListOf<Any?>()                // Создаем массив
                              data.add(JSON_DataStr)                        // JSON
                              data.add(array)                              //Данные
                              message.obj = data
                              myHandle_Connect_Net_Load_Potok.sendMessage(message)

                         }
                         else {
                              // API error order is performance with the raw reply, then error
                              // update (arg1 3), then one second later error (arg1 4); both carry
                              // [parsed body, request array].
                              notifyStatus!!.Runnable_notifyPerformance(AR_User_Net, JSON_Data)

                              message = Message()
                              message.arg1 = 5
                              message.obj = JSON_Data
                              myHandle_Connect_Net_Load_Potok.sendMessage(message)


                              // notifyErrorUpdate - перевод обработки данных ошибки на основной поток
                              notifyStatus!!.Runnable_notifyErrorUpdate(AR_User_Net, JSON_DataStr, array)

                              message = Message()
                              message.arg1 = 3
                              val data = arrayListOf<Any?>()  // Создаем массив
                              data.add(JSON_DataStr)          // JSON
                              data.add(array)             // Данные массива (массив)
                              message.obj = data
                              myHandle_Connect_Net_Load_Potok.sendMessage(message)

                              Thread.sleep(1000L)
                              // notifyError - перевод обработки данных ошибки на основной поток
                              notifyStatus!!.Runnable_notifyError(AR_User_Net, JSON_DataStr, array)

                              message = Message()
                              message.arg1 = 4
                              val data2 = arrayListOf<Any?>()  // Создаем массив
                              data2.add(JSON_DataStr)          // JSON
                              data2.add(array)             // Данные массива (массив)
                              message.obj = data2
                              myHandle_Connect_Net_Load_Potok.sendMessage(message)

                         }
                    }
                    else {
                         // For a non-200 status the payload is the status number; for example 500
                         // gives [500, request array]. The worker's notifyError gets null instead.
                         notifyStatus!!.Runnable_notifyPerformance(AR_User_Net, JSON_Data)

                         message = Message()
                         message.arg1 = 5
                         message.obj = JSON_Data
                         myHandle_Connect_Net_Load_Potok.sendMessage(message)

                         // notifyErrorUpdate - перевод обработки данных ошибки на основной поток
                         notifyStatus!!.Runnable_notifyErrorUpdate(AR_User_Net, JSON_Data[0] as Int, array)

                         message = Message()
                         message.arg1 = 3
                         val data3 = arrayListOf<Any?>()   // Создаем массив
                         data3.add(JSON_Data[0] as Int)                  // JSON ERROR CODE
                         data3.add(array)              // Данные массива (массив)
                         message.obj = data3
                         myHandle_Connect_Net_Load_Potok.sendMessage(message)

                         Thread.sleep(1000L)
                         // notifyError - перевод обработки данных ошибки на основной поток
                         notifyStatus!!.Runnable_notifyError(AR_User_Net,null, array)

                         message = Message()
                         message.arg1 = 4
                         val data4 = arrayListOf<Any?>()  // Создаем массив
                         data4.add(JSON_Data[0] as Int)   // ERROR CODE
                         data4.add(array)             // Данные массива (массив)
                         message.obj = data4
                         myHandle_Connect_Net_Load_Potok.sendMessage(message)

                    }
               }
               catch (e:Throwable) {

                    // Exceptions from any step above land here. No performance message is sent,
                    // and both error messages carry [null, array], where array is null if the
                    // thread name did not parse.
                    notifyStatus!!.Runnable_notifyErrorUpdate(AR_User_Net, null, array)

                    var message = Message()
                    message.arg1 = 3
                    val data = arrayListOf<Any?>()  // Создаем массив
                    data.add(null)                 // JSON
                    data.add(array)             // Данные массива (массив)
                    message.obj = data
                    myHandle_Connect_Net_Load_Potok.sendMessage(message)

                    // An interrupt only shortens the pause; the final error is still reported.
                    try {
                         Thread.sleep(1000L)
                    }
                    catch (e: InterruptedException) {

                    }

                    // notifyError - перевод обработки данных ошибки на основной поток
                    notifyStatus!!.Runnable_notifyError(AR_User_Net, null, array)

                    message = Message()
                    message.arg1 = 4
                    val data2 = arrayListOf<Any?>()  // Создаем массив
                    data2.add(null)                  // JSON
                    data2.add(array)             // Данные массива (массив)
                    message.obj = data2
                    myHandle_Connect_Net_Load_Potok.sendMessage(message)

               }
          }
     }


     /* ********************************************************************** */
     /* Определяем Handler для передачи результатов в основной поток */
     /* ********************************************************************** */
     val myHandle_Connect_Net_Load_Potok: Handler = object : Handler() {
          // Dispatches by arg1: 0 launch, 1 manager login, 2 completion, 3 error update, 4 error,
          // 5 performance. Each runs on the Looper thread with AR_User_Net and Anim as they are
          // when the message is handled, not when it was sent.
          override fun handleMessage(msg: Message) {

               try {
                    when (msg.arg1) {

                         0 -> {
                              notifyStatus!!.Handler_notifyLaunch(AR_User_Net,msg.obj, Anim)
                         }
                         1 -> {
                              notifyStatus!!.Handler_notifyManagerLogin(AR_User_Net, msg.obj, Anim)
                         }
                         2 -> {
                              notifyStatus!!.Handler_notifyCompletion(AR_User_Net, msg.obj, Anim)
                         }
                         3 -> {
                              try {
                                   // Error updates normally carry a two-item list; if the cast or
                                   // indexing fails, the whole obj is passed as both data
                                   // arguments, and a second failure is dropped.
                                   val data  = msg.obj as ArrayList<Any?>
                                   notifyStatus!!.Handler_notifyErrorUpdate(AR_User_Net,data[0],data[1] , Anim)
                              }
                              catch (e: Throwable) {

                                   try {
                                        notifyStatus!!.Handler_notifyErrorUpdate(AR_User_Net,msg.obj,msg.obj, Anim)
                                   }
                                   catch (e:Throwable) {}

                              }
                         }
                         4 -> {
                              // arg1 4 has no fallback, so a malformed payload or a listener
                              // exception falls to the outer catch.
                              val data  = msg.obj as ArrayList<Any?>
                              notifyStatus!!.Handler_notifyError(AR_User_Net,data[0],data[1], Anim)
                         }
                         5 -> {
                              notifyStatus!!.Handler_notifyPerformance(AR_User_Net,msg.obj, Anim)
                         }
                    }
               }
               catch (e: Throwable) {
                    // Any exception from a Handler_ callback is caught and discarded here, so one
                    // failing callback does not escape handleMessage.
                    e.message
               }
          }
     }


     /* ********************************************************************** */
     /* Авторизация менеджера */
     /* ********************************************************************** */
     fun ManagerLogin(AR_User: ArrayList<Any?>) : ArrayList<Any?> {

          // Rebuilds the manager token in the user record. The old ManagerLogin pair is removed,
          // value before key, because removing the key first would shift the value and the second
          // indexOf would return -1. A new token is requested with the credentials in Var_Object
          // entries 223 and 224, and part of access_token is decoded into ManagerProfil. The list
          // is changed in place and returned.
          try {
               // AR_User_Net.indexOf("ManagerLogin") - ключ идентифицирующий принадлежность методу рабочему с API

               // Удаляем прежний ответ авторизации, чтобы токен был получен заново
               if ((AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).indexOf("ManagerLogin") != -1) {
                    (AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).removeAt((AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).indexOf("ManagerLogin") + 1)
                    (AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).removeAt((AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).indexOf("ManagerLogin"))
               }

               // The token reply is parsed in mode 0 into a flat key/value list and stored after a
               // ManagerLogin key appended to the end of the user record.
               val JSON_Data : ArrayList<Any?>
               if ((AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).indexOf("ManagerLogin") == -1) {

                    // Подготовка запроса для получения токена и проверки авторизации
                    JSON_Data = JSONArray_To_Array(0, Post_ManagerLogin(API_URL+ "/managerlogin",
                        "grant_type=password&username=${Var_Object?.get(223)}&password=${Var_Object?.get(224)}")) as ArrayList<Any?>;

                    (AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).add("ManagerLogin")
                    (AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).add(JSON_Data) // [error], [Поля с данными как JSON строки]
               }
               else
               {
                    // Обновление токена через refresh_token
                    val refresh_key = (AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>)[(AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).indexOf("ManagerLogin")+1] as ArrayList<Any?>

                    val auth_JSON_Data = JSONArray_To_Array(0, Post_ManagerLogin(API_URL+ "/managerlogin",
                        "grant_type=refresh_token&refresh_token=${refresh_key[refresh_key.indexOf("refresh_token")+1] as String}")) as ArrayList<Any?>;

                    (AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).set((AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).indexOf("ManagerLogin") + 1, auth_JSON_Data)  // [error], [Поля с данными как JSON строки]
               }

               // Обновленный access_token для отправки запросов на платформу
               val access_token = ((AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>)[(AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).indexOf("ManagerLogin") + 1] as ArrayList<Any?>)[1+((AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>)[(AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).indexOf("ManagerLogin") + 1] as ArrayList<Any?>).indexOf("access_token")] as String

               // access_token разбирается по точкам на 1, 2, 3 секции ( 1.2.3 ) - дальше декодируем только 2 секцию

               val active_data = Base64.decode(access_token.split(".")[1], Base64.URL_SAFE)

               // Для преобразования в массив используем метод JSONArray_To_Array
               val manager_data = JSONArray_To_Array(0, String(active_data, charset("UTF-8"))) as ArrayList<Any?>
               // access_token is split on dots and only the second part is decoded with URL-safe
               // Base64; for a token "a.b.c" only "b" is read as UTF-8 JSON. The result replaces
               // an existing ManagerProfil value in place or is appended with a new key.
               if ((AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).indexOf("ManagerProfil") == -1) {
                    (AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).add("ManagerProfil")
                    (AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).add(manager_data)
               }
               else {
                    (AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).set((AR_User[AR_User.indexOf("User")+1] as ArrayList<Any?>).indexOf("ManagerProfil")+1, manager_data)
               }
          }
          catch (e:Throwable) {
               // A missing "User" key, a failed request or a token without a second part ends
               // here, leaving every change made before the failure, including the removal of the
               // old ManagerLogin pair.
               e.message
          }

          // The login notice goes out even after a failure: the worker callback gets null data and
          // arg1 1 is posted with a null obj.
          notifyStatus!!.Runnable_notifyManagerLogin(AR_User, null)

          val message = Message()
          message.arg1 = 1
          message.obj = null
          myHandle_Connect_Net_Load_Potok.sendMessage(message)

          return AR_User
     }

     /**
      * Refreshes stored client data for codes 11 and 17 only; other codes do nothing. The ClientID
      * comes from the User record in Var_Object entry 680, while the replies are stored into
      * AR_User_Net. Entry 680 is then written to User_Data.array with the Context in entry 0, and
      * any exception skips the rest, including the save.
      */
     fun Update_data(compilation_type:Int, JSON_Data: ArrayList<*>?) {

          try {

               val user_data  =  Var_Object?.get(680) as ArrayList<Any?>
               val userRec = user_data[user_data.indexOf("User")+1] as ArrayList<Any?>

               if (compilation_type == 11 || compilation_type == 17) {

                    val JSON_data = Post_Api(API_URL + "/api/client/GetClient", String_To_JSONObject(
                        arrayOf("OperatorId","ClientID", "LastPurchase"), arrayOf (
                        Get_ManagerProfil(AR_User_Net,"oper")!!.toInt(),
                        SDK_Lib!!.AR_INDEX_OF(userRec, "ClientID", false),
                        true
                    )).toString())!!

                    // Processed like the login chain's GetClient step; a non-zero ErrorCode leaves
                    // the stored GetClient entry unchanged.
                    val GetClientData = JSONArray_To_Array(0, JSON_data[1] as String)
                    val ErrorCode = SDK_Lib!!.AR_INDEX_OF(GetClientData, "ErrorCode", true) as Int
                    if (ErrorCode == 0) {
                         //Сохраяем обработанные данные в User_Data
                         val ClientDataStr = SDK_Lib!!.AR_INDEX_OF(GetClientData, "ClientData", false) as String
                         val ClientData = JSONArray_To_Array(0, ClientDataStr)
                         Set_AR_User_Parametrs(AR_User_Net, "GetClient", ClientData)
                    }

                    // Получаем ClientInfo
                    // и сохраняем в (AR_User_Net)

                    val ClientInfo_Data = Post_Api(API_URL + "/api/values/ClientInfo", String_To_JSONObject(
                        arrayOf("operator","phone"),
                        arrayOf(
                            Get_ManagerProfil(AR_User_Net,"oper")!!.toInt(),
                            Get_Client(AR_User_Net, "phone","0")
                        )
                    ).toString())!!

                    // ClientInfo is requested whatever the GetClient result was and is stored only
                    // when its own ErrorCode is 0.
                    val GetClientInfo = JSONArray_To_Array(0, ClientInfo_Data[1] as String)
                    val ClientInfo_ErrorCode = SDK_Lib!!.AR_INDEX_OF(GetClientInfo, "ErrorCode", true) as Int
                    if (ClientInfo_ErrorCode == 0) {

                         //Сохраяем обработанные данные в AR_User_Net
                         Set_AR_User_Parametrs(AR_User_Net, "ClientInfo", GetClientInfo)
                    }

                    // The save writes entry 680 as it stands at this point, passing the list and
                    // the Context from entry 0 to Save_File as they are, even when null.
                    val user_data2 = Var_Object!![680] as ArrayList<Any?>?
                    Save_File("User_Data.array", user_data2, Var_Object!![0] as Context?)

               }

          }
          catch (e: Throwable) {
          }
     }

}
