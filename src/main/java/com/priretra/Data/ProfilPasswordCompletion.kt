/*
 * Finishes the password step by starting the getBonus thread only while the view keyed "833250-0"
 * is invisible.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.view.View
import com.pelvavio.rupro.Sdk_39_Main

suspend fun profilPasswordCompletion(animator: ObjectAnimator?) {
    if (Sdk_39_Main.Object("833250-0").visibility == View.INVISIBLE) {
        Thread(getBonus).start()
    }

    // Once this view is visible, later calls skip the thread.
    Sdk_39_Main.Object("833250-0").visibility = View.VISIBLE
    Sdk_39_Main.Close_Form(0, null)
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-127"), 200, 0, 0, 0, 0, 0)

    // animator must be non-null; it is collapsed to 0 with zero duration.
    animator!!.setFloatValues(0F)
    animator.duration = 0L
}
