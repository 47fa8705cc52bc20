/*
 * Calls Anim_Object with 0 on the auto-size text object and zeroes the animator.
 */
package com.priretra

import android.animation.ObjectAnimator
import com.pelvavio.rupro.Sdk_39_Main

fun CreateObjAutoSizeTextHide(animator:ObjectAnimator?) {
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-601"),200,0,0,0,0,0)
    animator!!.setFloatValues(0f)
    animator.setDuration(0)
}
