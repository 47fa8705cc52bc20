/*
 * Holds app-wide mutable state as top-level properties that any code in the app can read and
 * reassign: an index-addressed object list, the current context and activity, SDK, location, HTTP
 * API and permission-launcher handles, and call state. Two helpers send notifications.
 * sendNotification_test posts a local notification whose tap opens another package's launch intent
 * with a JSON "message" extra. send_Push POSTs a fixed JSON push payload over HTTP on a background
 * coroutine. The context property must be assigned before sendNotification_test runs, or the call
 * posts nothing.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.media.RingtoneManager
import android.os.Build
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentTransaction

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.ixnotec.R
import com.priretra.Api.Api
import com.priretra.Sip.IncomingCallService
import com.pelvavio.rupro.KeyboardHeightProvider
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.abtollc.sdk.AbtoPhone
import org.json.JSONObject

// The global list: its slots are read and written by index, so it starts filled with nulls; the slots
// the app reads before it first writes them start with their type's empty value
var Var_Object: ArrayList<Any?>? = ArrayList<Any?>(arrayOfNulls<Any?>(1000).asList()).apply {
    // Slots read as numbers get Int 0, so reading slot 200 before any write yields 0 rather than
    // null; slots not listed here, such as 0, stay null.
    for (i in intArrayOf(200, 212, 250, 251, 360, 840)) set(i, 0)
    for (i in intArrayOf(90, 96, 470, 629)) set(i, false)
    // Each listed slot gets its own ArrayList instance, so adding to slot 17 does not change slot
    // 41.
    for (i in intArrayOf(17, 41, 230, 232, 233, 305, 737)) set(i, ArrayList<Any?>())
    for (i in intArrayOf(710, 711)) set(i, 0)
}

var Status_APK: Boolean = false
/**
 * sendNotification_test reads this with !!, so a null here makes that call end in its catch block
 * without posting anything.
 */
var context: Context? = null
var activity: MyActivity? = null
var rootview: View? = null
var SDK_Lib: Sdk_39_Lib? = null
var SDK: Sdk_39_Main? = null
var fusedLocationClient: FusedLocationProviderClient? = null
public var ft: FragmentTransaction? = null
var LM_Google_Map: LocationManager? = null
var Locale_Ru: Locale? = null
var Intent_Type: String? = null
var Intent_Id: String? = null
var API_URL: String = ""
var keyboardHeightProvider: KeyboardHeightProvider? = null
var API_HTTP: Api? = null
var API_HTTP_1: Api? = null
var API_HTTP_2: Api? = null
var API_HTTP_3: Api? = null
var API_HTTP_getPartners: Api? = null
var API_HTTP_getCampaigns: Api? = null
var API_HTTP_getBonus: Api? = null
var API_HTTP_Login: Api? = null
var API_HTTP_getFAQ: Api? = null
var API_HTTP_getCheques: Api? = null
var API_HTTP_getProfil: Api? = null
var API_HTTP_ManagerLogin: Api? = null
var Time_load: Long = 0L
var Lm: LocationManager? = null
/**
 * Reading this before it is first assigned throws UninitializedPropertyAccessException.
 */
lateinit var locationCallback: LocationCallback


var  abtoPhone: AbtoPhone? = null

var  googleApiClient: GoogleApiClient? = null

var Call_Status: Boolean = false

var mPointTime: Long = 0L

var mTotalTime: Long = 0L

var Anim_Btn_Close: ObjectAnimator? = null // Переменная для хранения анимации
var Anim_Btn_Open: ObjectAnimator? = null

var pickImages_new: ActivityResultLauncher<String>? = null

var Permission_new: ActivityResultLauncher<String>? = null

var Phone_new: ActivityResultLauncher<String>? = null

var this_sip: IncomingCallService? = null

var CALL_ID: String = "call_id"

var RemoteContact: String = "Name_Contact"


