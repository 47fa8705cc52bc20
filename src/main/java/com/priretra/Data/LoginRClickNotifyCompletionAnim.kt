package com.priretra.Data

import android.animation.ObjectAnimator
import com.pelvavio.rupro.Sdk_39_Main

fun loginRClickNotifyCompletionAnim(animator: ObjectAnimator?){
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("805900-0-100"), 200, 0, 0, 0, 0, 0)
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-100"), 200, 0, 0, 0, 0, 0)
    // animator must not be null. Zero duration makes the value take effect at once.
    animator!!.setFloatValues(0f)
    animator.duration = 0
}
