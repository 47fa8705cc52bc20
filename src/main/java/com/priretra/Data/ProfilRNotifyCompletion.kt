/*
 * Runs Anim_Object on two elements, then resets the given animator to value 0 with zero duration.
 */
package com.priretra.Data

import android.animation.ObjectAnimator

import com.pelvavio.rupro.Sdk_39_Main

class ProfilRNotifyCompletion(private val animator: ObjectAnimator?) {
    fun execute() {
        Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("848110-0-158"), 200, 0, 0, 0, 0, 0)
        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-158"), 200, 0, 0, 0, 0, 0)
        // Throws NullPointerException when built with a null animator.
        animator!!.setFloatValues(0f)
        animator.setDuration(0)
    }
}
