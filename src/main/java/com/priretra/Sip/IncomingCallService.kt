/*
 * Runs a sticky background service that owns the app's SIP phone. On each start it takes the phone
 * object from the AbtoApplication and, only when the phone is not active, registers itself for
 * call, initialization, registration, message and network callbacks, sets codecs, transport and
 * port, and initializes the phone. A successful initialization leads to account registration with
 * the user's phone credentials. Registration, unregistration, failure and network loss then
 * replace the foreground notification with an on_line or off_line title. Incoming calls open
 * MyActivity, while connect and disconnect flip the shared Call_Status flag that drives a
 * one-second call timer. Incoming text messages are either appended to an open message list,
 * followed by a history request that marks unread messages as read, or raised as a system
 * notification.
 */
package com.priretra.Sip

import android.animation.ObjectAnimator
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.IBinder
import android.os.RemoteException
import android.view.View

import androidx.core.app.NotificationCompat

import com.ixnotec.R
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Lib.String_To_JSONArray
import com.priretra.Lib.Lib_java
import com.priretra.MyActivity
import com.priretra.System.get_User
import com.priretra.System._Get_Object
import com.priretra.System._Set_Object
import com.priretra.System.get_Data
import com.priretra.abtoPhone
import com.priretra.activity
import com.priretra.Call_Status
import com.priretra.this_sip
import com.priretra.Var_Object
import com.priretra.mPointTime
import com.priretra.mTotalTime
import com.priretra.API_URL
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.SDK_Initialization_Service
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Obj_T
import com.pelvavio.rupro.Obj_VG

import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.abtollc.api.SipMessage
import org.abtollc.sdk.AbtoApplication
import org.abtollc.sdk.AbtoPhoneCfg
import org.abtollc.sdk.OnCallConnectedListener
import org.abtollc.sdk.OnCallDisconnectedListener
import org.abtollc.sdk.OnIncomingCallListener
import org.abtollc.sdk.OnInitializeListener
import org.abtollc.sdk.OnNetworkEventListener
import org.abtollc.sdk.OnRegistrationListener
import org.abtollc.sdk.OnTextMessageListener
import org.abtollc.sdk.OnTextMessageStatusListener
import org.abtollc.utils.codec.Codec
import org.json.JSONArray

/**
 * The same instance receives every SDK callback it is registered for, and onStartCommand stores it
 * in the shared this_sip value so other code can reach the running service.
 */
