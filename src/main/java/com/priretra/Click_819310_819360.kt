/*
 * Switches between two tabs of a screen on a tap, and on entering the second tab loads place
 * markers onto a shared Google map. Tab_Data[1], kept in the tag of view 819300, holds the active
 * tab (0 or 1). Each switch flips that value, slides three views with 200 ms animations and swaps
 * the grey/bold styling of the two tab labels. Entering tab 1 clears the map and marker list,
 * moves the map view into container 819160 and starts a worker through Create_Thread, whose
 * handler shows and hides a progress bar, places one marker per parsed place and moves the camera
 * once. Going back to tab 0 empties 819160 and reverses the slides.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.location.Geocoder
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.pelvavio.rupro.Runnable_Interface
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main.Create_Thread
import com.pelvavio.rupro.Sdk_39_Main.Load_BM
import com.pelvavio.rupro.Sdk_39_Main.Load_Dic_Name
import com.pelvavio.rupro.Sdk_39_Main.Object
import com.pelvavio.rupro.Sdk_39_Main.X
import com.pelvavio.rupro.Sdk_39_Main.Y
import java.util.Locale

/**
 * Selected_Place is an index into Place_List, or -1 when none is selected. Each element of
 * Place_List is itself a list in which the entry after the string "Mapposition" holds "lat,lng".
 */
