/*
 * Builds the start-up screen: settings from assets/server.properties and the "Load" value from
 * get_Baza go into slots of the shared Var_Object list, then a fixed sequence of Sdk_39_Main forms
 * is created and attached with Add_Panel. Which login-area path runs depends on whether get_User
 * returns a list of more than six entries. Each form's views are looked up with Obj_V or Obj_T
 * right after its Create_Form and before its Add_Panel, so that order has to be kept. At the end,
 * a main-thread coroutine opens the chat form or animates the work-area panel, chosen by
 * Intent_Type. Handler_Create_application_Void stores a WebView in slot 726, built with the
 * Context held in slot 0.
 */
package com.priretra

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.webkit.WebView
import com.priretra.Sip.IncomingCallService
import com.priretra.Sip.accId
import com.priretra.Sip.askPermissions
import com.priretra.System.CREATE_FORM
import com.priretra.System.get_Baza
import com.priretra.System.get_User
import com.priretra.System._Get_Object
import com.pelvavio.rupro.Obj_Params
import com.pelvavio.rupro.Obj_T
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Open_Form
import com.pelvavio.rupro.Params
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro._DIC
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun Runnable_Create_application_Void() {
    // The stored "Load" value must print as an integer, or toInt throws; a positive value replaces
    // the language choice in slot 890.
    if ((Var_Object?.let { get_Baza(it) }?._Get_Object("Load")).toString().toInt() > 0) {
        Var_Object?.set(890, Var_Object?.let { get_Baza(it) }?._Get_Object("Load"))
    }

    CREATE_FORM()
    Sdk_39_Main.Create_Form(1, null, 0, 0, 0, "", null, 1, null, 0)
    Obj_V("72000-0")?.visibility = View.INVISIBLE
    Sdk_39_Main.Add_Panel(1, "0&20000&0", 0)
    Sdk_39_Main.Create_Form(5, null, 2, 0, 0, "", null, 1, null, 0)
    Sdk_39_Main.Add_Panel(5, "61000&81000&0", 0)
    // Read before the properties are loaded; only its size and the Login and Password entries are
    // used below.
    val User_List: java.util.ArrayList<Any?>? = Var_Object?.let { get_User(it) }
    // Slots 222 (API base URL), 223 (image base URL) and 690 (the bonus programme's web page) come from
    // the setting assets/server.properties
    java.util.Properties().apply { load((Var_Object?.get(0) as Context).assets.open("server.properties")) }
        .let { Var_Object?.set(222, it.getProperty("api")); Var_Object?.set(223, it.getProperty("img")); Var_Object?.set(690, it.getProperty("web")) }
    // Must follow the properties load, because slot 222 is empty until then.
    API_URL = Var_Object?.get(222).toString()
    if (User_List != null)  {

          // A list of more than six entries takes this branch; a shorter list takes the else
          // branch, which picks the language and builds form 141 without the service start.
          if (User_List.size > 6) {
            // The call service is only started while accId is zero, and slot 160 is set to 1
            // first.
            if (accId.toInt() == 0) {
                Var_Object?.set(160, 1)
                // Below API 23 there are no runtime permissions, so askPermissions is
                // short-circuited and never called.
                if (Build.VERSION.SDK_INT < 23 || askPermissions()) {
                    // Разрешения уже есть
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From Android O, a service started this way must be started as a
                        // foreground service.
                        context?.startForegroundService(Intent(Var_Object?.get(1) as MyActivity, IncomingCallService::class.java))
                    } else {
                        context?.startService(Intent(Var_Object?.get(1) as MyActivity, IncomingCallService::class.java))
                    }
                }
            }
            Sdk_39_Main.Create_Form(141, null, 0, 0, 0, "", null, 1, null, 0)

            // Hides the two views of form 141 when "Load" is positive, before the form is
            // attached.
            if ((Var_Object?.let { get_Baza(it) }?._Get_Object("Load")).toString().toInt() > 0) {
                Obj_V("841080-0")?.visibility = View.INVISIBLE
                Obj_V("841090-0")?.visibility = View.INVISIBLE
            }
            Sdk_39_Main.Add_Panel(141, "81000&841000&0", 0)
            Sdk_39_Main.Show_Load_Form_Potok(141)
            // Контейнеры вкладок бокового меню (807110-i-102) строятся с формой 102 (Runnable_Potok_Add_Component_Void)
            // If "Login" is absent, indexOf returns -1 and this reads element 0; the value after
            // the key must be a String or the cast throws.
            val Login: String = User_List[User_List.indexOf("Login") + 1] as String
            // Read in the same way as Login, so the same conditions on the key and value apply.
            val Password: String = User_List[User_List.indexOf("Password") + 1] as String
            if (Login.length > 0 ) {
            }
             if (Intent_Type != null) {
            }
        }
        else {
            // displayLanguage gives the language name in the default locale's own language, so an
            // English device gives "English" and a Russian one gives "русский"; any other language
            // leaves slot 890 unchanged.
            val locale = Locale.getDefault()
            val lang = locale.displayLanguage
            if (lang.contains("English"))  Var_Object?.set(890, 2)
            if (lang.contains("русский"))  Var_Object?.set(890, 1)
            // Runs after the locale check, so a positive "Load" value wins; for example, Load 3 on
            // an English device leaves 890 at 3.
            if ((Var_Object?.let { get_Baza(it) }?._Get_Object("Load")).toString().toInt() > 0) {
                Var_Object?.set(890, Var_Object?.let { get_Baza(it) }?._Get_Object("Load"))
            }
            Sdk_39_Main.Create_Form(141, null, 0, 0, 0, "", null, 1, null, 0)
            if ((Var_Object?.let { get_Baza(it) }?._Get_Object("Load")).toString().toInt() > 0) {
                Obj_V("841080-0")?.visibility = View.INVISIBLE
                Obj_V("841090-0")?.visibility = View.INVISIBLE
            }
            Sdk_39_Main.Add_Panel(141, "81000&841000&0", 0)
            Sdk_39_Main.Show_Load_Form_Potok(141)

          }
    }

    // Forms 17 and 18 are cleared before they are created, so a second run does not keep their old
    // objects.
    Sdk_39_Main.Clear_Object_Forms(17)
    Sdk_39_Main.Create_Form(17, null, 0, 0, 0, "", null, 1, null, 0)
    Sdk_39_Main.Clear_Object_Forms(18)
    Sdk_39_Main.Create_Form(18, null, 0, 0, 0, "", null, 1, null, 0)
    // These style settings apply only on a normal launch, not when an intent type is set.
    if (Intent_Type == null) {
        Obj_T("804230-0")?.setTextColor(Sdk_39_Lib.Get_SYS_Font_Color())
        Obj_V("804207-0")?.setBackgroundColor(Color.parseColor("#000000"))
        Obj_V("804207-0")?.setAlpha(0.02f)
        Obj_Params("804208-0")?.x = 0
    }
    Sdk_39_Main.Create_Form(55, null, 2, 0, 0, "", null, 1, null, 0)
    Sdk_39_Main.Add_Panel(55, "0&50000&0", 0)
    Sdk_39_Main.Create_Form(53, null, 2, 0, 0, "", null, 1, null, 0)
    Sdk_39_Main.Add_Panel(53, "0&730000&0", 0)
    // Главное меню приложения
    Var_Object?.set(716, 0)
    Var_Object?.set(83, 100)
    Sdk_39_Main.Create_Form(539, null, 1, 0, 0, "", null, 1, null, 0)
    Obj_V("550100-0")?.visibility = View.INVISIBLE
    Obj_V("551100-0")?.visibility = View.INVISIBLE
    Obj_V("556100-0")?.visibility = View.INVISIBLE
    Obj_V("561100-0")?.visibility = View.INVISIBLE
    Obj_V("550000-0")?.setOnTouchListener(HidePanelsOnTouch) // Событие на тач_ту
    Sdk_39_Main.Add_Panel(539, "0&550000&0", 0)
    // -------------------------------------
    Sdk_39_Main.Create_Form(544, null, 1, 0, 3, "", null, 10, null, 539)
    Obj_T("556220-0-539")?.let { it._DIC(140) }
    Sdk_39_Main.Add_Panel(539, "556200&556210-0&0", 0)
    // -------------------------------------
    Sdk_39_Main.Create_Form(544, null, 1, 1, 3, "", null, 10, null, 539)
    Obj_T("556220-1-539")?.let { it._DIC(141) }
    Sdk_39_Main.Add_Panel(539, "556200&556210-1&0", Sdk_39_Main.Y(90))
    // -------------------------------------
    Sdk_39_Main.Create_Form(544, null, 1, 2, 3, "", null, 10, null, 539)
    Obj_T("556220-2-539")?.let { it._DIC(142) }
    Sdk_39_Main.Add_Panel(539, "556200&556210-2&0", Sdk_39_Main.Y(180))

    Sdk_39_Main.Create_Form(572, null, 1, 0, 3, "", null, 10, null, 0) // Субформа Профиль пользователя
    Sdk_39_Main.Create_Form(601, null, 1, 0, 3, "", null, 10, null, 0)
    // The panel's offset is the screen height minus Y(100) minus the navigation bar height.
    Sdk_39_Main.Add_Panel(572, "0&572000&0", (Sdk_39_Main.Screen_Height() - Sdk_39_Main.Y(100) - Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209))).toInt())
    Sdk_39_Main.Add_Panel(601, "0&586000&0", 0)
    // Placed at half the screen height inside form 601.
    Sdk_39_Main.Object_Add(601, 0, 571, null, "586000&571000-0&0", Sdk_39_Main.Screen_Height() / 2, null, null)
    Sdk_39_Main.Object_Add(1, 0, 579, null, "0&577000-0&0", 0, null, null)
    Sdk_39_Main.Object_Add(1, 0, 615, null, "0&600000-0&0", 0, null, null)
    // The button is added only in the callback that Object_Add passes the view to.
    Sdk_39_Main.Object_Add(1, 0, 616, null , "0&601000-0&0", 0,null, Params { v: View? ->
        Sdk_39_Main.Btn_Add(1, 0, 401, 139, com.ixnotec.R.drawable.bg_flat_button_ap, "601000-0-1", Sdk_39_Main.Screen_Height() - Sdk_39_Main.Y(300), null, true, WaitPanelButton())
    })
    // Forms 662, 663 and 664 are hidden as soon as their views are added.
    Sdk_39_Main.Object_Add(662, 0, 662, null, "0&645000-0&0", 0, null, Params { v: View? ->
        v?.visibility = View.INVISIBLE
    })
    Sdk_39_Main.Object_Add(663, 0, 663, null, "0&646000-0&0", 0, null, Params { v: View? ->
        v?.visibility = View.INVISIBLE
    })
    Sdk_39_Main.Object_Add(664, 0, 664, null, "0&647000-0&0", 0, null, Params { v: View? ->
        v?.visibility = View.INVISIBLE
    })

    // The block is queued to the main thread, so it runs after every form above has been built.
    GlobalScope.launch(Dispatchers.Main) {
        when (Intent_Type) {
            "CHAT" -> {
                // Slot 750 is set to true and form 164 is cleared before form 325 is opened in it.
                Var_Object?.set(750, true)
                Sdk_39_Main.Clear_Object_Forms(164)
                Open_Form(325, 0, 164)          // Форма с чатом
            }
            "SIP" -> {
                Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("647000-0"), 200, 0, 0, 0, 0, 0)      // Форма с рабочим местом
            }
            else -> {
            }
        }
    }

}
/**
 * Does nothing when Var_Object is null; otherwise slot 726 is overwritten with a new WebView.
 */
fun Handler_Create_application_Void(_Params: ArrayList<Any?>?) {
    // Фоновый процесс WEB VIEW
    if (Var_Object != null)  {
        val context = Var_Object!![0] as Context
        Var_Object!![726] = WebView(context)
    }

}
