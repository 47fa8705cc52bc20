/*
 * Starts the user-agreement load by animating one object with first argument 1, then running the
 * given animator in an endless linear loop.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.pelvavio.rupro.Sdk_39_Main.Anim_Object
import com.pelvavio.rupro.Sdk_39_Main.Object

class LoadUserAgreementLaunch (val anim:ObjectAnimator?){
    fun run() {

        Anim_Object(1,Object("571000-0-142"),200,0,0,0,0,0)
        // Throws if anim is null, after the object animation has already been issued.
        anim!!.setRepeatCount(ValueAnimator.INFINITE)
        anim.setRepeatMode(ValueAnimator.RESTART)
        anim.setInterpolator(LinearInterpolator())
        anim.start()

    }
}
