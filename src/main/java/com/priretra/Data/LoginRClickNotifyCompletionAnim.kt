package com.priretra.Data

import android.animation.ObjectAnimator
import com.pelvavio.rupro.Sdk_39_Main

fun loginRClickNotifyCompletionAnim(posta: ObjectAnimator?){
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("805900-0-100"), 200, 0, 0, 0, 0, 0)
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-100"), 200, 0, 0, 0, 0, 0)
    // posta must not be null. Zero duration makes the value take effect at once.
    posta!!.setFloatValues(0f)
    posta.duration = 0
}