class IncomingCallService() : Service(),
        OnNetworkEventListener,
        OnIncomingCallListener,
        OnInitializeListener,
        OnRegistrationListener,
        OnCallDisconnectedListener,
        OnCallConnectedListener,OnTextMessageListener,OnTextMessageStatusListener{

    var Var_Object_User: ArrayList<Any> = arrayListOf()
    /**
     * Filled by SDK_Initialization_Service in onStartCommand and read by index afterwards: element
     * 0 is used as a Context for notifications, and element 240 is passed as the registration
     * domain. Every method that reads it therefore needs onStartCommand to have run first.
     */
    var Var_Object_Service: ArrayList<Any> = arrayListOf()

    /**
     * Runs on every start request, but the configure-and-initialize block only runs while the
     * phone is not active, so repeated starts do not re-initialize a running phone.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SDK_Initialization_Service(Var_Object_Service, this as Context)
        // Assigned before the isActive check because that check dereferences abtoPhone with !!.
        abtoPhone = (application as AbtoApplication).abtoPhone
        this_sip = this@IncomingCallService

        if (!abtoPhone!!.isActive) {
            abtoPhone = (application as AbtoApplication).abtoPhone

            // Listeners are attached before initialize(true), so the onInitializeState callback
            // that starts registration reaches this service.
            abtoPhone!!.setIncomingCallListener(this)
            abtoPhone!!.setInitializeListener(this)
            abtoPhone!!.setRegistrationStateListener(this)
            abtoPhone!!.setCallConnectedListener(this)
            abtoPhone!!.setCallDisconnectedListener(this)
            abtoPhone!!.setInMessageListener(this)

            abtoPhone!!.setNetworkEventListener(this)

            abtoPhone!!.config.apply {

                // These settings are applied to the phone config before initialize(true) below.
                // They rank PCMU above PCMA and H264 above H263_1998, and give G729 and GSM the
                // value 0.
                setCodecPriority(Codec.G729, 0)
                setCodecPriority(Codec.GSM, 0)
                setCodecPriority(Codec.PCMU, 200)
                setCodecPriority(Codec.PCMA, 100)
                setCodecPriority(Codec.H264, 220)
                setCodecPriority(Codec.H263_1998, 210)

                setTLSVerifyServer(true)
                setSignallingTransport(AbtoPhoneCfg.SignalingTransportType.UDP)
                setVideoCallEnabled(true)
                sipPort = 5160
            }
            abtoPhone!!.initialize(true)
        }

        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then runs again and re-checks whether the phone is active.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()

        // Any error is swallowed because CCR may never have been registered if registration in
        // onCreate failed.
        try { unregisterReceiver(CCR) } catch (ee: Throwable) {}

        // Leaves the shared foreground notification id showing off_line; Show_Notification reads
        // Var_Object_Service, so this relies on onStartCommand having filled it.
        Show_Notification("off_line")
    }

    override fun onCreate() {
        super.onCreate()

            // CCR is kept in a shared value so onDestroy can unregister the same receiver; a
            // failure here is ignored and the service continues without it.
            try {
                CCR = ConnectivityChangeReceiver()
                registerReceiver(
                        CCR, IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION
                )
                )

            } catch (ee: Throwable) {

            }

        // Only on API levels above N_MR1 is the "channel_id" channel created and the service
        // promoted to the foreground; Show_Notification later posts on this same channel.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {

            var name = "AP_service"
            var NOTIFICATION_CHANNEL_ID = "channel_id"

            val importance = NotificationManager.IMPORTANCE_MIN
            val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)

            notificationChannel.setDescription((6776).toString())

            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager!!.createNotificationChannel(notificationChannel)

            val pendingIntent: PendingIntent = Intent(this, MyActivity::class.java).let { notificationIntent ->
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
            }

            val notification = Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ico_ms)
                    .setContentTitle("connect...")
                    .build()

            // Id 1 is also the id Show_Notification uses, so each status update replaces this
            // "connect..." notification instead of adding a new one.
            startForeground((1), notification)
        }
    }

    /**
     * Rebuilds the foreground notification with the given status as its title and re-calls
     * startForeground with id 1, which swaps the visible notification in place. The PendingIntent
     * uses request code 1 with FLAG_CANCEL_CURRENT, so any earlier PendingIntent matching that
     * request is cancelled and replaced.
     */
    fun Show_Notification(status: String) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            val intent = Intent(Var_Object_Service[0] as Context, MyActivity::class.java)

            val pendingIntent = PendingIntent.getActivity((Var_Object_Service[0] as Context), 1, intent, PendingIntent.FLAG_CANCEL_CURRENT)

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {

                val notification = Notification.Builder(this, "channel_id")
                            .setSmallIcon(R.drawable.fsm)
                            .setContentTitle(status)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .build()
                        startForeground((1), notification)
                } else {
                val builder :NotificationCompat.Builder =  NotificationCompat.Builder(applicationContext);
                builder.setSmallIcon(R.drawable.fsm)
                            .setContentTitle(status)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setSound(null)
                            .setContentIntent(pendingIntent)
                        startForeground((1), builder.build())
                    }
                }

        }

    /**
     * Swaps the SIP account: the previous accId is unregistered first, then a new account is added
     * and registered. RemoteExceptions from either call are printed and do not stop the rest.
     */
    fun Registered_abtoPhone (AR_User:ArrayList<*>,RegDomain_Adress:String) {
        try {
            abtoPhone?.unregister(accId)
        } catch (r: RemoteException) {
            r.printStackTrace()
        }

        // AR_User is a flat list of key followed by value, so each value sits one slot after its
        // key. A missing key makes indexOf return -1 and reads element 0 instead.
        val phone_password = AR_User[AR_User.indexOf("phone_password") + 1] as String
        val internal_phone = AR_User[AR_User.indexOf("internal_phone") + 1] as String

        // The !! makes a null phone or config throw here, so accId is never left holding a stale
        // value silently.
        accId = abtoPhone?.config?.addAccount(RegDomain_Adress, null, internal_phone, phone_password, null, "", 300, false)!!

        try {
            abtoPhone!!.register()
        } catch (r: RemoteException) {
            r.printStackTrace()
        }
    }

    /**
     * Only the offline case is handled: the account is unregistered and the notification shows
     * off_line. A return to online does nothing in this method.
     */
    override fun onNetworkStateChanged (isOnline: Boolean, networkType:String?) {
        if(!isOnline){
             try {
            abtoPhone!!.unregister(accId)
        }catch (e:RemoteException){
            e.printStackTrace()
        }
        Show_Notification("off_line")
        }
    }

    /**
     * Closes the current activity if there is one, ignoring any error, and opens a fresh
     * MyActivity carrying the call details as extras. FLAG_ACTIVITY_NEW_TASK is required because
     * the activity is started from a Service context rather than from an activity.
     */
    override fun OnIncomingCall(remoteContact:String?,accountId: Long) {

        Obj_V("647000-0")
        try{activity!!.finish()}catch (ee:Throwable){}

        var intent = Intent(this,MyActivity::class.java)
        intent.putExtra("incoming", "true")
        // activeCallId is read at the moment the callback fires. "incoming" is sent as the string
        // "true", not as a boolean.
        intent.putExtra("call_id", abtoPhone?.activeCallId as Serializable?)
        intent.putExtra("remote_contact", remoteContact)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent)
    }

    /**
     * Registration is started only on SUCCESS; every other state, and errorMessage, is ignored, so
     * the phone stays unregistered after a failed initialization.
     */
    override fun onInitializeState (state: OnInitializeListener.InitializeState?, errorMessage:String?) {
        if(state==OnInitializeListener.InitializeState.SUCCESS){

            var AR_User = get_User(Var_Object_Service)

            // Supplies the user list and the domain string from Var_Object_Service, which
            // onStartCommand filled before initialize(true) could report back.
            Registered_abtoPhone(AR_User,Var_Object_Service[240] as String)
        }
    }

    /**
     * Each registration outcome maps to one notification title: onRegistered shows on_line, while
     * onUnRegistered and onRegistrationFailed show off_line.
     */
    override fun onRegistered (accountId: Long) {
        Show_Notification("on_line")
    }

    override fun onUnRegistered (accountId: Long) {
        Show_Notification("off_line")
    }

    override fun onRegistrationFailed (accountId: Long, statusCode:Int, errorMessage:String?) {
        Show_Notification("off_line")
    }

    /**
     * Clearing Call_Status ends the timer loop at its next check, which can be up to one second
     * later.
     */
    override fun onCallDisconnected (remoteContact: String?, callId: Int, statusCode: Int) {
        Call_Status = false

        // Each call view is animated only if it is currently visible. Mode 0 is the one this code
        // uses on visible views, and onCallConnected uses mode 1 on an invisible one.
        if(Obj_V("646000-0")?.visibility == View.VISIBLE){Sdk_39_Main.Anim_Object(0, Obj_V("646000-0"),400, 0,0,0,0, 0)}
        if(Obj_V("647000-0")?.visibility == View.VISIBLE){Sdk_39_Main.Anim_Object(0, Obj_V("647000-0"),400, 0,0,0,0, 0)}
    }

    override fun onCallConnected (remoteContact: String?) {

        // The timing base is reset before Call_Status is set to true, so the loop's first pass
        // measures from the moment of connection rather than from an earlier call.
        mPointTime = System.currentTimeMillis()
        mTotalTime = 0L

        Obj_T("646510-0")?.setText("Call")

        // This must be true before the coroutine starts, or the while loop would exit at once and
        // the label would stay at "Call".
        Call_Status = true

        if(Obj_V("647000-0")?.visibility == View.VISIBLE){Sdk_39_Main.Anim_Object(0, Obj_V("647000-0"),400, 0,0,0,0, 0)}
        if(Obj_V("646000-0")?.visibility == View.INVISIBLE){Sdk_39_Main.Anim_Object(1, Obj_V("646000-0"),400, 0,0,0,0, 0)}

        // Call timer: refreshes the elapsed time label once a second while the call lasts
        GlobalScope.launch(Dispatchers.IO) {
            while (Call_Status) {
                // Each pass adds only the time since the previous pass and then moves mPointTime
                // forward, so the total grows by roughly one sleep interval per pass.
                mTotalTime = mTotalTime + (System.currentTimeMillis() - mPointTime)
                mPointTime = System.currentTimeMillis()
                // Turns milliseconds into an m:ss label. For example, 75000 ms gives 75 seconds,
                // minutes 1 and seconds 15, so "1:15"; 65000 ms gives seconds 5, which takes the
                // padded branch and yields "1:05".
                var totalSeconds: Long = mTotalTime / 1000
                var minutes = totalSeconds / 60
                var seconds: Long = totalSeconds % 60

                var tm = ""
                if (seconds < 10) {
                    tm = minutes.toString() + ":0" + seconds
                } else {
                    tm = minutes.toString() + ":" + seconds
                }

                // The label is updated on the Main dispatcher because this loop runs on IO, where
                // views must not be touched.
                GlobalScope.launch(Dispatchers.Main){
                    Obj_T("646510-0")?.setText(tm)
                }
                Thread.sleep(1000)
            }
        }

    }

