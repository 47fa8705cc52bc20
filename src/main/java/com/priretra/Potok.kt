/*
 * Shows a list of points of sale and a map card for one of them. ADDRESS_R may first wait for the
 * user's coordinates in Var_Object slots 710 and 711. It then posts them, with an id read from the
 * data of the view in slot 218, to /api/site/GetPoses, keeps only places flagged ShowOnSite, and
 * stores them and their address lines before building form 533. GOOGLE_MAP_H places the map view
 * from slot 12 on card 122, then fills in the place's address, description, opening status and
 * phone, and puts markers and the camera on the GoogleMap in slot 18. Slot 17 is a shared marker
 * list: ADDRESS_R empties it after each successful load, and GOOGLE_MAP_H appends every marker it
 * adds. While coordinates or the API answer are awaited, a spinner inside panel 571000-0-113
 * turns; it is stopped by zeroing its animator's values and duration.
 */
package com.priretra

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Message
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.AbsoluteLayout
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.ixnotec.R
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Lib.String_To_JSONArray
import com.priretra.Lib.String_To_JSONObject
import com.priretra.System._ClientID
import com.priretra.System._Data
import com.priretra.System._Get_Object
import com.priretra.System._Height
import com.priretra.System._Id
import com.priretra.System._Operator
import com.priretra.System._Text
import com.pelvavio.rupro.Params_Btn
import com.pelvavio.rupro.Runnable_Interface
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro._DIC
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

    /**
     * Calls HTTP_Update(6) and catches any Throwable it raises, so a failure leaves no trace and
     * does not reach the thread that runs this Runnable.
     */
    var getUserProfil = Runnable {
        try { HTTP_Update(6) }
        catch (e: Throwable){}
    }

    /**
     * Adds buttons 0, 1 and 2 to form 207. The first one's position comes from Y(90) less
     * Get_LH(). The next two read getHY() of objects 568000-0-207 and 568000-1-207, so these
     * Btn_Add calls must keep their order.
     */
    var getSettings = Runnable {


                // All three buttons share this drawable, the 575 argument and the 807110-7-102
                // key; only the fourth number and the position differ.
                val tpl = R.drawable.bg_flat_button_faq


                Sdk_39_Main.Btn_Add(207, 0, 575, 74, tpl, "807110-7-102", Sdk_39_Main.Y(90).toInt() - Sdk_39_Main.Get_LH(), null,
                true, object : Params_Btn {
                    override fun Click(view: View) {
                        // The clear runs before the form is opened. Button 1 follows the same
                        // order with 129 and index 1.
                        Sdk_39_Main.Clear_Object_Forms(123)
                        Sdk_39_Main.Click_Open_Form(view, 0)
                    }
                    override fun BackgroundResource(view: View, Flag: Boolean) {
                    }
                    override fun Params(view: View) {
                    }
                })


                // Reads getHY() of 568000-0-207 at the moment of the call, so that object must
                // already exist when this Runnable runs.
                Sdk_39_Main.Btn_Add(207, 1, 575, 982, tpl, "807110-7-102", Sdk_39_Main.Object_Params("568000-0-207", 0).getHY(), null,
                true, object : Params_Btn {
                    override fun Click(view: View) {
                        Sdk_39_Main.Clear_Object_Forms(129)
                        Sdk_39_Main.Click_Open_Form(view, 1)
                    }
                    override fun BackgroundResource(view: View, Flag: Boolean) {
                    }
                    override fun Params(view: View) {
                        // Each time this button's params are applied, hides the object keyed
                        // 568060 followed by the button's _Id. Button 2 does the same, while
                        // button 0 leaves its counterpart visible.
                        Sdk_39_Main.Object("568060" + view._Id).visibility = View.INVISIBLE
                    }
                })


                Sdk_39_Main.Btn_Add(207, 2, 575, 185, tpl, "807110-7-102", Sdk_39_Main.Object_Params("568000-1-207", 0).getHY(), null,
                true, object : Params_Btn {
                    override fun Click(view: View) {

                        // Shares dictionary entry 186 as text/html through the system chooser,
                        // titled with entry 90. Both lookups pass the value in slot 890, which
                        // must be an Int or the cast throws.
                        val sendIntent = Intent(Intent.ACTION_SEND)
                        sendIntent.type = "text/html"
                        sendIntent.putExtra(Intent.EXTRA_TEXT, Sdk_39_Main.Load_Dic_Name(186, Var_Object?.get(890) as Int))
                        // activity!! throws if no activity is attached at the time of the click.
                        activity!!.startActivity(Intent.createChooser(sendIntent, Sdk_39_Main.Load_Dic_Name(90, Var_Object!![890] as Int)))

                    }
                    override fun BackgroundResource(view: View, Flag: Boolean) {
                    }
                    override fun Params(view: View) {
                        Sdk_39_Main.Object("568060" + view._Id).visibility = View.INVISIBLE
                    }
                })
    }

    var Anim_Fb : ObjectAnimator? = null

    /**
     * All of the work below sits in one try that catches any Throwable. A failed cast, missing
     * slot or parse error before getAPI_Data is reached ends the method silently, and no request
     * is sent.
     */
    fun ADDRESS_R(_VAR_                                 : ArrayList<*>? ,
                  _RUN_                                 : Int ,
                  _STRING_                              : String? ){

/*
    Старт процесса
  */
        try {

            // Integer division: an odd screen height such as 1921 gives a panel 960 high.
            val dp = Sdk_39_Main.Screen_Height() / 2   // высота 50% от высоты экрана
            Sdk_39_Main.Object_Add(113, 0, 571, null, "819050&571000-0&0", dp, null, null)

             GlobalScope.launch( Dispatchers.Main ){
             }

        // анимация бега колесика
            val NewObject  = Sdk_39_Main.Object("571120-0-113")
            // RData is read as a flat list in which each key is followed by its value. The request
            // below takes the element after the id key.
            val RData      = (Var_Object?.get(218) as View)._Data

            // This animator serves only the wait for coordinates; the API call gets its own
            // animator, Animobj, for the same spinner view.
            val res =  ObjectAnimator.ofFloat(NewObject, View.ROTATION, 360f).setDuration(1000)

            // The wait for coordinates runs only when slot 710 or slot 711 still equals 0.
            if (Var_Object!![710] == 0 || Var_Object!![711] == 0){

                GlobalScope.launch( Dispatchers.Main ) {
                    // Shows panel 571000-0-113 in mode 1 over 200, then spins the wheel one turn
                    // per second at constant speed.
                    Sdk_39_Main.Anim_Object(1,  Sdk_39_Main.Object("571000-0-113"), 200, 0,0,0,0,0)
                    // It spins until its values are collapsed later.
                    res.repeatCount = ValueAnimator.INFINITE
                    res.repeatMode = ValueAnimator.RESTART
                    res.interpolator = LinearInterpolator()
                    res.start()
                }

    // цикл ожидания получения координат, но не более 10 сек
                val tTime = System.currentTimeMillis()

                val manager: LocationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                // The loop polls slots 710 and 711 with no pause between checks and ends after 10
                // 000 ms or as soon as either slot is no longer 0.
                var GPS = true

                while (GPS == true){
                  // On timeout the loop still ends, and the request goes ahead with whatever slots
                  // 710 and 711 hold.
                  if(System.currentTimeMillis() - tTime > 1000 * 10){ GPS = false}

                    // The loop keeps waiting only while both slots are 0. If just one was 0 on
                    // entry, it ends on its first pass.
                    if (Var_Object!![710] == 0 && Var_Object!![711] == 0){

                    }
                    else{
                        GPS = false
                    }
                }

                // The thread always waits a further 5000 ms, so this branch takes at least 5 s and
                // about 15 s at most before the request is built.
                Thread.sleep(5000)

                GlobalScope.launch( Dispatchers.Main ){
                    // The spinner is stopped by zeroing its end value and duration rather than by
                    // cancel; the API callbacks below stop their animator the same way.
                    res.setFloatValues(0F)
                    res.duration = 0
                }
            }

            // Built from the slots as they stand after the wait; for example, 55.75 and 37.61 give
            // "55.75,37.61".
            var SearchGPS = "${Var_Object!![710]},${Var_Object!![711]}"
            var tRequestBody = ""

            // The key test is exact and case-sensitive. Only a partnerId entry in RData picks the
            // CampaignID branch with radius 2000000; otherwise the id is sent as PartnerID with
            // radius 20000000, ten times larger.
            if (RData.indexOf("partnerId") == -1) {

                val tKeys  = arrayOf("operator", "PartnerID", "client", "clientmapposition", "radius")
                // If id is missing, indexOf returns -1, so element 0 of RData is sent. A value
                // that is not a String throws ClassCastException, which the outer try catches.
                val tVlues = arrayOf<Any?>(_Operator(Var_Object!!),RData[RData.indexOf("id")+1] as String, Var_Object!!._ClientID, "$SearchGPS", 20000000)
                val tJSON  = String_To_JSONObject(tKeys,tVlues)
                tRequestBody = tJSON.toString()



            } else {
                val tKeys  = arrayOf("operator", "CampaignID", "client", "clientmapposition", "radius")
                val tVlues = arrayOf<Any?>(_Operator(Var_Object!!),RData[RData.indexOf("id")+1] as String, Var_Object!!._ClientID, "$SearchGPS", 2000000)
                val tJSON  = String_To_JSONObject(tKeys,tVlues)
                tRequestBody = tJSON.toString()

            }

    //   отправляем запрос в API
            val valueArray   = arrayOf<Any?>("1","/api/site/GetPoses", tRequestBody)
            // The payload is a JSON array of "1", the API path and the request body built above.
            val tPayload = String_To_JSONArray(  valueArray ).toString()

            // Api_New hands this animator back as spinnerAnimator in every callback, which is why
            // each callback uses spinnerAnimator!!.
            val Animobj        = ObjectAnimator.ofFloat(Sdk_39_Main.Object("571120-0-113"), View.ROTATION,  360f).setDuration(1000)
            // Api_New gets the URL, Var_Object, the payload and Animobj. Each of the three
            // callbacks below posts its view work to Dispatchers.Main.
            Api_New().getAPI_Data(API_URL, Var_Object!!, tPayload, Animobj, object : Api_Status_New {
                override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {
            // анимация бега колесика
                    GlobalScope.launch(Dispatchers.Main) {
                        Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-113"), 200, 0, 0, 0, 0, 0)
                        spinnerAnimator!!.setRepeatCount(ValueAnimator.INFINITE)
                        spinnerAnimator.setRepeatMode(ValueAnimator.RESTART)
                        spinnerAnimator.setInterpolator(LinearInterpolator())
                        spinnerAnimator.start()
                    }
                }

            // итоги обработки
                override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {

                    // Slot 1 must hold a MyActivity; any other value throws here, before the
                    // response is read.
                    val tActivity   = Var_Object!![1] as MyActivity
                    // STEP 1 ===== проверка GPS ======================================
                        val tLocationManager = tActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        // getProviders(true) lists only enabled providers. The loop walks them
                        // from last to first and stops at the first one that has a last known
                        // location.
                        val tProviders = tLocationManager.getProviders(true)

                        tLoop@ for (i in tProviders.indices.reversed()) {
                            // Runtime permission checks exist from API 23. On 22 and below the
                            // query runs without a check.
                            if(android.os.Build.VERSION.SDK_INT > 22){
                                if (tActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ) {
                                    if(tLocationManager.getLastKnownLocation(tProviders[i]) != null){  break@tLoop   }
                                }
                            }
                            else{
                                if(tLocationManager.getLastKnownLocation(tProviders[i]) != null){  break@tLoop   }
                            }
                        }
                        // --------------------------------------------------------------------------



            // выбираем только показываемые на сайте
                val  tOutputList  = ArrayList<Any?>()
                // apiResponse is a flat key and value list, and the value after PosData is a JSON
                // array string. If PosData is absent, indexOf gives -1 and element 0 is read
                // instead.
                val tResponse = apiResponse as ArrayList<Any?>
                val tPosData = tResponse[tResponse.indexOf("PosData") + 1] as String

                // Each place becomes a flat key and value list; a null result throws at the !!
                // below.
                val tPosList = Sdk_39_Lib.JSONArray_To_Array(1, tPosData)
                tPosList!!.forEach { pdData ->
                    val tpd = pdData as ArrayList<Any?>
                    // Only the exact string "true" keeps a place. A missing key reads element 0,
                    // which is normally another key, so the place is dropped; a non-String value
                    // fails the cast.
                    if ((tpd[tpd.indexOf("ShowOnSite") + 1] as String) == "true") {
                        tOutputList.add(tpd)
                    }
            }

            //@Region, @City, @Address

                val tAddresses = ArrayList<Any?>()
                // Address entries stay aligned by index with tOutputList, so entry i of slot 230
                // describes entry i of slot 232.
                for (i in 0 until tOutputList.size) {
                  val tOl    = tOutputList[i] as ArrayList<Any?>
                  // For example, Region "R", City "C" and Address "A 1" give "R C A 1". A missing
                  // key reads element 0 of that place.
                  val tEl    = (tOl[tOl.indexOf("Region") + 1] as String) +" "+ (tOl[tOl.indexOf("City") + 1] as String) +" "+(tOl[tOl.indexOf("Address") + 1] as String)
                  tAddresses.add(tEl)
                }

                        // Slots 230 and 232 get fresh lists on every success. Slot 17, which
                        // GOOGLE_MAP_H appends markers to, is emptied, so that list no longer
                        // holds markers from an earlier load.
                        Var_Object!!.set(230, tAddresses)

                        Var_Object!![232] = tOutputList
                        (Var_Object!![17] as ArrayList<*>).clear()

                        // Form 533 is built from the filtered list, which is passed twice, even
                        // when no place passed the filter.
                        Sdk_39_Main.Create_Form(533, tOutputList, 2, 0, 3, "ADD_OBJ_POTOK:538090:819110-0-113&538000&-6&30", null, 2, tOutputList, 113)

                        // Hides the panel in mode 0 and stops the spinner. The error callback
                        // repeats these steps, so either outcome ends the spin.
                        GlobalScope.launch( Dispatchers.Main ){
                            Sdk_39_Main.Anim_Object(0,  Sdk_39_Main.Object("571000-0-113"), 200, 0,0,0,0,0)
                            spinnerAnimator!!.setFloatValues(0F)
                            spinnerAnimator.duration = 0
                        }

                    }

                    // The error path skips all parsing and leaves slots 230, 232 and 17 as they
                    // were.
                    override fun Runnable_notifyError(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {
                        GlobalScope.launch( Dispatchers.Main ) {
                            Sdk_39_Main.Anim_Object(0,  Sdk_39_Main.Object("571000-0-113"), 200, 0,0,0,0,0)
                            spinnerAnimator!!.setFloatValues(0F)
                            spinnerAnimator.duration = 0 }
                    }
                })
            } catch (e: Throwable){}

    }

    fun GOOGLE_MAP_H ( _VAR_                        : ArrayList<*>? ,
                       _RUN_                        : Int ,
                       _STRING_                     : String?
    ){


        // Width and height come from the layout params of container 828100-0-122.
        val tWidth  = Sdk_39_Main.Params("828100-0-122").width
        val tHeight = Sdk_39_Main.Params("828100-0-122").height

        // The map height is the container height less the navigation bar height (measured with
        // slot 209) and Y(200). For example, 1920 less 96 less a Y(200) of 200 gives 1624.
        val tMapHeight =  tHeight - Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)).toInt() - Sdk_39_Main.Y(200).toInt()
        val tMapTop = Sdk_39_Main.Y(0).toInt()

        // Arguments are width, height, x, y.
        val params = AbsoluteLayout.LayoutParams(tWidth, tMapHeight, 0, tMapTop)
        val item = Sdk_39_Main.Object("828160-0-122")
        // Each call subtracts Y(270) from the object's current _Height, so calling again shrinks
        // it further.
        item._Height = Sdk_39_Main.Object("828160-0-122")._Height - Sdk_39_Main.Y(270).toInt()

        val layout = Sdk_39_Main.Object("828100-0-122") as ViewGroup
                                            // The view in slot 12 is attached here, after leaving the
                                            // card it was in before: adding a view that already has a
                                            // parent throws IllegalStateException.
                                            (Var_Object?.get(12) as View?)?.let { (it.parent as? ViewGroup)?.removeView(it) }
                                            layout.addView(Var_Object?.get(12) as View?,params)
                                            // MaxHeight is measured on 828000-0, not on the card
                                            // container. tBG takes off the same Y(200) as the map
                                            // height and sizes the object added to card 122 below.
                                            val MaxHeight   = Sdk_39_Main.Params("828000-0").height.toDouble() - Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209))
                                            val tBG = MaxHeight.toInt() - Sdk_39_Main.Y(200).toInt()

                                            Sdk_39_Main.Object_Add(122 , 0, 587 ,null, "828000-0-122&579000-0&0", tBG, null , null)
                                            // Создаём новый Thread и где оно остановится то и продолжим
                                            Sdk_39_Main.Create_Thread(Var_Object?.get(218), object : Runnable_Interface {
                                                // Runs on the thread Create_Thread starts and only
                                                // sends an empty Message. All view and map work
                                                // happens in handler_interface, where the Handler
                                                // delivers it.
                                                override fun runnable_interface(Handler: Handler?, Tag: Any?) {
                                                    // обработка через Handler
                                                    val message = Message()                       // message - Собщение для Handler
                                                    Handler!!.sendMessage(message)
                                                }
                                                override fun handler_interface(_MSG_: Message?, Tag: Any?) {                                              // Запускается через Handler

                                                    // tBM marks the place and tBMOver marks the user.
                                                    val tBM     = Sdk_39_Main.Load_BM("1&250&1",null)
                                                    val tBMOver = Sdk_39_Main.Load_BM("1&249&1",null)


                                                    // Tag is the slot 218 view passed to Create_Thread;
                                                    // its _Data holds the place's fields, read through
                                                    // _Get_Object.
                                                    var RData = ( Tag as View)._Data

                                                    var tMap  : Array<String>
                                                    // Mapposition must be "lat,lng"; for example,
                                                    // "55.75,37.61" gives tMap[0] 55.75 and tMap[1]
                                                    // 37.61. A missing part or a non-number throws, and
                                                    // this method does not catch it.
                                                    tMap = _Get_Object(RData, "Mapposition").toString().split(",").toTypedArray()
                                                    // вырезаем из проекции через запятую

                                                    val locationA = Location("locationA")
                                                    locationA.setLatitude(tMap[0].toDouble())
                                                    locationA.setLongitude(tMap[1].toDouble())

                                                    val locationB = Location("locationA")
                                                    // The user's coordinates are read through toString,
                                                    // so either an Int or a Double in slots 710 and 711
                                                    // parses.
                                                    locationB.setLatitude(Var_Object?.get(710).toString().toDouble())
                                                    locationB.setLongitude(Var_Object?.get(711).toString().toDouble())

                                                    // A plain average used as the camera target; for
                                                    // example, latitudes 55.80 and 55.70 give 55.75.
                                                    val latitude = ( locationA.getLatitude() + locationB.getLatitude() ) / 2
                                                    val longitude= ( locationA.getLongitude() + locationB.getLongitude()) / 2

                                                    // distanceTo gives metres as a Float, and toInt
                                                    // drops the fraction.
                                                    val tDistance = locationA.distanceTo(locationB).toInt()

                                                    var tMapZoom = 10

                                                    // Branches are tried top to bottom with both ends
                                                    // inclusive, so a shared edge takes the upper
                                                    // branch: 2000000 m gives 0, 10000 gives 12, 1000
                                                    // gives 15. The 700..10000 branch only sees
                                                    // 700..999, giving 14. So 1500 gives 15, 800 gives
                                                    // 14, 300 gives 17, and below 100 or above 25000000
                                                    // gives 18.
                                                    when {

                                                        2000000 <=  tDistance && 25000000 >= tDistance -> {tMapZoom = 0}
                                                        500000 <=  tDistance && 2000000 >= tDistance   -> {tMapZoom = 4}
                                                        250000 <=  tDistance && 500000 >= tDistance    -> {tMapZoom = 6}
                                                        70000 <=  tDistance && 250000 >= tDistance     -> {tMapZoom = 7}
                                                        10000 <=  tDistance && 70000 >= tDistance      -> {tMapZoom = 12}
                                                        1000 <=  tDistance && 10000 >= tDistance       -> {tMapZoom = 15}
                                                        700 <=  tDistance && 10000 >= tDistance        -> {tMapZoom = 14}
                                                        500 <=  tDistance && 700 >= tDistance          -> {tMapZoom = 16}
                                                        100 <=  tDistance && 500 >= tDistance          -> {tMapZoom = 17}

                                                        else -> {
                                                            tMapZoom = 18
                                                        }
                                                    }

                                                    // City "C", Address "A 1" and Landmark "L" show as
                                                    // "C, A 1 (L)", while a Landmark of "null" shows "C,
                                                    // A 1". A Landmark that is null itself throws at the
                                                    // !!.
                                                    val tMdStreet = _Get_Object(RData, "City").toString() + ", " + _Get_Object(RData, "Address").toString()
                                                    val tMdStreetLM = _Get_Object(RData, "Landmark")!!
                                                    var Street =""
                                                    if (tMdStreetLM != "null"){Street = "$tMdStreet" + " (" +tMdStreetLM + ")"} else Street=tMdStreet

                                                    Sdk_39_Main.Object("579030-0-122")._Text = "$Street"

                                                    // абонентка    Workdescription
                                                    Sdk_39_Main.Object("579060-0-122")._Text = _Get_Object(RData, "Workdescription").toString().replace("null", "")

                                                    // Copies the text of the object keyed 538035 plus
                                                    // the tag view's _Id, so that object must exist for
                                                    // this place.
                                                    Sdk_39_Main.Object("579050-0-122")._Text = Sdk_39_Main.Object("538035" + (Tag as View)._Id)._Text

                                                    // время работы
                                                    try {
                                                        // Times are stripped to their digits and compared as
                                                        // HHmmss numbers, so "09:00:00" becomes 90000 and
                                                        // "21:00:00" becomes 210000. Empty or non-numeric
                                                        // input throws before the status is set, the catch
                                                        // skips the rest, and the status text from an
                                                        // earlier call stays.
                                                        var tMdOpen = _Get_Object(RData, "Opentime").toString()
                                                        tMdOpen     = tMdOpen.replace("[\\D]".toRegex(), "")
                                                        val tOpen   =Integer.parseInt(tMdOpen)


                                                        var tMdClos = _Get_Object(RData, "Clostime").toString()
                                                        tMdClos     = tMdClos.replace("[\\D]".toRegex(), "")
                                                        val tClos   = Integer.parseInt(tMdClos)


                                                        var locale = Locale("ru", "RU")
                                                        var sdf = SimpleDateFormat("HH:mm:ss", locale)
                                                        // The current local time as HHmmss; 14:30:05 gives
                                                        // 143005.
                                                        var currentTime = sdf.format(Date())
                                                        var tNow = currentTime.replace("[\\D]".toRegex(), "").toInt()
                                                        // The default status is entry 305 in red. The checks
                                                        // below overwrite it, and the last one that matches
                                                        // wins.
                                                        Sdk_39_Main.Object("579040-0-122")._Text = Var_Object!!._DIC(305)
                                                        (Sdk_39_Main.Object("579040-0-122") as TextView).setTextColor(Color.parseColor("#EC7070"))
                                                        // Strictly between 16:00:00 and 24:00:00, entry 307
                                                        // replaces 305, still red; an open case below can
                                                        // override it.
                                                        if(tNow < 240000 && tNow > 160000) {
                                                          Sdk_39_Main.Object("579040-0-122")._Text = Var_Object!!._DIC(307)
                                                          (Sdk_39_Main.Object("579040-0-122") as TextView).setTextColor(Color.parseColor("#EC7070"))
                                                        }
                                                        // Three cases set entry 306 in green. This one:
                                                        // hours that cross midnight, with now before
                                                        // closing, such as open 220000, close 60000, now
                                                        // 30000.
                                                        if (tClos > tNow && tNow < tOpen && tClos < tOpen) {
                                                            Sdk_39_Main.Object("579040-0-122")._Text = Var_Object!!._DIC(306)
                                                            (Sdk_39_Main.Object("579040-0-122") as TextView).setTextColor(Color.parseColor("#62B570"))
                                                        }


                                                        // Hours that cross midnight, with now after opening,
                                                        // such as open 220000, close 60000, now 230000.
                                                        if(tClos < tNow && tNow > tOpen && tClos < tOpen) {
                                                            Sdk_39_Main.Object("579040-0-122")._Text = Var_Object!!._DIC(306)
                                                            (Sdk_39_Main.Object("579040-0-122") as TextView).setTextColor(Color.parseColor("#62B570"))
                                                        }
                                                        // Same-day hours with now strictly inside them, such
                                                        // as open 90000, close 210000, now 143005. A now
                                                        // equal to open or close matches no case.
                                                        if(tNow > tOpen && tClos > tNow && tClos > tOpen) {
                                                            Sdk_39_Main.Object("579040-0-122")._Text = Var_Object!!._DIC(306)
                                                            (Sdk_39_Main.Object("579040-0-122") as TextView).setTextColor(Color.parseColor("#62B570"))
                                                        }
                                                    }
                                                    catch (e: Throwable){}


                                                    // телефон ----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
                                                    if (_Get_Object(RData, "Phone")!! !="null")  {
                                                        // Reached only when Phone is not the text "null"; a
                                                        // null value throws at the !! in the test.
                                                        var tMdTelefon = _Get_Object(RData, "Phone").toString()

                                                        val inString = tMdTelefon
                                                        // Normalizes to +7: "89001234567" becomes
                                                        // "+79001234567", "9001234567" becomes
                                                        // "+79001234567", and "+7…" is kept. An empty or
                                                        // one-character value is kept as it is.
                                                        val outString = if (inString.length > 1 && inString.substring(0, 2) != "+7") {
                                                            if (inString.substring(0, 1) == "8") {
                                                                "+7" + inString.substring(1)
                                                            } else
                                                                "+7$inString"
                                                        } else
                                                            inString

                                                        tMdTelefon = outString
                                                        Sdk_39_Main.Object("579070-0-122")._Text = tMdTelefon
                                                        val t = (Sdk_39_Main.Object("579070-0-122")) as TextView
                                                        // Makes the normalized number a tappable phone link,
                                                        // and keeps the text colors so the link looks like
                                                        // the rest of the text.
                                                        t.autoLinkMask = Linkify.PHONE_NUMBERS
                                                        Linkify.addLinks(t, Linkify.PHONE_NUMBERS)
                                                        t.setLinkTextColor(t.getTextColors())

                                                        }

                                                    // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

                                                        if (Var_Object?.get(710).toString().toDouble() > 0.0)
                                                        {

                                                            // Runs only when slot 710 holds a positive latitude.
                                                            // The camera first aims at the midpoint at the
                                                            // table's zoom, with bearing 45 and tilt 20; the
                                                            // empty callbacks do nothing on finish or cancel.
                                                            val cameraUpdate = CameraUpdateFactory.newCameraPosition(
                                                                    CameraPosition.Builder()
                                                                            .target(LatLng(latitude, longitude))
                                                                            .zoom(tMapZoom.toFloat())
                                                                            .bearing(45f)
                                                                            .tilt(20f)
                                                                            .build())

                                                            (Var_Object?.get(18) as GoogleMap).animateCamera(cameraUpdate,object:
                                                                    GoogleMap.CancelableCallback{
                                                                override fun onFinish() {               }
                                                                override fun onCancel() {               }
                                                            }
                                                            )


                                                            (Var_Object!![18] as GoogleMap).uiSettings.setZoomControlsEnabled(true)

                                                            // The absolute latitude gap; a place at 55.80 and a
                                                            // user at 55.75 give 0.05. The same gap is also
                                                            // applied to the longitudes.
                                                            var tLatDelta = tMap[0].toDouble() - Var_Object!![710] as Double
                                                            if (tLatDelta < 0.0) tLatDelta = tLatDelta * -1

                                                            val bounds= listOf(LatLng(tMap[0].toDouble()-tLatDelta,tMap[1].toDouble()+tLatDelta),LatLng(Var_Object!![710] as Double+tLatDelta,Var_Object!![711] as Double -tLatDelta))
                                                            var newbounds = bounds

                                                                    // When the place lies north of the user, the signs
                                                                    // flip. With the place at (55.80, 37.60) and the
                                                                    // user at (55.75, 37.55), the corners become (55.85,
                                                                    // 37.55) and (55.70, 37.60).
                                                                    if (tMap[0].toDouble() > Var_Object!![710] as Double) {
                                                                        newbounds= listOf(LatLng(tMap[0].toDouble()+tLatDelta,tMap[1].toDouble()-tLatDelta),LatLng(Var_Object!![710] as Double-tLatDelta,Var_Object!![711] as Double +tLatDelta))
                                                                    }

                                                            // Создаем границы для охвата всех точек
                                                            val builder = LatLngBounds.builder()
                                                            // The builder keeps the minimum and maximum of the
                                                            // points it includes, so the order of the two
                                                            // corners does not matter.
                                                            newbounds.forEach {  builder.include(it) }

                                                            // Fits those bounds with 50 px padding, animated
                                                            // straight after the midpoint move above.
                                                            val cu = CameraUpdateFactory.newLatLngBounds( builder.build(), 50)
                                                            (Var_Object!![18] as GoogleMap).animateCamera(cu)

                                                            // извлечение зума
                                                            var zoomLevel = (Var_Object!![18] as GoogleMap).cameraPosition.zoom

                                                            val cameraUpdate1 = CameraUpdateFactory.newCameraPosition(
                                                                    CameraPosition.Builder()
                                                                            .target(LatLng(latitude, longitude))
                                                                            .zoom(zoomLevel)
                                                                            .bearing(45f)
                                                                            .tilt(20f)
                                                                            .build())


                                                            (Var_Object!![18] as GoogleMap).addMarker(
                                                                    MarkerOptions()
                                                                            .position(LatLng(tMap[0].toDouble(), tMap[1].toDouble()))
                                                                            .title(_Get_Object(RData, "PosName").toString())
                                                                            .icon(BitmapDescriptorFactory.fromBitmap(tBM))
                                                                            .anchor(0.5f, 1f)).also{(it!!).showInfoWindow()
                                                                                (Var_Object!![17] as ArrayList<Any?>).add(it)}

                                                            // Like the place marker, the user marker is appended
                                                            // to slot 17 so the list holds every marker this
                                                            // call adds.
                                                            val tUserMarker = (Var_Object!![18] as GoogleMap).addMarker(
                                                                  MarkerOptions()
                                                                        .position( LatLng( Var_Object!![710] as Double , Var_Object!![711] as Double))
                                                                        .title("Вы здесь")
                                                                        .icon(BitmapDescriptorFactory.fromBitmap(tBMOver))
                                                                        .anchor(1f, 1f))
                                                                        (Var_Object!![17] as ArrayList<Any?>).add(tUserMarker)
                                                                        // The anchor set to (1, 1) at creation is replaced
                                                                        // here, so the user icon ends up centred on the
                                                                        // position.
                                                                        tUserMarker!!.setAnchor(0.5f,0.5f)

                                                        }
                                                        else {

                                                                // Метка
                                                                (Var_Object?.get(18) as GoogleMap).addMarker(MarkerOptions()
                                                                        .position(LatLng(tMap[0].toDouble(), tMap[1].toDouble()))
                                                                        .title(_Get_Object(RData, "PosName").toString())
                                                                        .icon(BitmapDescriptorFactory.fromBitmap(tBM))
                                                                        .anchor(0.5f, 1f)).also{ (it!!).showInfoWindow()
                                                                                                    (Var_Object!![17] as ArrayList<Any?>).add(it)  }

                                                                // Зумируем карту на камеру поиска по координатам
                                                                (Var_Object!![18] as GoogleMap).animateCamera( CameraUpdateFactory.newCameraPosition(CameraPosition.Builder()
                                                                                                                                    .target(LatLng(tMap[0].toDouble(), tMap[1].toDouble()))
                                                                                                                                    .zoom(18f)
                                                                                                                                    .bearing(45f)
                                                                                                                                    .tilt(20f).build())   )

                                                            }
                                                        (Var_Object!![18] as GoogleMap).setMyLocationEnabled(false)


                                                        // Once texts and map are set, runs Click_Object on
                                                        // object 579100-0-122 with its own view id.
                                                        val mView    = Sdk_39_Main.Object("579100-0-122")
                                          Click_Object(Var_Object, mView.id, mView, 0, 0)

                                                    }
                                            })

    }

    /**
     * Takes the same three parameters as the other handlers and has an empty body, so calling it
     * changes nothing.
     */
    fun GOOGLE_MAP_R ( _VAR_                        : ArrayList<*>? ,
                       _RUN_                        : Int ,
                       _STRING_                     : String?
    ){

    }
