package com.priretra

import android.animation.ObjectAnimator

import com.pelvavio.rupro.Sdk_39_Main

import kotlinx.coroutines.CoroutineScope

// Stops the progress animation when the task has failed.
internal fun notifyErrorAnimation(animator: ObjectAnimator?): suspend CoroutineScope.() -> Unit = {
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-153"), 200, 0, 0, 0, 0, 0)

    animator!!.setFloatValues(0f)
    animator.duration = 0L
}
