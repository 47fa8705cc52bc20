/*
 * Does the same as ProfilRNotifyCompletion: the same two Anim_Object calls and the same animator
 * reset to 0 with zero duration.
 */
package com.priretra.Data

import android.animation.ObjectAnimator

import com.pelvavio.rupro.Sdk_39_Main

class ProfilRNotifyError(private val animator: ObjectAnimator?) {
    fun execute() {
        Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("848110-0-158"), 200, 0, 0, 0, 0, 0)
        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-158"), 200, 0, 0, 0, 0, 0)
        animator!!.setFloatValues(0f)
        animator.setDuration(0)
    }
}
