/*
 * Ends the user-agreement load by clearing and opening forms, animating one object, zeroing the
 * animator, then passing two views to set_Select with 0.
 */
package com.priretra

import android.animation.ObjectAnimator
import com.priretra.System.set_Select
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Open_Form
import com.pelvavio.rupro.Sdk_39_Main.Anim_Object
import com.pelvavio.rupro.Sdk_39_Main.Clear_Object_Forms
import com.pelvavio.rupro.Sdk_39_Main.Object

class LoadUserAgreementCompletion  (val anim:ObjectAnimator?) {
    fun run() {

        Clear_Object_Forms(150)
        Open_Form(300,0,150)
        Anim_Object(0,Object("571000-0-142"),200,0,0,0,0,0)
        anim!!.setFloatValues(0f)
        anim.setDuration(0)
        // Each view reaches set_Select only when Obj_V returns non-null, so a missing view is
        // skipped.
        Obj_V("568000-14-142")?.let { set_Select(it,0) }
        Obj_V("568000-15-142")?.let { set_Select(it,0) }

    }
}
