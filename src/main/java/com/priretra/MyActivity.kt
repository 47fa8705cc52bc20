/*
 * Boots the app and hosts the engine: onCreate fills shared Var_Object slots, restores the saved
 * user data, parses the launch extras and builds a root layout with a map container under a
 * splash. It then sets up the map, location updates and the back key, renews the lazy start jobs,
 * and constructs Sdk_39_Main last of all. Permission answers come back as flag slots and replayed
 * clicks, and a camera result becomes an image upload. A push from the launch intent waits until
 * both its sheet and the main-screen tabs exist, so Push_Show is retried at app creation, when
 * form 102 is built and on each new intent.
 */
package com.priretra

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsoluteLayout
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.MapView
import com.ixnotec.R
import com.priretra.Sip.IncomingCallService
import com.priretra.Sip.REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
import com.pelvavio.rupro.Initialization
import com.pelvavio.rupro.Interface_SDK
import com.pelvavio.rupro.KeyboardHeightProvider
import com.pelvavio.rupro.Object_Initialization
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import org.json.JSONObject
import java.io.File
import java.io.InputStream
import java.io.ObjectInputStream

/**
 * Launcher activity: sets the globals, hands itself to the engine as its Interface_SDK and
 * Initialization, and forwards each engine callback to the app's *_Void function.
 */
class MyActivity : ComponentActivity(), Interface_SDK, Initialization {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context = this
        activity = this
        SDK_Lib = Sdk_39_Lib()
        keyboardHeightProvider = KeyboardHeightProvider()
        // The engine's Var_Object is pointed at this same list, so every slot written below is
        // also visible to the engine.
        Sdk_39_Main.Var_Object = Var_Object as ArrayList<Any>
        // Slots 0 and 1 both hold this activity. Permission_Status reads slot 0 as a Context and
        // slot 1 as MyActivity, so these must be set before any permission check runs.
        Var_Object!![0] = this
        Var_Object!![1] = this
        // База пользователя: файл User_Data.array (Sdk_39_Lib.Save_File) или пустая
        Var_Object!![680] = try {
            // Any failure to open or deserialize the file, including its absence on first launch,
            // falls through to the default list below.
            ObjectInputStream(openFileInput("User_Data.array")).use { it.readObject() }
        } catch (ex: Throwable) {
            arrayListOf<Any?>("User", ArrayList<Any?>(), "Load", 0)
        }

        // Parsed before the engine exists, so Intent_Type and Intent_Id are already set when its
        // first callbacks and Push_Show run.
        Intent_Extras(intent)

