/*
 * Runs the same steps as chatLoadCompletion, with the same arguments.
 */
package com.priretra

import android.animation.ObjectAnimator
import com.pelvavio.rupro.Sdk_39_Main

fun chatLoadError(  anim: ObjectAnimator?) {
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("844900-0-164"), 200, 0, 0, 0, 0, 0)
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-164"), 200, 0, 0, 0, 0, 0)


    // The !! throws on a null anim.
    anim!!.setFloatValues(0f)
    anim?.duration = 0
}
