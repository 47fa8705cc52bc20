package com.priretra

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.widget.EditText
import com.pelvavio.rupro.Sdk_39_Main
import com.priretra.Run_App.Click
import com.priretra.Run_App.Shown
import com.priretra.Run_App.Text
import com.priretra.Run_App.Texts
import com.priretra.Run_App.Wait
import com.priretra.Sip.IncomingCallService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import server.ApiServer
import java.io.ObjectOutputStream
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CallChatTest {

    // Robolectric keeps the app's globals between tests; a new process starts without a phone or a running call
    @Before
    fun Fresh() {
        abtoPhone = null
        Call_Status = false
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices()
    }

    // work the app posts late (panel animations, 500 ms selectors) runs in its own test
    @After
    fun Stop() = Run_App.Stop()

    // J11: right after signing in a new user is asked for SIP, then the microphone, and the SIP service starts; the
    // call tile opens the contact screen, the call goes to the desk's number from the server, the panel counts mm:ss,
    // hang up closes it
    @Test
    fun Call_Assistance() {
        val a = Run_App.Sign_In()
        Allow(a, Manifest.permission.USE_SIP)
        Allow(a, Manifest.permission.RECORD_AUDIO)
        val svc = Service()
        Click("807415-0-102")
        assertTrue(Wait { Shown("814600-0-156") })
        var Called: String? = null
        abtoPhone!!.setCallConnectedListener { n -> Called = n; svc.onCallConnected(n) }

        Click("814600-0-156")
        assertTrue(Wait { Shown("646000-0") })
        assertEquals("Служба помощи", Text("646310-0"))
        assertTrue(Wait { Seconds() >= 2 })
        assertEquals("2002", Called)
        Click("646400-0")
        assertTrue(Wait { !Shown("646000-0") })

        // a second call counts from 0:00 again
        Click("814600-0-156")
        assertTrue(Wait { Seconds() >= 0 })
        assertTrue(Text("646510-0"), Seconds() <= 1)
        Click("646400-0")
        assertTrue(Wait { !Shown("646000-0") })
    }

    // J11: an incoming call brings the app to the front with the incoming-call panel; answer, then hang up;
    // a chat notification after it opens the chat, not the call panel again
    @Test
    fun Incoming_Call() {
        val a = Contact_Screen_With_Service()

        abtoPhone!!.deliverIncomingCall("sip:2001@127.0.0.1")
        assertTrue(Wait { a.isFinishing })
        val i = shadowOf(a.application).nextStartedActivity
        assertEquals("true", i.getStringExtra("incoming"))
        Robolectric.buildActivity(MyActivity::class.java, i).setup()
        assertTrue(Wait { Shown("647000-0") })
        assertFalse(Shown("646000-0"))
        Click("647500-0")
        assertTrue(Wait { Shown("646000-0") && !Shown("647000-0") })
        assertTrue(Wait { Seconds() >= 1 })
        Click("646400-0")
        assertTrue(Wait { !Shown("646000-0") })
        assertEquals(-1, abtoPhone!!.activeCallId)

        abtoPhone!!.deliverTextMessage("2001", "Как вы?")
        Robolectric.buildActivity(MyActivity::class.java, Chat_Notification("Как вы?")).setup()
        assertTrue(Wait { Shown("844110-0-164") })
        assertFalse(Shown("647000-0"))
    }

    // J11: the service's notification says connect... / on_line, off_line when the network goes, on_line when it
    // comes back (the account registers again), off_line when the service ends
    @Test
    fun Sip_Service_Status() {
        val app = RuntimeEnvironment.getApplication()
        // the user base as the sign-in saves it (User_Data.array)
        ObjectOutputStream(app.openFileOutput("User_Data.array", Context.MODE_PRIVATE)).use {
            it.writeObject(arrayListOf<Any?>("User", arrayListOf<Any?>("internal_phone", "1001", "phone_password", "sip-1001"), "Load", 1))
        }
        val c = Robolectric.buildService(IncomingCallService::class.java, Intent(app, IncomingCallService::class.java)).create()
        assertEquals("connect...", Status(c.get()))
        c.startCommand(0, 1)
        assertTrue(Wait { Status(c.get()) == "on_line" })
        assertEquals(1L, abtoPhone!!.currentAccountId)

        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        cm.setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue(Wait { Status(c.get()) == "off_line" })
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue(Wait { Status(c.get()) == "on_line" })

        c.destroy()
        assertEquals("off_line", Status(c.get()))
    }

    // J12: the chat button opens the chat with its history from the server (read on the server); a typed message
    // goes to the server and shows under today's date
    @Test
    fun Chat() {
        val a = Run_App.Sign_In()
        shadowOf(a.application).grantPermissions(Manifest.permission.USE_SIP, Manifest.permission.RECORD_AUDIO)
        Click("807415-0-102")
        assertTrue(Wait { Shown("814100-0-156") })
        Click("814100-0-156")
        assertTrue(Wait { Shown("815600-0-156") })
        Click("815600-0-156")
        assertTrue(Wait { Texts(Sdk_39_Main.Object("844110-0-164")!!).contains("Здравствуйте! Чем можем помочь?") })
        assertTrue(Texts(Sdk_39_Main.Object("844110-0-164")!!).containsAll(listOf("11:59", "01 May 2025")))
        assertTrue(Wait { !Message("500").isNull("reading_date") })

        Click("401005-0-164")
        (Sdk_39_Main.Object("401100-0-164") as EditText).setText("Нужна помощь")
        Click("401600-0-164")
        assertTrue(Wait { Texts(Sdk_39_Main.Object("844110-0-164")!!).containsAll(listOf("Нужна помощь", "Сегодня")) })
        assertTrue(Wait { Text("401100-0-164") == "" })
        // прежнее сообщение службы остаётся на экране
        assertTrue(Wait { Sdk_39_Main.Object("584000-0-209")!!.getGlobalVisibleRect(Rect()) })
        val m = ApiServer.store("messages").getJSONObject(1)
        assertEquals("1001 2001 Нужна помощь", m.getString("from") + " " + m.getString("to") + " " + m.getString("body"))
    }

    // J12: a message that arrives while the chat is closed becomes a notification that opens the chat; one that
    // arrives while it is open is appended and marked read on the server
    @Test
    fun Chat_Message_Arrives() {
        val a = Contact_Screen_With_Service()
        Sdk_39_Main.Close_Form(0, a)
        assertTrue(Wait { !Shown("814600-0-156") })

        abtoPhone!!.deliverTextMessage("2001", "Вы на связи?")
        Robolectric.buildActivity(MyActivity::class.java, Chat_Notification("Вы на связи?")).setup()
        assertTrue(Wait { Texts(Sdk_39_Main.Object("844110-0-164")!!).contains("Здравствуйте! Чем можем помочь?") })

        // the desk's message lands on the server, the SIP text tells the app
        val t = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        ApiServer.store("messages").put(JSONObject().put("message_id", "900").put("from", "2001").put("to", "1001")
            .put("body", "Ответ врача").put("created_at", t).put("delivered_at", t).put("delivered", true).put("reading_date", JSONObject.NULL))
        abtoPhone!!.deliverTextMessage("2001", "Ответ врача")
        assertTrue(Wait { Texts(Sdk_39_Main.Object("844110-0-164")!!).containsAll(listOf("Ответ врача", "Сегодня")) })
        assertTrue(Wait { !Message("900").isNull("reading_date") })
    }

    // "Allow" on the activity's last permission request
    private fun Allow(a: MyActivity, permission: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val r = shadowOf(a).lastRequestedPermission
        assertEquals(permission, r.requestedPermissions[0])
        shadowOf(a.application).grantPermissions(permission)
        android.app.Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(a, r.requestCode, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, r.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_GRANTED)))
    }

    // Signed in with SIP and the microphone allowed, the contact screen open and the SIP service running
    private fun Contact_Screen_With_Service(): MyActivity {
        val a = Run_App.Sign_In()
        shadowOf(a.application).grantPermissions(Manifest.permission.USE_SIP, Manifest.permission.RECORD_AUDIO)
        Click("807415-0-102")
        Service()
        assertTrue(Wait { Shown("814600-0-156") })
        return a
    }

    // The SIP service the app asked to start, started (Robolectric starts no service by itself)
    private fun Service(): IncomingCallService {
        shadowOf(Looper.getMainLooper()).idle()
        val i = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertNotNull(i)
        return Robolectric.buildService(IncomingCallService::class.java, i).create().startCommand(0, 1).get()
    }

    // The intent the notification of a chat message opens (it must come)
    private fun Chat_Notification(text: String): Intent {
        val nm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        assertTrue(Wait { nm.allNotifications.any { it.extras.getCharSequence(Notification.EXTRA_TEXT) == text } })
        return shadowOf(nm.allNotifications.first { it.extras.getCharSequence(Notification.EXTRA_TEXT) == text }.contentIntent).savedIntent
    }

    // The call time m:ss on the call panel in seconds, -1 while it shows no time
    private fun Seconds(): Int = Regex("(\\d+):(\\d\\d)").matchEntire(Text("646510-0"))?.let { it.groupValues[1].toInt() * 60 + it.groupValues[2].toInt() } ?: -1

    private fun Status(s: IncomingCallService): String? =
        shadowOf(s).lastForegroundNotification?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    private fun Message(id: String): JSONObject {
        val all = ApiServer.store("messages")
        return (0 until all.length()).map { all.getJSONObject(it) }.first { it.getString("message_id") == id }
    }
}
