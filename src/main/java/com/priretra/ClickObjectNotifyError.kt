/*
 * Undoes the launch state: hides one SDK object, calls Anim_Object with 0 on another, and zeroes
 * the animator.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.view.View
import com.pelvavio.rupro.Sdk_39_Main

fun ClickObjectNotifyError(animator:ObjectAnimator?) {
    Sdk_39_Main.Object("835900-0-129").visibility = View.INVISIBLE
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-129"),200,0,0,0,0,0)
    animator!!.setFloatValues(0f)
    animator.setDuration(0)
}
