/*
 * Counterpart to the hide function: calls Anim_Object with 1 on the same object, then starts the
 * animator repeating linearly forever.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import com.pelvavio.rupro.Sdk_39_Main

fun CreateObjAutoSizeTextLaunch(animator:ObjectAnimator?) {
    Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-601"),200,0,0,0,0,0)
    animator!!.repeatCount = ObjectAnimator.INFINITE
    animator.repeatMode = ObjectAnimator.RESTART
    animator.interpolator = LinearInterpolator()
    animator.start()
}
