/*
 * Ends the country load by animating two objects with first arguments 1 and 0, then zeroing the
 * animator's values and duration.
 */
package com.priretra

import android.animation.ObjectAnimator
import com.pelvavio.rupro.Sdk_39_Main.Anim_Object
import com.pelvavio.rupro.Sdk_39_Main.Object

class LoadCountryCompletion (val anim:ObjectAnimator?){
    fun run() {

        Anim_Object(1,Object("845100-0-159"),200,0,0,0,0,0)

        Anim_Object(0,Object("571000-0-159"),200,0,0,0,0,0)
        // anim must be non-null; a null animator throws here after both animations are issued.
        anim!!.setFloatValues(0f)
        anim.setDuration(0)

    }
}