fun sendNotification_test()  {

    // The millisecond time becomes both the PendingIntent request code and the notification id, so
    // calls made in different milliseconds post separate notifications. The value is truncated by
    // toInt(): 1_700_000_000_000L becomes -807049216.
    val id = try {
        System.currentTimeMillis()
    } catch (e: Throwable) {
        0L
    }

    // Every failure in this block is swallowed, including a null context or a missing launch
    // intent, and the method then returns with no notification posted.
    try {

    val channelID = "ID"
    val mNotificationManager =
        context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val mBuilder: NotificationCompat.Builder
    // On API 26 and above a notification needs a channel. Creating a channel again with the same
    // id does not add a second channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel(channelID, "Name", importance)
        mNotificationManager!!.createNotificationChannel(mChannel)
        mBuilder = NotificationCompat.Builder(context!!, mChannel.id)
    } else {
        mBuilder = NotificationCompat.Builder(context!!)
    }
    // The !! throws when that package has no launch intent, and the outer catch then skips the
    // notification.
    val intent: Intent =
        context!!.getPackageManager().getLaunchIntentForPackage("com.app.est_krym")!!
    // The extra carries {"type":2,"id":41}, the same type and id that send_Push puts in
    // data.message, there as strings.
    val mJSon = JSONObject()
    mJSon.put("type", 2)
    mJSon.put("id", 41)
    intent?.putExtra("message", mJSon.toString())

    // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code before it
    // creates this one.
    val pendingIntent = PendingIntent.getActivity(
        context!!,
        id.toInt() /* Request code */, intent,
        PendingIntent.FLAG_CANCEL_CURRENT
    )
    //  вот тут можно изменить иконку уведомления
    val smallIcon: Int = R.drawable.ico
    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    // Title and texts are fixed literals. setAutoCancel removes the notification once it is
    // tapped.
    mBuilder.setSmallIcon(smallIcon)
        .setContentTitle("remoteMessage.notification!!.title")
        .setTicker(context!!.getString(R.string.app_name))
        .setContentText("remoteMessage.notification!!.body")
        .setContentIntent(pendingIntent)
        .setContentInfo(context!!.getString(R.string.app_name))
        .setSound(defaultSoundUri)
        .setStyle(
            NotificationCompat.BigTextStyle()
                .bigText("remoteMessage.notification!!.body")
        )
        .setAutoCancel(true)
    mNotificationManager.notify(
        id.toInt(), /* ID of notification */
        mBuilder.build()
    )
}catch (e: Throwable) {}
}


/**
 * Returns at once: the request runs on a GlobalScope IO coroutine, and the caller gets no result
 * or error.
 */
fun send_Push() {

    GlobalScope.launch(Dispatchers.IO) {
        // A new client is built on every call, so connections are not shared between sends.
        val client = OkHttpClient()

        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        // The payload is a fixed JSON string with a "to" target, a collapse_key, a notification
        // block holding title, body, image, icon and sound, and a data.message holding type and
        // id.
        val body = RequestBody.create(
            mediaType,
            "{\r\n"+
            " \"to\" : \"DEVICE_TOKEN_PLACEHOLDER\",\r\n" +
            "\"collapse_key\": \"green\",\r\n" +
            " \"notification\" : {\r\n" +
            " \t\r\n" +
            "     \"body\" : \"С 15 мая по 1 июня скидки до 70%.Подробнее по ссылке https://shop.example\",\r\n" +
            "     \"title\": \"РЫБА ЖЖЁТ!\"\r\n" +
            "     ,\"image\":\"https://clck.ru/N7VWy\", \r\n" +
            "     \"icon\": \"fsm\",\r\n" +
            "     \"sound\": \"default\"\r\n" +
            "     \r\n"+
            "\r\n" +
            " },\r\n" +
            " \"data\" : {\r\n" +
            "  \r\n" +
            "  \"message\":{\"type\":\"2\",\"id\":\"41\"}\r\n" +
            "\r\n" +
            "     \r\n" +
            " }\r\n" +
            "}"
        )

        // Authenticates with the "key=" Authorization header on the fcm.googleapis.com send
        // endpoint.
        val request = Request.Builder()
            .url("https://fcm.googleapis.com/fcm/send")
            .post(body)
            .addHeader("Authorization", "key=FCM_SERVER_KEY_PLACEHOLDER")
            .addHeader("Content-Type", "application/json")
            .addHeader("Cache-Control", "no-cache")
            .addHeader("Postman-Token", "POSTMAN_TOKEN_PLACEHOLDER")
            .build()

        // execute() blocks only the IO coroutine. The response is closed without its body being
        // read, and any network error is dropped.
        try { client.newCall(request).execute().close() } catch (e: Throwable) {}


    }



    }
