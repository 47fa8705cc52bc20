/*
 * Calls Anim_Object with 1 on two elements, the first with duration argument 0 instead of 200,
 * then starts the given animator looping.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator

import com.pelvavio.rupro.Sdk_39_Main

class ProfilRNotifyLaunch(private val animator: ObjectAnimator?) {
    fun execute() {
        Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("848900-0-158"), 0, 0, 0, 0, 0, 0)
        Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-158"), 200, 0, 0, 0, 0, 0)
        // Throws if the animator is null; INFINITE with RESTART replays from the start each cycle.
        animator!!.setRepeatCount(ObjectAnimator.INFINITE)
        animator.setRepeatMode(ObjectAnimator.RESTART)
        animator.setInterpolator(LinearInterpolator())
        animator.start()
    }
}
