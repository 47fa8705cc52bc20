package com.priretra.Data

import android.animation.ObjectAnimator
import com.pelvavio.rupro.Sdk_39_Main

fun loginNotifyCompletionAnim(anim: ObjectAnimator?) {
    Sdk_39_Main.Anim_Object(_Event = 0, _Obj = Sdk_39_Main.Object("571000-0-101"), Anim = 200)
    // anim must be non-null, otherwise this throws NullPointerException.
    anim!!.setFloatValues(0f)
    anim!!.duration = 0
}
