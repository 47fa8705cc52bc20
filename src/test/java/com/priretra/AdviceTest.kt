package com.priretra

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelvavio.rupro.Sdk_39_Main
import com.priretra.Lib.Lib_java
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ApiServer

// J13-J16: advice (FAQ, country information), about the company, hotline
@RunWith(RobolectricTestRunner::class)
class AdviceTest {

    // Work the app posts a little later (form 102's tile selectors 500 ms after the main screen) runs while this
    // test's views still exist, not in the next test's app
    @After
    fun Stop() = Run_App.Stop()

    // A new user: language, licence, "continue without signing in" -> main screen 102
    private fun Guest(): MyActivity {
        val a = Run_App.To_Sign_In_Panel()
        assertTrue(Run_App.Wait { Run_App.Shown("568000-13-100") && Sdk_39_Main.Object("571120-0-100") != null })
        Run_App.Click("568000-13-100")
        assertTrue(Run_App.Wait { Run_App.Shown("807715-0-102") })
        return a
    }

    // The advice tile opens its menu (form 151)
    private fun Advice_Menu() {
        Run_App.Click("807715-0-102")
        assertTrue(Run_App.Wait { Run_App.Shown("568000-1-151") })
    }

    private fun Ru(o: JSONObject, key: String) = o.getJSONObject(key).getString("ru")

    // Row texts are bound on a worker: wait for the text, then compare
    private fun Text_Is(expected: String, name: String) {
        Run_App.Wait { Run_App.Text(name) == expected }
        assertEquals(expected, Run_App.Text(name))
    }

    // The Java twin of the web-data request passes a failed connection on as itself, not as a null response
    @Test
    fun Web_Data_Request_Passes_On_Its_Failure() {
        val Port = java.net.ServerSocket(0).use { it.localPort }
        val Sd = arrayListOf<Any?>(*arrayOfNulls(891)).apply { set(890, 1); set(222, "http://127.0.0.1:$Port/") }
        assertThrows(java.net.ConnectException::class.java) { Lib_java.WEB_DATA_GET_Jv("faqList", "", Sd) }
    }

    // J13: the FAQ lists the server's questions; a tap opens the answer, a second tap closes it
    @Test
    fun Advice_Faq_Answers_Open_And_Close() {
        Guest()
        Advice_Menu()
        Run_App.Click("568000-0-151")
        val Faq = ApiServer.store("faq")
        assertTrue(Run_App.Wait { Run_App.Shown("536100-${Faq.length() - 1}-152") })
        for (i in 0 until Faq.length()) Text_Is(Ru(Faq.getJSONObject(i), "question"), "536150-$i-152")
        assertFalse(Run_App.Shown("537000-0-152"))
        Run_App.Click("536100-0-152")
        assertTrue(Run_App.Wait { Run_App.Shown("537000-0-152") })
        Text_Is(Ru(Faq.getJSONObject(0), "answer"), "537020-0-152")
        assertFalse(Run_App.Shown("537000-1-152"))
        Run_App.Click("536100-0-152")
        assertTrue(Run_App.Wait { !Run_App.Shown("537000-0-152") })
    }

    // J14: signed in, countries with flags, a country's articles, an article's text without its HTML
    @Test
    fun Countries_Articles_And_Article_Text() {
        Run_App.Sign_In()
        Advice_Menu()
        Run_App.Click("568000-1-151")
        val Countries = ApiServer.store("countries")
        assertTrue(Run_App.Wait { Run_App.Shown("596010-${Countries.length() - 1}-161") })
        for (i in 0 until Countries.length()) {
            val c = Countries.getJSONObject(i).getJSONObject("country")
            Text_Is(Ru(c, "name"), "596130-$i-161")
            // flag: the bundled image of the country's code
            val Flag = Sdk_39_Main.Load_BM("1&" + c.getInt("code") + "&1", null)
            assertTrue(Run_App.Wait { ((Sdk_39_Main.Object("596175-$i-161") as ImageView).drawable as BitmapDrawable).bitmap.sameAs(Flag) })
        }
        Run_App.Click("596010-0-161")
        val Articles = Countries.getJSONObject(0).getJSONArray("articles")
        assertTrue(Run_App.Wait { Run_App.Shown("597010-${Articles.length() - 1}-162") })
        for (i in 0 until Articles.length()) Text_Is(Ru(Articles.getJSONObject(i), "name"), "597130-$i-162")
        Run_App.Click("597010-0-162")
        assertTrue(Run_App.Wait { Run_App.Shown("598030-0-163") })
        // body "<p>Emergency: <b>112</b></p>"
        assertEquals("Emergency: 112", Run_App.Text("598030-0-163").trim())
    }

    // J14 check: without a session the countries entry brings the sign-in panel back instead
    @Test
    fun Countries_Need_Sign_In() {
        Guest()
        Advice_Menu()
        Run_App.Click("568000-1-151")
        assertTrue(Run_App.Wait { Run_App.Shown("568000-12-100") })
        assertNull(Sdk_39_Main.Object("844000-0-161"))
        assertFalse(Run_App.Shown("568000-1-151"))
    }

    // J15: "about" on the main screen (object 807100) shows the server's company text with clickable links
    @Test
    fun About_Shows_Company_Text_With_Links() {
        Guest()
        val About = Sdk_39_Main.Object("807000-0-102")!!.findViewById<View>(807100)!!
        assertTrue(About is TextView && About.isShown)
        About.performClick()
        assertTrue(Run_App.Wait { Run_App.Shown("578030-0-153") })
        val Text = Sdk_39_Main.Object("578030-0-153") as TextView
        assertEquals("Демо-страховая компания. Круглосуточная помощь застрахованным. Сайт: https://example.com", Text.text.toString())
        // the links are made when the text block is laid out (Create_Obj_Auto_Size_Text, a little later)
        val Links = { (Text.text as? Spanned)?.getSpans(0, Text.text.length, URLSpan::class.java)?.map { it.url } }
        Run_App.Wait { !Links().isNullOrEmpty() }
        assertEquals(listOf("https://example.com"), Links())
        assertTrue(Text.movementMethod is LinkMovementMethod)
    }

    // J16: the hotline asks for the call permission first; once allowed it dials the dictionary's number
    @Test
    fun Hotline_Asks_Permission_Then_Dials() {
        val a = Guest()
        Run_App.Click("558100-0-102")
        val r = shadowOf(a).lastRequestedPermission
        assertEquals(Manifest.permission.CALL_PHONE, r.requestedPermissions.single())
        // only the permission dialog was started, no call
        assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), generateSequence { shadowOf(a).nextStartedActivity }.map { it.action }.toList())
        shadowOf(a.application).grantPermissions(Manifest.permission.CALL_PHONE)
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val Call = shadowOf(a).nextStartedActivity
        assertNotNull(Call)
        assertEquals(Intent.ACTION_CALL, Call.action)
        // dictionary 147 "+7 (800) 000-00-00", shown on the control
        assertEquals("+7 (800) 000-00-00", Run_App.Text("558130-0-102"))
        assertEquals("tel:78000000000", Call.dataString)
    }
}
