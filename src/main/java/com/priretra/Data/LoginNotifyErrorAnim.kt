/*
 * Applies first argument 1 to "568000-12-101" and 0 to "571000-0-101", the reverse of
 * loginNotifyLaunch, and 0 to "805900-0-101", then sets the animator to value 0 with zero
 * duration.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import com.pelvavio.rupro.Sdk_39_Main

fun loginNotifyErrorAnim(anim: ObjectAnimator?) {
    Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("568000-12-101"), 200, 0, 0, 0, 0, 0)
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("805900-0-101"), 200, 0, 0, 0, 0, 0)
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-101"), 200, 0, 0, 0, 0, 0)
    anim!!.setFloatValues(0f)
    anim.duration = 0
}