fun Click_819310_819360(Baza: ArrayList<*>?, V: View, Address_Texts: ArrayList<*>?, Place_List: ArrayList<*>?, Selected_Place: Int) {
    // Tab_Data is held as the tag of view 819300, so the state written to index 1 persists between
    // taps.
    val Tab_Data = Object("819300-0").tag as ArrayList<Any?>
    // These defaults keep tab 2 bold, and only the branch into tab 1 swaps them, so the return
    // branch uses them as they are.
    var Style_Tab_1 = Typeface.NORMAL
    var Style_Tab_2 = Typeface.BOLD

    // Only switch when the tapped tab is not the active one already
    if (!((V.id == 819310) and (Tab_Data[1] as Int == 0)) and !((V.id == 819360) and (Tab_Data[1] as Int == 1))) {
        val TextView_Tab_1 = Object("819385-0") as TextView
        val TextView_Tab_2 = Object("819345-0") as TextView
        val Color_Tab_1: Int
        val Color_Tab_2: Int

        // State 0 means tab 0 is active, so this branch enters tab 1 and the else branch enters
        // tab 0. Example: a tap on 819360 with state 0 takes this branch and sets state 1.
        if (Tab_Data[1] as Int == 0) {
            Tab_Data[1] = 1
            // 819395 slides right by X(360) while 819100 and 819150 slide left by X(720); the else
            // branch plays the same moves from these end points back to 0.
            ObjectAnimator.ofFloat(Object("819395-0"),
                View.TRANSLATION_X,
                0f, X(360).toFloat()).setDuration(200).start()
            ObjectAnimator.ofFloat(Object("819100-0"),
                View.TRANSLATION_X,
                0f, -X(720).toFloat()).setDuration(200).start()
            ObjectAnimator.ofFloat(Object("819150-0"),
                View.TRANSLATION_X,
                0f, -X(720).toFloat()).setDuration(200).start()

            // The inactive label gets the fixed grey and the active one the system font color.
            Color_Tab_2 = Color.parseColor("#838383")
            Color_Tab_1 = Sdk_39_Lib.Get_SYS_Font_Color()

            (Var_Object?.get(18) as GoogleMap).clear()
            (Var_Object!![17] as ArrayList<Any?>).clear()
            // Карта (вид [12]) - во вкладку 819160; вкладка "список" её убирает (форма 122 вставит её к себе)
            (Var_Object!![12] as View).let { (it.parent as? ViewGroup)?.removeView(it); (Object("819160-0") as ViewGroup).addView(it) }

            // The map and list 17 are emptied just before this, so list 17 holds only the markers
            // from this load. Index 2 carries Selected_Place, the selected place index, with -1 meaning
            // none.
            ArrayList<Any?>().let{
                // Worker input: element 0 is the address texts, 1 the place list and 2 the
                // selected index, which the handler reads back through Thread_Data.
                it.add(0,Address_Texts)
                it.add(1,Place_List)
                it.add(2,Selected_Place)
                // runnable_interface reaches the UI only through Handler messages, whose arg1
                // picks the case in handler_interface, and the map and marker list are changed
                // only in that handler.
                Create_Thread(it, object: Runnable_Interface{
                    override fun runnable_interface(Handler: Handler, Thread_Data: Any?) {
                        //TODO: THREAD START
                        Var_Object!![305] as ArrayList<*>
                        Thread_Data as ArrayList<*>
                        Thread_Data[0] as ArrayList<*>
                        val Places = Thread_Data[1] as ArrayList<*>

                        // arg1 0 asks the handler to show the progress bar.
                        Handler.sendMessage(Message().also { it.arg1 = 0 })
                        val Address_List = ArrayList<Any?>()

                        Geocoder(Var_Object!![0] as Context, Locale.getDefault())

                        // Messages are sent in the order 0, 2, 1, so the handler hides the
                        // progress bar before it places the markers.
                        Handler.sendMessage(Message().also { it.arg1 = 2 })

                        //TODO: SEND DATA TO MAIN VOID
                        var Message_main = Message()
                        // Result payload: element 0 is the address list created above, and element
                        // 1 is the places taken from Thread_Data[1].
                        Message_main.obj = ArrayList<Any?>().also {
                            it.add(0,Address_List)
                            it.add(1,Places)
                        }

                        Message_main.arg1 = 1
                        Handler.sendMessage(Message_main)
                        //TODO: THREAD END
                    }

                    // Case 0 shows the progress bar over 819000 with dictionary text 31 chosen by
                    // the value in Var_Object[890]. Case 1 places the markers and moves the
                    // camera, and case 2 hides the bar.
                    override fun handler_interface(message: Message, Thread_Data: Any?) {
                        when(message.arg1){
                            0 -> {
                                Progress_Bar(true, Load_Dic_Name(31,Var_Object!![890] as Int), 819000)
                            }
                            1 -> {
                                // Base zoom is 8, and a selected place adds 10 to it, giving zoom
                                // 18.
                                var Int_Zoom = 8
                                // The bitmap is loaded once and reused for every marker in the
                                // loop.
                                val Bitmap_Marker: Bitmap = Load_BM("1&210&1",null)
                                val Places = (message.obj as ArrayList<*>)[1] as ArrayList<Any?>
                                (message.obj as ArrayList<*>)[0] as ArrayList<Any?>
                                // Camera_Moves stays 0 until the first camera move, so the camera
                                // moves only once: to the selected place, or with -1 to the first
                                // place whose position parses.
                                var Camera_Moves = 0

                                //TODO: Zoom to the selected place (or the first one when none is selected)
                                ((Thread_Data as ArrayList<*>)[2] as Int).let{Selected_Index->
                                    for (Index in 0 until Places.size){
                                        val Place = Places[Index] as ArrayList<*>
                                        // A position that is missing, not a String, or not two
                                        // parseable numbers throws here, and the empty catch skips
                                        // that place. If "Mapposition" is absent, indexOf gives
                                        // -1, so element 0 is read.
                                        try {

                                            (Place[Place.indexOf("Mapposition")+1] as String).split(",").toTypedArray().let{ Lat_Lng->

                                                (Selected_Index == Index  || Selected_Index == -1).let {
                                                    // Example: with Selected_Index -1, place 0 moves the
                                                    // camera at zoom 8 and the counter blocks the rest.
                                                    // With Selected_Index 2, only place 2 matches, at
                                                    // zoom 18. A throw before the counter rises leaves
                                                    // it at 0, so with -1 the next place still gets the
                                                    // move.
                                                    if (it && Camera_Moves == 0) {
                                                        if (Selected_Index == Index) {
                                                            Int_Zoom += 10
                                                        }

                                                        Var_Object!![18].let {
                                                            it as GoogleMap

                                                            var Cameraposition = CameraPosition.Builder()
                                                                .target(
                                                                    LatLng(
                                                                        Lat_Lng[0].toDouble(),
                                                                        Lat_Lng[1].toDouble())
                                                                )
                                                                .zoom(Int_Zoom.toFloat())
                                                                .bearing(45f)
                                                                .tilt(20f)
                                                                .build()
                                                            var Update =
                                                                CameraUpdateFactory.newCameraPosition(
                                                                    Cameraposition
                                                                )

                                                            //Animation
                                                            it.animateCamera(Update,object :
                                                                GoogleMap.CancelableCallback {
                                                                // Padding is set only when the animation finishes,
                                                                // reserving Y(300) at the top and Y(320) at the
                                                                // bottom. A cancelled animation leaves the padding
                                                                // unchanged.
                                                                override fun onFinish() {
                                                                    (Var_Object!![18] as GoogleMap).let{
                                                                        it.setPadding(X(0), Y(300), X(0),
                                                                            Y(320
                                                                            ))
                                                                    }}

                                                                override fun onCancel() {
                                                                }
                                                            })
                                                            ++Camera_Moves
                                                        }
                                                    }
                                                }

                                                (Var_Object!![17] as ArrayList<Any?>).add(
                                                    (Var_Object!![18] as GoogleMap).addMarker(MarkerOptions().position(LatLng(Lat_Lng[0].toDouble(),Lat_Lng[1].toDouble())).icon(BitmapDescriptorFactory.fromBitmap(Bitmap_Marker)).anchor(0.5f,0.5f))
                                                )

                                                ((Var_Object!![17] as ArrayList<*>).get((Var_Object!![17] as ArrayList<*>).size-1) as Marker).tag = Place

                                                // The marker just added is the last in list 17 and
                                                // carries its place list as tag, so only the
                                                // selected place's marker opens its info window.
                                                if (Index == Selected_Index) {
                                                    ((Var_Object!![17] as ArrayList<*>).get((Var_Object!![17] as ArrayList<*>).size-1) as Marker).showInfoWindow()
                                                }
                                            }
                                        } catch (e: Throwable) {
                                        }
                                    }

                                }
                                //TODO: END Zoom
                            }
                            2 -> {
                                Progress_Bar(false,"",819000)
                            }
                        }
                    }
                })
            }

            Style_Tab_1 = Typeface.BOLD
            Style_Tab_2 = Typeface.NORMAL
        } else {
            // Empties container 819160, which removes the map view that the other branch added
            // there along with any other child.
            Tab_Data[1] = 0
            (Object("819160-0") as ViewGroup).removeAllViews()
            ObjectAnimator.ofFloat(Object("819395-0"),
                View.TRANSLATION_X,
                X(360).toFloat(), 0f).setDuration(200).start()
            ObjectAnimator.ofFloat(Object("819100-0"),
                View.TRANSLATION_X,
                -X(720).toFloat(), 0f).setDuration(200).start()
            ObjectAnimator.ofFloat(Object("819150-0"),
                View.TRANSLATION_X,
                -X(720).toFloat(), 0f).setDuration(200).start()

            // Colors mirror the other branch, while the styles keep their defaults, so tab 2 turns
            // bold.
            Color_Tab_2 = Sdk_39_Lib.Get_SYS_Font_Color()
            Color_Tab_1 = Color.parseColor("#838383")
        }

        // Both branches set both colors, and the styles always hold a value, so the two labels
        // always end with opposite weights.
        TextView_Tab_1.setTextColor(Color_Tab_1)
        TextView_Tab_1.setTypeface(null, Style_Tab_1)

        TextView_Tab_2.setTextColor(Color_Tab_2)
        TextView_Tab_2.setTypeface(null, Style_Tab_2)
    }
}
