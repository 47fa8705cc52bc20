/*
 * Touch listener that records the touch y position. For each of four SDK panels that is still
 * visible, it calls Anim_Object with 0 over 300. The last panel also restores a stored marker's
 * icon.
 */
package com.priretra

import android.view.MotionEvent
import android.view.View
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.pelvavio.rupro.Sdk_39_Main

object HidePanelsOnTouch : View.OnTouchListener {
    override fun onTouch(view: View?, event:MotionEvent?): Boolean {

        // event!! throws on a null event; the y value is kept in slot 840.
        Var_Object?.set(840,event!!.y.toInt())

        // Each check skips the hide call for a panel that is not visible.
        if(Sdk_39_Main.Object("550100-0").visibility==View.VISIBLE)
        {
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("550100-0"),300,0,0,0,0,0)
        }
        if(Sdk_39_Main.Object("551100-0").visibility==View.VISIBLE)
        {
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("551100-0"),300,0,0,0,0,0)
        }
        if(Sdk_39_Main.Object("556100-0").visibility==View.VISIBLE)
        {
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("556100-0"),300,0,0,0,0,0)
        }
        if(Sdk_39_Main.Object("561100-0").visibility==View.VISIBLE)
        {
            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("561100-0"),300,0,0,0,0,0)
            // Reset the icon of the selected marker and forget it
            if(Var_Object?.get(310)!=null)
            {
                (Var_Object!!.get(310) as Marker).setIcon(BitmapDescriptorFactory.fromBitmap(Sdk_39_Main.Load_BM("1&210&1", null)))
                // Clearing slot 310 stops a later touch from resetting the same marker again.
                Var_Object!!.set(310,null)
            }
        }
        // Returning false leaves the touch unconsumed, so the view's other handling still runs.
        return false
    }
}
