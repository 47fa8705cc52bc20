/*
 * On a user-agreement load error, resets both views through set_Select and zeroes the animator
 * like completion, but touches no forms.
 */
package com.priretra

import android.animation.ObjectAnimator
import com.priretra.System.set_Select
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Sdk_39_Main.Anim_Object
import com.pelvavio.rupro.Sdk_39_Main.Object

class LoadUserAgreementError (val anim:ObjectAnimator?){
    fun run() {

        Obj_V("568000-14-142")?.let { set_Select(it,0) }
        Obj_V("568000-15-142")?.let { set_Select(it,0) }
        Anim_Object(0,Object("571000-0-142"),200,0,0,0,0,0)
        anim!!.setFloatValues(0f)
        anim.setDuration(0)

    }
}
