/*
 * Builds and updates three screens of a provider lookup. The screens share state through numbered
 * slots of the global Var_Object list and find views by string keys. SPECIALITY_R lays out form
 * 157, requests the speciality catalog and loads the reply into that form; its button starts
 * disabled and, when clicked with location permission, opens form 165. GOOGLE_MAP_R waits briefly
 * for a stored position in slots 710/711, then requests the nearest providers for the element
 * picked on form 157. It redraws the GoogleMap held in slot 18 and keeps every marker in the list
 * at slot 17. SPECIALITY_H resizes form 157's views after they exist, and GOOGLE_MAP_H moves the
 * map view from slot 12 into form 165; each request rotates a spinner from its launch callback
 * until completion or error stops it.
 */
package com.priretra.Data

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.AbsoluteLayout
import androidx.core.app.ActivityCompat
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.ixnotec.R
import com.priretra.API_URL
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Create_Load_Object
import com.priretra.Lib.Distance_index
import com.priretra.Lib.String_To_JSONArray
import com.priretra.MyActivity
import com.priretra.Permission_Status
import com.priretra.System._Data
import com.priretra.System._Get_Object
import com.priretra.System._Height
import com.priretra.System._Select
import com.priretra.System._User
import com.priretra.System._Y
import com.priretra.context
import com.priretra.Var_Object
import com.pelvavio.rupro.Obj_T
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Open_Form
import com.pelvavio.rupro.Params_Btn
import com.pelvavio.rupro.Sdk_39_Lib.GetNavigationBarHeight
import com.pelvavio.rupro.Sdk_39_Lib.JSONArray_To_Array
import com.pelvavio.rupro.Sdk_39_Main.Anim_Object
import com.pelvavio.rupro.Sdk_39_Main.Btn_Add
import com.pelvavio.rupro.Sdk_39_Main.Clear_Object_Forms
import com.pelvavio.rupro.Sdk_39_Main.Close_Form
import com.pelvavio.rupro.Sdk_39_Main.Load_BM
import com.pelvavio.rupro.Sdk_39_Main.Object
import com.pelvavio.rupro.Sdk_39_Main.Object_Add
import com.pelvavio.rupro.Sdk_39_Main.Object_Params
import com.pelvavio.rupro.Sdk_39_Main.Params
import com.pelvavio.rupro.Sdk_39_Main.Screen_Height
import com.pelvavio.rupro.Sdk_39_Main.X
import com.pelvavio.rupro.Sdk_39_Main.Y
import com.pelvavio.rupro._DIC
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The keys added here, notably "846100-0-157" and the button "594000-0-157", are looked up later
 * by SPECIALITY_H and GOOGLE_MAP_R, so this must run before either of them.
 */
