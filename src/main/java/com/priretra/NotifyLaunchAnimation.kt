package com.priretra

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

import com.pelvavio.rupro.Sdk_39_Main

import kotlinx.coroutines.CoroutineScope

// Starts the endlessly repeating progress animation when the task is launched.
internal fun notifyLaunchAnimation(animator: ObjectAnimator?): suspend CoroutineScope.() -> Unit = {
    Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-153"), 200, 0, 0, 0, 0, 0)

    animator!!.repeatCount = ValueAnimator.INFINITE
    animator.repeatMode = ValueAnimator.RESTART
    animator.interpolator = LinearInterpolator()
    animator.start()
}
