/*
 * Runs the same steps as country-load completion, so an error leaves objects and animator in that
 * same state.
 */
package com.priretra

import android.animation.ObjectAnimator
import com.pelvavio.rupro.Sdk_39_Main.Anim_Object
import com.pelvavio.rupro.Sdk_39_Main.Object

class LoadCountryError(val anim:ObjectAnimator?) {
    fun run() {

        Anim_Object(1,Object("845100-0-159"),200,0,0,0,0,0)

        Anim_Object(0,Object("571000-0-159"),200,0,0,0,0,0)
        anim!!.setFloatValues(0f)
        anim.setDuration(0)
    }
}
