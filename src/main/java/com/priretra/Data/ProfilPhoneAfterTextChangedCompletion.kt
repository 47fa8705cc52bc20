/*
 * A callable that ends the phone-edit loading state: it closes a form, hides four views, animates
 * one out and sets the animator's values to zero and its duration to 0, without cancelling it.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import com.priretra.System._Set_Invisible
import com.pelvavio.rupro.Sdk_39_Main

class ProfilPhoneAfterTextChangedCompletion(val animator: ObjectAnimator?) {
    operator fun invoke(){
        Sdk_39_Main.Close_Form(0, null)
        _Set_Invisible(Sdk_39_Main.Object("568000-10-125"))
        _Set_Invisible(Sdk_39_Main.Object("831900-0-125"))
        _Set_Invisible(Sdk_39_Main.Object("401000-1-125"))
        _Set_Invisible(Sdk_39_Main.Object("573000-0-125"))
        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-125"), 200, 0, 0, 0, 0, 0)
        animator!!.setFloatValues(0F)
        animator.duration = 0
    }
}
