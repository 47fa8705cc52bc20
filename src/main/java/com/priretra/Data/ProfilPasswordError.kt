/*
 * Hides a view, runs Anim_Object with a first argument of 0, and collapses the animator, which
 * must be non-null, to 0.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.view.View
import com.pelvavio.rupro.Sdk_39_Main

suspend fun profilPasswordError(animator: ObjectAnimator?) {
    Sdk_39_Main.Object("833900-0-127").visibility = View.INVISIBLE
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-127"), 200, 0, 0, 0, 0, 0)
    animator!!.setFloatValues(0F)
    animator.duration = 0L
}
