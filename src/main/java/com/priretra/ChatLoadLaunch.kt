/*
 * Starts a chat loading animation: it snaps one view to a 180 degree rotation, calls Anim_Object
 * with 1 on two views, then runs the passed animator forever.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.pelvavio.rupro.Sdk_39_Main

fun chatLoadLaunch(  anim: ObjectAnimator?) {
    val animator =   ObjectAnimator.
    ofFloat( Sdk_39_Main.Object("844100-0-164"),  View.ROTATION, 180f);
    // A zero duration applies the rotation at once.
    animator.duration = 0
    animator.start()


    Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("844900-0-164"), 0, 0, 0, 0, 0, 0)
    Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-164"), 200, 0, 0, 0, 0, 0)


    // Throws if anim is null.
    anim!!.repeatCount = ValueAnimator.INFINITE;
    anim?.repeatMode = ValueAnimator.RESTART;
    anim?.interpolator = LinearInterpolator()
    anim?.start();
}