        // Ответы на запросы разрешений: после согласия повторяем нажатие, сохранённое в [745]
        Permission_new = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) (Var_Object?.get(745) as? View)?.performClick()
        }
        // Result launchers must be registered before the activity reaches STARTED, which is why
        // all three are created here in onCreate. A denied answer does nothing.
        Phone_new = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) (Var_Object?.get(745) as? View)?.performClick()
        }
        // Gallery picks and, through onActivityResult, the camera photo both end in the same
        // UploadPickedImages callback.
        pickImages_new = registerForActivityResult(ActivityResultContracts.GetMultipleContents(), UploadPickedImages)

        // Главный Layout: [0] контейнер карты, [1] заставка (скрывается при форме 141)
        val Form = AbsoluteLayout(this)
        Form.id = R.id.form
        val Formmap = FrameLayout(this)
        Formmap.id = R.id.formmap
        Form.addView(Formmap, AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0))
        // The splash is added after the map container, so it is drawn above it until it is hidden.
        val Splash = FrameLayout(this)
        Splash.setBackgroundColor(Color.WHITE)
        val Splash_Text = TextView(this)
        Splash_Text.text = getString(R.string.app_name)
        Splash_Text.setTextColor(Color.parseColor("#1ba5c4"))
        Splash_Text.gravity = Gravity.CENTER
        Splash.addView(Splash_Text, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        Form.addView(Splash, AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0))
        // Slot 80 keeps the splash text view so code outside this method can reach it.
        Var_Object!![80] = Splash_Text
        setContentView(Form)
        // rootview is read with !! by Initialization_Parametrs, so onCreate must have run before
        // the engine calls it.
        rootview = Form

        // Карта: вид в [12] (формы 122/165 вставляют его в свой контейнер), GoogleMap в [18]
        val Map = MapView(this)
        Map.id = R.id.map
        Var_Object!![12] = Map
        // The callback is asynchronous, so slot 18 stays unset until the map is ready, and code
        // reading it must allow for that.
        Map.getMapAsync { googleMap ->
            Var_Object!![18] = googleMap
            // Маркер клиники на карте 165: карточка 812 в 603000 по Create_Data(marker); прочие маркеры - как обычно
            googleMap.setOnMarkerClickListener { marker ->
                if (Sdk_39_Main.Real_Potok_Index() != 165 || marker.tag == null) return@setOnMarkerClickListener false
                // Any card already shown is detached first, so tapping a second clinic replaces
                // the card instead of stacking another.
                Sdk_39_Main.Object("812500-0-165")?.let { (it.parent as ViewGroup).removeView(it) }
                // The data built from the marker is passed twice: as the form data and as the last
                // list argument.
                Create_Data(marker).let { Sdk_39_Main.Create_Form(812, it, 2, 0, 1, "ADD_OBJ_POTOK:812900:603000-0-165&812500&0&0", null, 2, it, 165) }
                // Returning true consumes the tap, so clinic markers get the card instead of the
                // default handling.
                true
            }
        }

        // Starts only if a location permission is already granted. Otherwise it is started from
        // onRequestPermissionsResult on code 9.
        Location_Updates()

        // Enabled from the start and tied to this activity's lifecycle, so every back press goes
        // to Close_Form instead of the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // -1: клавиша "назад" (Close_Form_Object_Void закрывает приложение на экране регистрации)
                Sdk_39_Main.Close_Form(-1, this@MyActivity)
            }
        })

        // Задания старта (P_Job) выполняются один раз: новому запуску в том же процессе - новые
        runningJobsPotok.clear()
        // LAZY jobs do not run until started, and a finished job cannot be started again. Each
        // onCreate therefore needs fresh jobs in place of those made by the top-level
        // initializers.
        runnableLoadZeroJob = P_Job(DispatchersType.IO, arrayListOf(0L, "Load_zero"), 0)
        runnableLoadPositiveJob = P_Job(DispatchersType.IO, arrayListOf(0L, "Load_positive"), 0)

        // Constructed last because it receives this activity as both interfaces and Form as its
        // root, and its callbacks rely on the globals, slots, views and jobs set above.
        SDK = Sdk_39_Main(this, this, this, Form)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first because Push_Show reads the activity's intent, not this
        // parameter.
        setIntent(intent)
        Intent_Extras(intent)
        Push_Show()
    }

    // Push {type, id} запуска - всплывающее окно 587000 (шаблон 589) в листе 586000 (форма 601), как только готовы и лист, и
    // вкладки главного экрана (конец запуска или сборка формы 102, что позже): "Подробнее" 587300 открывает то, на что
    // указывает message, "Закрыть" 587400 закрывает окно
    fun Push_Show() {
        // No message extra means there is nothing to show.
        val message = intent?.getStringExtra("message") ?: return
        // When the sheet or the tabs are missing, the message stays in the intent so a later call
        // can still show it. Chat launches never show it here.
        if (Intent_Type == "CHAT" || Sdk_39_Main.Object("586100-0") == null || Sdk_39_Main.Object("807110-9-102") == null) return
        // Removed before building, so each push is shown at most once even though several triggers
        // call this method.
        intent.removeExtra("message")
        // The list holds key/value pairs. Title and body pass through toString, while the image
        // may stay null.
        val Push = arrayListOf<Any?>("Title", intent.getStringExtra("title").toString(), "Text", intent.getStringExtra("body").toString(),
            "Image", intent.getStringExtra("image"), "message", message)
        (Sdk_39_Main.Object("586100-0") as ViewGroup).removeAllViews()
        // Clearing the container and the old 589 objects lets a newer push replace the one already
        // on screen.
        Sdk_39_Main.Clear_Object_Forms(589)
        Sdk_39_Main.Create_Form(589, arrayListOf<Any?>(Push), 2, 0, 1, "ADD_OBJ_POTOK:587900:586100-0-601&587000&0&0", null, 2, arrayListOf<Any?>(Push), 589)
        Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("586000-0"), 200, 0, 0, 0, 0, 0)
    }

    // Параметры запуска: входящий звонок, сообщение чата или push {type,id}
    fun Intent_Extras(intent: Intent?) {
        // Тип читается заново при каждом запуске (как 587300): "SIP"/"CHAT" прошлого запуска в том же процессе не остаётся
        Intent_Type = null
        Intent_Id = null
        // Without extras, both values stay null.
        val extras = intent?.extras ?: return
        // Only the string "true" marks an incoming call. The call id and the remote contact are
        // then kept in globals.
        if (extras.getString("incoming") == "true") {
            Intent_Type = "SIP"
            CALL_ID = extras.get("call_id").toString()
            RemoteContact = extras.getString("remote_contact").toString()
        }
        // A missing message ends here, so a SIP launch keeps the type SIP.
        val message = extras.getString("message") ?: return
        try {
            // Example: {"type":"NEWS","id":"42"} gives type NEWS and id "42", and with "id":"0"
            // the id becomes null. A missing or non-numeric id makes toInt throw, so the catch
            // clears the id but keeps the type already read.
            val push = JSONObject(message)
            Intent_Type = push.getString("type")
            Intent_Id = push.optString("id")
            if (Intent_Id.toString().toInt() == 0) Intent_Id = null
        } catch (ex: Throwable) {
            // Text that is not JSON, or has no type, counts as a chat message unless the call
            // branch already set SIP.
            if (Intent_Type == null) Intent_Type = "CHAT"
            Intent_Id = null
        }
    }

    // Координаты пользователя в [710]/[711]
    fun Location_Updates() {
        // Either fine or coarse location is enough. With neither granted, nothing is registered.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        // The client and the callback are kept in globals, so each call replaces the previous
        // references.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // A result without a location is skipped, leaving the last coordinates in place.
                val location = result.lastLocation ?: return
                Var_Object?.set(710, location.latitude)
                Var_Object?.set(711, location.longitude)
            }
        }
        // Builder(1000L) asks for a 1000 ms update interval. Callbacks run on the main looper, so
        // slots 710 and 711 are written on the UI thread.
        fusedLocationClient!!.requestLocationUpdates(LocationRequest.Builder(1000L).build(), locationCallback, Looper.getMainLooper())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, which happens when the request is cancelled, or any denied permission
        // leaves every flag untouched.
        if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) return
        when (requestCode) {
            // Code 9 comes from Permission_Status cases 7, 8 and 9. The grant sets flag 91, starts
            // location updates now that they are allowed, and replays the click of the view in
            // slot 32.
            9 -> {
                Var_Object?.set(91, true)
                Location_Updates()
                (Var_Object?.get(32) as? View)?.performClick()
            }
            // Code 10 is the camera request from Permission_Status cases 0 and 10.
            10 -> Var_Object?.set(90, true)
            // Code 12 is the SIP request from Permission_Status cases 3 and 5.
            0, 12 -> Var_Object?.set(93, true)
            // Code 13 is the CALL_PHONE request from Permission_Status case 4. After the grant,
            // the click of the view in slot 32 is repeated.
            13 -> {
                Var_Object?.set(94, true)
                (Var_Object?.get(32) as? View)?.performClick()
            }
            // Code 15 is the storage request from Permission_Status cases 0 and 15.
            15 -> Var_Object?.set(96, true)
            // when takes the first matching branch, so this one runs only if the constant differs
            // from every code above.
            REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS -> {
                // Разрешения получены - запускаем SIP сервис, как при старте
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // startForegroundService exists from API 26. Older versions start the service
                    // normally.
                    startForegroundService(Intent(this, IncomingCallService::class.java))
                } else {
                    startService(Intent(this, IncomingCallService::class.java))
                }
            }
        }
    }

    // Снимок камеры (код 0): путь в [891], загружаем как выбранные фото
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 0 with RESULT_OK is handled, so a cancelled camera leaves nothing to upload.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Slot 891 must hold a list whose first element is the photo's file path, set before
            // the camera was launched.
            val path = (Var_Object?.get(891) as ArrayList<*>)[0] as String
            // The file is wrapped in a file Uri so it takes the same upload path as gallery picks.
            UploadPickedImages.onActivityResult(listOf(Uri.fromFile(File(path))))
        }
    }

    //------------------------------------------------- Initialization
    override fun Initialization_Parametrs(object_Initialization: Object_Initialization) {
        Initialization_Parametrs_Void(object_Initialization, rootview!!)
    }

    override fun Initialization_Setup(arrayList: ArrayList<*>?, object_Initialization: Object_Initialization) {
        Initialization_Setup_Void(object_Initialization)
    }

    override fun Runnable_SplashScreen_Setup(arrayList: ArrayList<*>?) {
        Runnable_SplashScreen_Setup_Void()
    }

    override fun Handler_SplashScreen_Setup(arrayList: ArrayList<*>?, message: Message?) {}

    override fun Runnable_Create_application(arrayList: ArrayList<*>?) {
        Runnable_Create_application_Void()
    }

    override fun Handler_Create_application(arrayList: ArrayList<*>?) {
        // Forwarded first so the main screen is built before the push is tried. This is one of the
        // points that can pass Push_Show's readiness check.
        Handler_Create_application_Void(arrayList as ArrayList<Any?>?)
        Push_Show()
    }

    override fun Handler_Load_Parametrs_Completion(arrayList: ArrayList<*>?, message: Message?) {
        Handler_Load_Parametrs_Completion_Void(message)
    }

    /**
     * Opens an asset by name. The caller owns the returned stream and must close it.
     */
    override fun Source_update(str: String): InputStream = assets.open(str)

    //------------------------------------------------- Interface_SDK
    override fun Anim_Obj(txt: Int, x: Int, y: Int): View? = null

    /**
     * The bitmap is returned unchanged.
     */
    override fun Update_BM_Color(obj_bitmap: Bitmap?, obj_id_color: Int): Bitmap? = obj_bitmap

    override fun Status_Finish(): Boolean = false

    override fun Update_option_Obj(POB_obj: View, id_dl: Int, mAR: ArrayList<*>?, AB_LP: AbsoluteLayout.LayoutParams) {
        Update_option_Obj_Void(POB_obj, id_dl, mAR, AB_LP)
    }

    override fun Anim_Rezult(otvet: Int) {
        Anim_Rezult_Void(otvet)
    }

    override fun Add_View_AR(obj: View) {
        Add_View_AR_Void(obj)
    }

    // День, выбранный в календаре (dd.MM.yyyy), - в поле даты, открывшее календарь
    override fun Calendar_Day_Select(s: String?, ii: Int, obj: View?) {
        (obj as EditText).setText(s)
    }

    override fun Edit_FocusChange(v: View, hasFocus: Boolean) {
        Edit_FocusChange_Void(v, hasFocus)
    }

    override fun Edit_TextWatcher(obj: EditText?, newValue: Any?, edS: Editable?) {}

    override fun PhoneTextWatcher_afterTextChanged(edS: Editable?, obj: EditText, flag: Boolean) {
        PhoneTextWatcher_afterTextChanged_Void(edS, obj, flag)
    }

    override fun Correct_Info_Show_Panel(img_new: Int) {
        Correct_Info_Show_Panel_Void(img_new)
    }

    override fun Click_Object(mAR: ArrayList<*>?, id_show: Int, PlugView: View, pa: Int, pe: Int) {
        // Qualified with the package so the top-level Click_Object is called. Unqualified, the
        // call would resolve to this member and recurse.
        com.priretra.Click_Object(mAR as ArrayList<Any?>?, id_show, PlugView, pa, pe)
    }

    override fun Add_View(obj: View?) {}

    /**
     * The app's function decides the value returned to the engine.
     */
    override fun Close_Form_Object(itemIndex: Int, pa: Int, what: Int): Int = Close_Form_Object_Void(itemIndex, pa, what)

    override fun Close_Form_Parametrs(POB_id: Int) {
        Close_Form_Parametrs_Void(POB_id)
    }

    /**
     * The text is returned as given.
     */
    override fun Update_Txt_Dic(des: Int, text: String?): String? = text

    override fun Correct_Bitmap(bitmap_obj: Bitmap?, img_edit: View?, id: Int, Panel_Opt: ArrayList<*>?, arrayList_Cart_Panel_Auto_size: ArrayList<*>?, img_edit_LP: AbsoluteLayout.LayoutParams?): Bitmap =
        Correct_Bitmap_Void(bitmap_obj, img_edit, id, Panel_Opt, arrayList_Cart_Panel_Auto_size, img_edit_LP)

    override fun Create_TextView(j: Float?): TextView? = null

    override fun LinearLayout_Add(linearLayout: LinearLayout?, view: View?, img_edit_LP: AbsoluteLayout.LayoutParams?) {
        LinearLayout_Add_Void(linearLayout, view, img_edit_LP)
    }

    /**
     * Table and grid adds do nothing, so this activity never places views into a TableLayout or
     * GridView.
     */
    override fun TableLayout_Add(tableLayout: TableLayout?, view: View?, img_edit_LP: AbsoluteLayout.LayoutParams?) {}

    override fun GridView_Add(gridView: GridView?, view: View?, img_edit_LP: AbsoluteLayout.LayoutParams?) {}

    override fun Create_Obj_Auto_Size_Text(img_edit: View) {
        Create_Obj_Auto_Size_Text_Void(img_edit)
    }

    override fun View_Add(view: View?) {}

    override fun Runnable_Update_Form(what: Int): Any? = Runnable_Update_Form_Void(what)

    override fun View_Update_H(mode: Int, data: Any) {
        View_Update_H_Void(mode, data)
    }

    override fun Create_Obj_setBackgroundResource(obj: View, progres: Int, arrayList_Cart_Panel: ArrayList<*>?) {
        Create_Obj_setBackgroundResource_Void(obj, progres, arrayList_Cart_Panel as ArrayList<Any?>?)
    }

    override fun View_onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {}

    override fun Correct_Obj_Parametrs(mView: View, bitmap: Any?) {
        Correct_Obj_Parametrs_Void(mView, bitmap)
    }

    override fun Edit_setBackgroundResource(otvet: Int, img_edit: View?, arrayList_Cart_Panel: ArrayList<*>, etCommand: EditText): Int =
        Edit_setBackgroundResource_Void(otvet, img_edit, arrayList_Cart_Panel, etCommand)

    override fun Correct_Text_MaskedTextWatcherDate(s_dop: String?): SpannableStringBuilder = Correct_Text_MaskedTextWatcherDate_Void(s_dop)

    override fun Create_Obj_INDEX_OF(img_edit: View, id: Int, Panel_Opt: ArrayList<*>, arrayList_Cart_Panel_Auto_size: ArrayList<*>, img_edit_LP: AbsoluteLayout.LayoutParams): Any? =
        Create_Obj_INDEX_OF_Void(img_edit, id, Panel_Opt, arrayList_Cart_Panel_Auto_size as ArrayList<Any?>, img_edit_LP)

    override fun DateTextWatcher_afterTextChanged(edS: Editable?, obj: EditText?) {}

    override fun Correct_Y_Add_View(YH: Int, correct_position: Int, l: Int, img_edit_LP: AbsoluteLayout.LayoutParams?) {
        Correct_Y_Add_View_Void(YH, correct_position, l, img_edit_LP)
    }

    override fun Correct_Text_kt(img_edit: View?, id: Int, Panel_Opt: ArrayList<*>?, mText: String?): String? = mText

    override fun Handler_Potok_Add_Component(arrayList_Cart_Panel: ArrayList<*>?, ld: Int, MV: String?) {
        Handler_Potok_Add_Component_Void(arrayList_Cart_Panel, ld, MV)
        // Form 102 carries the main-screen tabs, so its build is the second point at which
        // Push_Show may find everything ready.
        if (ld == 102) Push_Show()
    }

    override fun Runnable_Potok_Add_Component(arrayList_Cart_Panel: ArrayList<*>?, ld: Int, MV: String?) {
        Runnable_Potok_Add_Component_Void(arrayList_Cart_Panel as ArrayList<Any>?, ld, MV)
    }

    /**
     * The requested animation type is kept as is.
     */
    override fun Type_Animation_Form(type: Int, ID_Panel: Int): Int = type

    override fun Animmation_Form(view: View?, img_edit: View?, new_anim: Int) {}

    override fun After_Animation_Open_Form(view: View) {
        After_Animation_Open_Form_Void(view)
    }

    override fun Update_Real_Potok(ID_FORM: Int) {}

    override fun Handler_Timer(phaseId: Int, count: Any?) {
        Handler_Timer_Void(phaseId, count)
    }

    override fun Handler_Update_Form(what: Int, data: Any?) {
        Handler_Update_Form_Void(what, data)
    }

    override fun Correct_Font_Size(k: TextView?, text_size_title: Int): TextView = Correct_Font_Size_Void(k, text_size_title)
}
