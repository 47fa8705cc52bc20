/*
 * Applies first argument 0 to "568000-12-101" and 1 to "806900-0-101" and "571000-0-101", then
 * starts the passed animator repeating endlessly. loginNotifyCompletionAnim and
 * loginNotifyErrorAnim later reset it to value 0 with zero duration.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import com.pelvavio.rupro.Sdk_39_Main

fun loginNotifyLaunch(anim: ObjectAnimator?) {
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("568000-12-101"), 200, 0, 0, 0, 0, 0)
    Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("806900-0-101"), 200, 0, 0, 0, 0, 0)
    Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-101"), 200, 0, 0, 0, 0, 0)

    // A null anim throws here, after the three Anim_Object calls; RESTART with a linear
    // interpolator makes every cycle a constant-rate sweep.
    anim!!.repeatCount = ObjectAnimator.INFINITE
    anim.repeatMode = ObjectAnimator.RESTART

    anim.interpolator = LinearInterpolator()
    anim.start()

}
