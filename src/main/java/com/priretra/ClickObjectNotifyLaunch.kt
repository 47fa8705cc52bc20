/*
 * Shows one SDK object, calls Anim_Object with 1 on the shared object, then starts the non-null
 * animator looping linearly without end.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.pelvavio.rupro.Sdk_39_Main

fun ClickObjectNotifyLaunch(animator: ObjectAnimator?) {
    Sdk_39_Main.Object("835900-0").visibility = View.VISIBLE
    Sdk_39_Main.Anim_Object(1,Sdk_39_Main.Object("571000-0-129"),200,0,0,0,0,0)
    // RESTART jumps back to the start value each cycle instead of reversing.
    animator!!.repeatCount = ObjectAnimator.INFINITE
    animator.repeatMode = ObjectAnimator.RESTART
    animator.interpolator = LinearInterpolator()
    animator.start()
}