fun SPECIALITY_R(){
    val Params = Object_Params("846200-0-157", -X(120))
    Object_Add(157, 0, 581, "91&577030", "846200-0-157&577000-0&0", Params.getHY(),
        null, null)

    val Params2 = Object_Params("846100-0-157", Y(20))
    Object_Add(157, 0, 608, null, "846000-0-157&594000-0&0", Params2.getHY(),
        null, null)

    var H = Y(30)
    Btn_Add(157, 0, 401, 92, R.drawable.bg_flat_button_ap,
        "594000-0-157", H, null, true, object: Params_Btn {

            override fun BackgroundResource(view: View, Type: Boolean) {

            }

            // The button is built at half opacity and disabled, so Click cannot fire until other
            // code enables the view again.
            override  fun Params(view: View){
                view.alpha = 0.5f
                view.isEnabled = false
            }

            // Var_Object is read when the click happens, not when the button is built, so slot 1
            // must hold the activity at that moment.
            override  fun Click(view: View){

                val var_object: ArrayList<Any?>? = Var_Object
                // Slot 1 of Var_Object must hold the MyActivity, which is used for the permission
                // check.
                val My = var_object!![1] as MyActivity?

                if(ActivityCompat.checkSelfPermission(My!!, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                    // Without fine-location permission, code 9 goes to Permission_Status and form
                    // 165 is neither cleared nor opened.
                    Permission_Status(9, null)
                    return
                }

                val locationManager: LocationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && !locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ) {}

                // Form 165 is emptied before Open_Form(326, 0, 165) runs, so the form does not
                // open with views left from an earlier visit.
                Clear_Object_Forms(165)
                Open_Form(326, 0, 165)

            }

        })

    // Adds the loader at half the screen height; "571000-0-157" is shown and hidden around the
    // request and "571120-0-157" is the view that rotates.
    Object_Add(157, 0, 571, null, "846000-0-157&571000-0&0", Screen_Height() / 2,
        null, null)

    val var_object: ArrayList<Any?>? = Var_Object
    // The request has three items: a code string, the endpoint path and the user's key_id_user,
    // which is null when no user object is stored.
    val array = arrayOf<Any?>("10",
        "catalog/providersSpec",
        var_object?._User?.let { _Get_Object(it, "key_id_user") })

    val requestJson = String_To_JSONArray(array).toString()
    val Api = Api_New()
    val act = Var_Object
    var spinnerView = Object("571120-0-157")

    // One 1000 ms turn to 360 degrees; Runnable_notifyLaunch makes it repeat endlessly and the
    // completion and error callbacks end it.
    val spinnerRotation = ObjectAnimator.ofFloat(spinnerView, View.ROTATION, 360f).setDuration(1000)

    //API_Data
    Api.getAPI_Data(API_URL,
        act!!,
        requestJson,
    spinnerRotation,
        object : Api_Status_New {

        // The view changes are wrapped in a Main launch because Android views and animators must
        // be driven from the main thread.
        override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {

            GlobalScope.launch(Main) {

                // Launch passes 1 for these two views and both completion and error pass 0 for the
                // same views, so any view added here needs a matching call in both of those
                // callbacks.
                Anim_Object(1, Object("846900-0-157"), 0, 0,
                    0, 0, 0, 0)
                Anim_Object(1, Object("571000-0-157"), 200, 0,
                    0, 0, 0, 0)

                // The spinner keeps turning until completion or error resets it.
                spinnerAnimator!!.repeatCount = ValueAnimator.INFINITE
                spinnerAnimator.repeatMode = ValueAnimator.RESTART
                spinnerAnimator.interpolator = LinearInterpolator()
                spinnerAnimator.start()

            }
        }

        override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {

            // apiResponse must be an ArrayList whose "data" entry is a JSON array string. This runs before
            // the UI launch below.
            Create_Load_Object(157,
                JSONArray_To_Array(1, _Get_Object(apiResponse as ArrayList<Any?>, "data") as String?),
                1)

            GlobalScope.launch(Main) {

                Anim_Object(0, Object("846900-0-157"), 200, 0,
                    0, 0, 0, 0)
                Anim_Object(0, Object("571000-0-157"), 200, 0,
                    0, 0, 0, 0)

                // Retargeting the rotation to 0 with zero duration is how the endless spin from
                // launch ends; the animator is never cancelled in this code.
                spinnerAnimator!!.setFloatValues(0F)
                spinnerAnimator.setDuration(0)

            }

        }



        //Api_Status_New
        override fun Runnable_notifyError(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {

            // Error runs the same cleanup as completion but calls no Create_Load_Object, so
            // nothing new is loaded into form 157.
            GlobalScope.launch(Main) {

                Anim_Object(0, Object("846900-0-157"), 200, 0,
                    0, 0, 0, 0)
                Anim_Object(0, Object("571000-0-157"), 200, 0,
                    0, 0, 0, 0)

                spinnerAnimator!!.setFloatValues(0F)
                spinnerAnimator.setDuration(0)
            }
        }


    })

}
//---------------------------------------------------------------------------------------
fun SPECIALITY_H(){

    // Shrinks "846100-0-157" by the button's height; for example, 900 minus 120 leaves 780. If
    // "846100-0-157" is missing, no assignment happens. The button lookup uses !!, so the button
    // must exist whenever that view does.
    Obj_V("846100-0-157")?._Height = Obj_V("846100-0-157")?.let { it._Height - Obj_V("594000-0-157")!!._Height } ?: 0
    // Object_Params is computed after the shrink above, so these two steps must keep their order
    // or the button is placed from the old height.
    Obj_V("594000-0-157")?._Y = Object_Params("846100-0-157",
        Y(0)).getHY()
    // requestLayout makes the changed _Y apply on the next layout pass.
    Obj_V("594000-0-157")?.requestLayout()

}
//---------------------------------------------------------------------------------------
fun GOOGLE_MAP_R(){

    // Form 165's loader: "571000-0-165" rotates during the location wait and "571120-0-165" during
    // the request.
    Object_Add(165, 0, 571, null, "847000-0-165&571000-0&0", Screen_Height() / 2,
        null, null)

    val loaderView = Object("571000-0-165")

    val animationRotation = ObjectAnimator.ofFloat(loaderView, View.ROTATION, 360f).setDuration(1000)

    val var_object: ArrayList<Any?>? = Var_Object
    // Slots 710 and 711 hold the stored latitude and longitude; the wait runs only when either
    // still equals 0.
    if(var_object!![710] == 0 || var_object[711] == 0) {

        GlobalScope.launch(Main) {

            Anim_Object(1, Object("571000-0-165"), 200, 0,
                0, 0, 0, 0)

            animationRotation.repeatCount = ValueAnimator.INFINITE
            animationRotation.repeatMode = ValueAnimator.RESTART
            animationRotation.interpolator = LinearInterpolator()
            animationRotation.start()

        }

        //LOCATION WAIT START
        var startTime = System.currentTimeMillis()
        val locationManager: LocationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        var A = 1
        // The loop reads the slots again on each pass without sleeping. It ends once more than
        // 10000 ms have passed or either slot is non-zero, so the calling thread is held for up to
        // about 10 s and the position must be written by another thread.
        while (A == 1){

            //TIME
            var thisTime = System.currentTimeMillis()
            if( thisTime - startTime > 10000) A = 0

            //OK
            val var_object: ArrayList<Any?>? = Var_Object
            // After a timeout the slots can still hold 0, and the request below is then sent with
            // those zeros.
            if(var_object!![710] != 0 || var_object!![711] != 0)  A = 0
        }

        GlobalScope.launch(Main) {

            // Stops the location-wait spin the same way as the request spinner, by retargeting to
            // 0 with zero duration.
            animationRotation.setFloatValues(0f)
            animationRotation.setDuration(0)

        }
    }

    // The key is "593000" followed by the button's _Select; a _Select of 4 gives "5930004".
    var str = "593000" + Obj_V("594000-0-157")?._Select

    val view: View? = Obj_V(str)

    val data = view?._Data

    val id = data?.let { _Get_Object(it, "id") }
    // If the view, its data or its id is missing, id is null and toString gives the text "null",
    // which then goes into the request path.
    val id_element = id.toString()

    // Name fills the spec segment of the path. For example, latitude 55.75, longitude 37.61 and id
    // 3 give "nearestProviders/lat/55.75/lng/37.61/spec/3".
    val Name =  id_element

    val array = arrayOf<Any?>("50",
        "nearestProviders/lat/" + "${var_object[710]}" + "/lng/" + "${var_object[711]}" + "/spec/" + Name,
        var_object?._User?.let { _Get_Object(it, "key_id_user") })

    val requestJson = String_To_JSONArray(array).toString()
    val Api = Api_New()
    val act = Var_Object
    var spinnerView = Object("571120-0-165")

    // This second animator, on "571120-0-165", is the request spinner; it is separate from
    // animationRotation used while waiting for a location.
    val spinnerRotation = ObjectAnimator.ofFloat(spinnerView, View.ROTATION, 360f).setDuration(1000)

    //API_Data
    Api.getAPI_Data(API_URL,
        act!!,
        requestJson,

        spinnerRotation,
        object : Api_Status_New {

            // Same launch pattern as on form 157, applied to form 165's overlay and loader.
            override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {

                GlobalScope.launch(Main) {

                    Anim_Object(1, Object("847900-0-165"), 0, 0,
                        0, 0, 0, 0)
                    Anim_Object(1, Object("571000-0-165"), 200, 0,
                        0, 0, 0, 0)

                    spinnerAnimator!!.repeatCount = ValueAnimator.INFINITE
                    spinnerAnimator.repeatMode = ValueAnimator.RESTART
                    spinnerAnimator.interpolator = LinearInterpolator()
                    spinnerAnimator.start()

                }
            }

            override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {

                GlobalScope.launch(Main) {

                    val providerIcon = Load_BM("1&250&1", null)
                    val userIcon = Load_BM("1&249&1", null)

                    (Var_Object!![17] as ArrayList<Any?>).clear()

                    // The marker list and the map are cleared before redrawing, so repeated
                    // completions don't stack markers. Afterwards both hold one user marker plus
                    // one marker per row.
                    val googleMap = Var_Object!![18] as GoogleMap
                    googleMap.clear()

                    // apiResponse must be a list of rows. Each row is a list from which
                    // _Get_Object reads "lat" and "lng" as text that converts to Double.
                    val providerRows = apiResponse as ArrayList<Any?>
                    var nearestProvider: ArrayList<Any?>? = null
                    // controll_location is 1 only when a nearest row was picked without a throw.
                    var controll_location = 0
                    try {
                        // Any throw here leaves controll_location at 0 and sends the flow to the
                        // "close form and show message" branch. That includes an empty providerRows, an
                        // out-of-range index or a row that is not a list.
                        nearestProvider = providerRows[Distance_index(providerRows)] as ArrayList<Any?>
                        controll_location = 1
                    } catch(tr: Throwable) {
                        controll_location = 0
                    }

                    // The camera is moved only when a latitude is stored (0 means none). Otherwise
                    // only the markers are redrawn.
                    if ("${Var_Object?.get(710)}".toDouble() != 0.0) {

                        // Without a nearest provider but with a stored position, the form is
                        // closed and a message is shown instead of moving the camera.
                        if (controll_location == 1) {

                            //MAPP
                            val locationA = Location("locationA")
                            locationA.latitude = "${_Get_Object(nearestProvider!!, "lat")}".toDouble()
                            locationA.longitude = "${_Get_Object(nearestProvider, "lng")}".toDouble()
                            val locationB = Location("locationA")
                            locationB.latitude = "${Var_Object?.get(710)}".toDouble()
                            locationB.longitude = "${Var_Object?.get(711)}".toDouble()
                            // The midpoint of provider and user: 55.70/37.70 and 55.75/37.60 give
                            // 55.725/37.65.
                            val latLngAB = LatLng((locationB.latitude + locationA.latitude) / 2, (locationB.longitude + locationA.longitude) / 2)

                            // Zoom 10, bearing 45 and tilt 20 apply to this first move. A bounds
                            // animation is started right after it, possibly while this one is
                            // still running.
                            val cameraPosition = CameraPosition.Builder()
                                .target(latLngAB)
                                .zoom(10F)                  // Sets the zoom
                                .bearing(45F)               // Sets the orientation of the camera
                                .tilt(20F)                  // Sets the tilt of the camera
                                .build()                    // Creates a CameraPosition from the builder

                            val myLoc: CameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)

                            val googleMap = Var_Object?.get(18) as GoogleMap
                            googleMap.animateCamera(myLoc, object : GoogleMap.CancelableCallback {
                                override fun onCancel() {}
                                override fun onFinish() {}
                            })
                            //--------------------start
                            val uiSettings: UiSettings = googleMap.uiSettings
                            uiSettings.isZoomControlsEnabled = true
                            //MAPP
                            var thatDouble = ("${_Get_Object(nearestProvider, "lat")}".toDouble() - (Var_Object!![710] as Double))/1
                            if(thatDouble < 0) thatDouble = thatDouble * -1
                            // Corners for a provider south of or level with the user: provider
                            // 55.70/37.70 and user 55.75/37.60 give northeast 55.65/37.75 and
                            // southwest 55.80/37.55.
                            var northeast = LatLng("${_Get_Object(nearestProvider, "lat")}".toDouble() - thatDouble, "${_Get_Object(nearestProvider, "lng")}".toDouble() + thatDouble)
                            var southwest = LatLng((Var_Object!![710] as Double) + thatDouble, (Var_Object!![711] as Double) - thatDouble)
                            //-----------------------------------------------------
                            if("${_Get_Object(nearestProvider, "lat")}".toDouble() > (Var_Object!![710] as Double)) {
                                // For a provider north of the user the signs flip: provider
                                // 55.80/37.70 and user 55.75/37.60 give 55.85/37.65 and
                                // 55.70/37.65.
                                northeast = LatLng("${_Get_Object(nearestProvider, "lat")}".toDouble() + thatDouble, "${_Get_Object(nearestProvider, "lng")}".toDouble() - thatDouble)
                                southwest = LatLng((Var_Object!![710] as Double) - thatDouble, (Var_Object!![711] as Double) + thatDouble)
                            }
                            //CAMERICA
                            val latLngBoundsBuilder = LatLngBounds.builder()
                            // The builder only includes points, so the names do not fix corners.
                            // The result is the smallest box holding both points; the first
                            // example gives latitudes 55.65 to 55.80 and longitudes 37.55 to
                            // 37.75.
                            for (latLng in listOf(northeast, southwest)) {
                                latLngBoundsBuilder.include(latLng)
                            }
                            // 130 is the padding in pixels kept between the bounds and the map
                            // edges.
                            val cu = CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), 130)
                            googleMap.animateCamera(cu)
                            googleMap.uiSettings.isZoomControlsEnabled = true
                        } else {

                            // With no nearest provider the form closes first; the message is
                            // filled and shown 600 ms later.
                            Close_Form(0, null)

                            // The 600 ms pause runs on an IO coroutine, so the main thread is not
                            // blocked while the form closes.
                            GlobalScope.launch(Dispatchers.IO) {

                                Thread.sleep(600)

                                GlobalScope.launch(Main) {

                                    // Text entry 159 is set on "645430-0" before "645000-0" is
                                    // shown, so the view appears with its content.
                                    Obj_T("645430-0")?.let { it._DIC(159) }

                                    Anim_Object(1, Object("645000-0"), 200, 0,
                                        0, 0, 0, 0)

                                }
                            }
                        }
                    }

                    // The user marker is always added, whatever branch ran above; slots 710/711
                    // still hold 0 when no location came.
                    val markerUser: Marker = googleMap.addMarker(MarkerOptions()
                        .position(LatLng("${Var_Object!![710]}".toDouble(), "${Var_Object!![711]}".toDouble()))
                        .anchor(0.5f, 0.5f)
                        .draggable(true)
                        .icon(BitmapDescriptorFactory.fromBitmap(userIcon)))
                    (Var_Object!![17] as ArrayList<Any?>).add(markerUser)

                    //MARKETS
                    for (i in (0..providerRows.size - 1)) {
                        // Each row must be a list, and this line is outside the try, so a bad row
                        // throws here. The marker keeps its row as tag for any code that later
                        // gets this Marker.
                        val Obj: ArrayList<Any?> = providerRows[i] as ArrayList<Any?>

                        val marker: Marker = googleMap.addMarker(MarkerOptions()
                            .position(LatLng("${_Get_Object(Obj, "lat")}".toDouble(), "${_Get_Object(Obj, "lng")}".toDouble()))
                            .icon(BitmapDescriptorFactory.fromBitmap(providerIcon))
                            .anchor(0.5f, 0.5f))
                        marker.tag = Obj

                        (Var_Object!![17] as ArrayList<Any?>).add(marker)

                    }

                }

                // Spinner cleanup runs in its own Main launch, apart from the redraw launch above.
                GlobalScope.launch(Main) {

                    Anim_Object(0, Object("847900-0-165"), 200, 0,
                        0, 0, 0, 0)
                    Anim_Object(0, Object("571000-0-165"), 200, 0,
                        0, 0, 0, 0)

                    spinnerAnimator!!.setFloatValues(0F)
                    spinnerAnimator.setDuration(0)

                }

            }

            //Api_Status_New
            override fun Runnable_notifyError(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, spinnerAnimator: ObjectAnimator?) {

                // Error runs completion's cleanup, then closes the form and shows the same delayed
                // message as when no nearest provider is found. The map and slot 17 are left
                // untouched.
                GlobalScope.launch(Main) {

                    Anim_Object(0, Object("847900-0-165"), 200, 0,
                        0, 0, 0, 0)
                    Anim_Object(0, Object("571000-0-165"), 200, 0,
                        0, 0, 0, 0)

                    spinnerAnimator!!.setFloatValues(0F)
                    spinnerAnimator.setDuration(0)

                    Close_Form(0, null)

                    GlobalScope.launch(Dispatchers.IO) {

                        Thread.sleep(600)

                        GlobalScope.launch(Main) {

                            Obj_T("645430-0")?.let { it._DIC(159) }

                            Anim_Object(1, Object("645000-0"), 200, 0,
                                0, 0, 0, 0)

                        }
                    }
                }
            }


        })

}
//---------------------------------------------------------------------------------------
fun GOOGLE_MAP_H(){

    val var_object: ArrayList<Any?>? = Var_Object

    // Slot 12 holds the map's View and slot 18 its GoogleMap. The view is scrolled back to the
    // origin and the map's markers are removed, while the list in slot 17 is not cleared.
    val MapF = var_object?.get(12) as View
    MapF.scrollTo(0, 0)
    (var_object!![18] as GoogleMap).clear()

    //PARAMS
    val width = Params("847100-0-165").width
    val height = Params("847100-0-165").height

    // Usable height is the container height minus the navigation bar height; slot 209 is passed to
    // GetNavigationBarHeight.
    val height_elements = height - GetNavigationBarHeight(context, var_object[209]).toInt()

    // Example: a 2000 px container, a 120 px bar and Y(0) of 100 give a 1780 px map, full width,
    // placed at x 0 and y 100.
    val Y_Height = height_elements - Y(0)
    val LayoutParams = AbsoluteLayout.LayoutParams(width, Y_Height, 0, Y(0))
    // "847110-0-165" gets the same height as the map view.
    Object("847110-0-165")._Height = LayoutParams.height
    Object("847110-0-165").requestLayout()
    // The map view first leaves the screen it was shown on before (a partner's map or point card).
    (MapF.parent as? ViewGroup)?.removeView(MapF)
    (Object("847100-0-165") as ViewGroup).addView(var_object[12] as View?, LayoutParams)
    // The container's _Select is reset to null each time this layout runs.
    Object("847100-0-165")._Select = null

    // isMyLocationEnabled throws SecurityException without fine or coarse location permission, so
    // with neither granted the function returns before touching the layer.
    if (ActivityCompat.checkSelfPermission(context!!,
            Manifest.permission.ACCESS_FINE_LOCATION) !=
        PackageManager.PERMISSION_GRANTED &&
        ActivityCompat.checkSelfPermission(context!!,
            Manifest.permission.ACCESS_COARSE_LOCATION) !=
        PackageManager.PERMISSION_GRANTED
    ) {
        return
    }

    // Disable the my-location layer
    (var_object[18] as GoogleMap).isMyLocationEnabled = false

}
//---------------------------------------------------------------------------------------
fun SPECIALIZATION_R(){
    // Form 167 gets a single object at position 0; no request is made for it.
    Object_Add(167, 0, 613, null, "843110-0-167&598000-0&0", 0,
        null, null)
}
//--------------------------------------------------------------------------------------
fun SPECIALIZATION_H(){}
