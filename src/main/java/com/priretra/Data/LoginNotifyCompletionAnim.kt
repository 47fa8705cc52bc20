/*
 * Applies Anim_Object with first argument 0 to "571000-0-101", then sets the passed animator to
 * the single value 0 with zero duration.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import com.pelvavio.rupro.Sdk_39_Main

fun loginNotifyCompletionAnim(anim: ObjectAnimator?) {
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-101"), 200, 0, 0, 0, 0, 0)
    anim!!.setFloatValues(0f)
    anim.duration = 0
}