/**
 * Returning null means the service cannot be bound and is used only through start requests.
 */
override fun onBind(intent: Intent?): IBinder? {
return null
}

override fun onTextMessageReceived(body: String?, fromNumber: String?, toNumber: String?) {
    Text_Message_Received(body,fromNumber,toNumber)

}
    /**
     * Posts a regular notification with id 1 on the "ID" channel at default importance. The
     * channel is created before building on API O and later, and a channel-less Builder is used
     * below that.
     */
    fun NF_Message(Top_name_Titles:String,Top_name_Message:String?,mode:Int){

        val channelId = "ID"
        var mNotificationManager = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        var mBuilder:NotificationCompat.Builder

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel(channelId, "Name", NotificationManager.IMPORTANCE_DEFAULT)
            mNotificationManager?.createNotificationChannel(notificationChannel)
            mBuilder = NotificationCompat.Builder(applicationContext, notificationChannel.getId())

        } else {
            // в противном случае создаём простой Builder
            mBuilder = NotificationCompat.Builder(applicationContext)
        }

        val intent: Intent

        // Only mode 1 adds the "ID" extra set to "1"; any other mode opens MyActivity without
        // extras.
        if(mode == 1){intent = Intent(this, MyActivity::class.java); if(mode==1)intent.putExtra("ID", "1")}else{
            intent = Intent(this, MyActivity::class.java)
        }

        // With FLAG_UPDATE_CURRENT, a matching existing PendingIntent keeps its identity but takes
        // the new intent's extras.
        val pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        mNotificationManager.notify(
            1,
            mBuilder.setSmallIcon(R.drawable.fsm).setContentTitle(Top_name_Titles)
                .setTicker("")
                .setContentText(Top_name_Message)
                .setDefaults(-1)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build()
        ) // чтобы уведомление исчезло при нажатии
    }

    /**
     * Chooses where an incoming message goes. When Real_Potok_Index() returns 164, the message is
     * appended to the on-screen list and the history is refreshed; otherwise it becomes a system
     * notification through sendNotification.
     */
    fun Text_Message_Received(body: String?, fromNumber: String?, toNumber: String?){

            if (Sdk_39_Main.Real_Potok_Index() == 164) {

                // The !! makes this throw if the list view cannot be found, even though the index
                // check passed.
                var Message_List = Obj_VG("844110-0-164")!!

                var Shown_Date = ""
                // Shown_Date takes the day part of child 0's delivered_at by splitting on the
                // space. With no children it stays empty, and since an empty string never contains
                // the current day, a date header is always added.
                if(Message_List.childCount>0){
                    var grp = Obj_VG("844110-0-164")?.getChildAt(0)
                    var parser_grp = get_Data(grp!!)
                    var date = _Get_Object(parser_grp,"delivered_at").toString().split(" ")

                    Shown_Date =date[0]
                }
                Var_Object?.set(750, false)

                var AR_new_items: ArrayList<Any?> = arrayListOf()
                // Only the date part of this string is kept, so its 12-hour hh field has no effect
                // on the result.
                var sd = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
                var currentTime = sd.format(Date())
                var currentTime_Format = currentTime.split(" ")[0].split("-")
                // Keeps the yyyy-MM-dd day, the form the date header stores (582130 shows it) and
                // the shown messages' delivered_at starts with.
                currentTime = currentTime_Format[0] +"-"+ currentTime_Format[1] +"-"+ currentTime_Format[2]

                // Insert a date header when the newest shown message is from another day
                if(!Shown_Date.contains(currentTime)){

                    var AR_Date:ArrayList<Any?> = arrayListOf()
                    _Set_Object(AR_Date,"delivered_at",currentTime)
                    _Set_Object(AR_Date,"add_grp",590)
                    _Set_Object(AR_Date,"ADD_OBJ_POTOK","ADD_OBJ_POTOK:582900:844110-0-164&582000&0&10")
                    AR_new_items.add(AR_Date)
                }

                // The item is added to the list before its fields are set; because the list holds
                // the same reference, the fields set afterwards still reach Create_Form.
                var AR_item = arrayListOf<Any>()
                AR_new_items.add(AR_item)

                _Set_Object(AR_item,"body",body)
                // delivered_at uses the 24-hour HH format, and its date part is what the
                // Shown_Date check reads back from child 0 on the next message.
                var Delivered_Format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                var Delivered_Time = Delivered_Format.format(Date())
                 _Set_Object(AR_item,"delivered_at",Delivered_Time)
                _Set_Object(AR_item,"add_grp",592)
                _Set_Object(AR_item,"ADD_OBJ_POTOK","ADD_OBJ_POTOK:584900:844110-0-164&584000&-110&10")

                // An empty list is built fresh with mode 2 and indices 0 and 0. Otherwise the next
                // index is derived from the last stored form key: a last key whose second
                // dash-separated part is 7 gives ii = 8, so 8 and 9 are passed.
                if(Message_List.childCount == 0){

                    Sdk_39_Main.Create_Form (-1,AR_new_items, 2, 0, 0, "",null,2,AR_new_items , 209)
                }else{

                    var Form_Keys = (Var_Object?.get(21) as ArrayList<*>)[209] as ArrayList<*>
                    var Last_Key_Parts = Form_Keys[Form_Keys.size -1].toString().split("-")
                    var ii = Last_Key_Parts[1].toInt()+1
                    Sdk_39_Main.Create_Form (-1,AR_new_items, 5, ii, ii+1, "",null,2,AR_new_items , 209)
                }

                // The history path is joined with string concatenation, so a missing
                // internal_phone adds the text "null" to the path. key_id_user is passed as its
                // own element.
                var History_Request =  String_To_JSONArray(arrayOf("10","endpoints/message/history/"+ Var_Object?.let { get_User(it) }?.let { _Get_Object(it, "internal_phone") }, Var_Object?.let { get_User(it) }?.let { _Get_Object(it, "key_id_user") }))
                // The animator passed here turns view 571120-0-164 through 360 degrees over 1000
                // ms while the request runs.
                Api_New().getAPI_Data(API_URL, Var_Object!!, History_Request.toString(), ObjectAnimator.ofFloat(Sdk_39_Main.Object("571120-0-164"), View.ROTATION,360F).setDuration(1000), object : Api_Status_New{
                    override fun Runnable_notifyLaunch(
                        AP_progress_Var: ArrayList<*>?,
                        Message_getLocalizedMessage: Any?,
                        object_rotation_logo_button: ObjectAnimator?
                    ) {
                        GlobalScope.launch(Dispatchers.Main) {
                        }
                    }
                    @Throws(IOException::class)

                    override fun Runnable_notifyCompletion(
                        AP_progress_Var: ArrayList<*>?,
                        response: Any?,
                        result: Any?,
                        object_rotation_logo_button: ObjectAnimator?
                    ) {

                        // Assumes the response is a list whose "data" entry holds a JSON array
                        // string, which JSONArray_To_Array turns into a list of message lists.
                        var AR_New_d = Sdk_39_Lib.JSONArray_To_Array(1, _Get_Object(response as ArrayList<Any?>, "data") as String?)

                        // Collect the ids of unread messages addressed to the current user
                        var AR_JS = JSONArray()
                        for (i in AR_New_d.indices) {
                            var AR_Message = AR_New_d[i] as ArrayList<Any?>
                            // reading_date is compared as text, so both a Kotlin null and a JSON
                            // null, which converts to the text "null", count as unread.
                            if(_Get_Object(AR_Message, "to").toString() == Var_Object?.let { get_User(it) }?.let { _Get_Object(it, "internal_phone") } && _Get_Object(AR_Message, "reading_date").toString() == "null"){
                                AR_JS.put(_Get_Object(AR_Message, "message_id"))
                            }
                        }
                        // setMessageReaded is posted only when at least one id was collected,
                        // sending the ids as a JSON array string together with key_id_user.
                        if(AR_JS.length()>0){Lib_java.WEB_DATA_POST("setMessageReaded",AR_JS.toString(),Var_Object?.let { get_User(it) }?.let { _Get_Object(it, "key_id_user") }.toString(),Var_Object)}

                        GlobalScope.launch(Dispatchers.Main) {
                        }
                    }

                    override fun Runnable_notifyError(
                        AP_progress_Var: ArrayList<*>?,
                        string: Any?,
                        result: Any?,
                        object_rotation_logo_button: ObjectAnimator?
                    ) {
                        GlobalScope.launch(Dispatchers.Main) {
                        }
                    }
                })

            } else {
                sendNotification(body)
            }

    }

    /**
     * Raises a notification for a message received while the list is not shown. Any failure
     * inside, including a null launch intent hitting the !!, is caught and the notification is
     * simply dropped.
     */
    private fun sendNotification(mssg: String?) {
        var time_millis = 0L
        try {
            time_millis = System.currentTimeMillis()
        } catch (r: Throwable) {
            r.message
        }
        try{
        val mNotifyManager =getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val mBuilder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel("ID", "Name", NotificationManager.IMPORTANCE_DEFAULT)
            mNotifyManager.createNotificationChannel(notificationChannel)
            mBuilder = NotificationCompat.Builder(this, notificationChannel.getId())
        } else {
            mBuilder = NotificationCompat.Builder(this)
        }
        val intent: Intent = packageManager.getLaunchIntentForPackage("com.ap_company")!!
        intent.putExtra("message", mssg)
        // toInt keeps the low 32 bits of the millisecond clock. Messages arriving at different
        // milliseconds therefore get different notification ids and PendingIntent request codes,
        // so they stack instead of replacing each other.
        val notification_id = time_millis.toInt()
        val contentIntent = PendingIntent.getActivity(
            this,
            notification_id,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        // The default notification sound is set on the builder. On API O and later, the "ID"
        // channel's own settings govern the sound that actually plays.
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        mBuilder
            .setSmallIcon(R.drawable.fsm)
            .setTicker(getString(R.string.app_name))
            .setContentText(mssg)
            .setContentIntent(contentIntent)
            .setContentInfo(getString(R.string.app_name))
            .setSound(soundUri)
            .setStyle(NotificationCompat.BigTextStyle().bigText(mssg))
            .setAutoCancel(true) // чтобы уведомление исчезло при нажатии
        mNotifyManager.notify(notification_id, mBuilder.build())}catch (t:Throwable){

        }
    }

override fun onTextMessageStatus(message: SipMessage?) {
    if (message != null) {
      message.body
    }
}

}
