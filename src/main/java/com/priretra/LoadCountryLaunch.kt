/*
 * Starts the country load by emptying one view group, animating two objects, then looping the
 * given animator endlessly at a constant rate.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.pelvavio.rupro.Obj_VG
import com.pelvavio.rupro.Sdk_39_Main.Anim_Object
import com.pelvavio.rupro.Sdk_39_Main.Object

class LoadCountryLaunch  (val anim:ObjectAnimator?){
    fun run() {

        var view =  Obj_VG("845110-0-159")
        // The safe call skips the clearing when Obj_VG finds no group.
        view?.removeAllViews()
        Anim_Object(0,Object("845100-0-159"),0,0,0,0,0,0)

        Anim_Object(1,Object("571000-0-159"),200,0,0,0,0,0)
        // With INFINITE and RESTART, each cycle replays from the start; anim must be non-null.
        anim!!.setRepeatCount(ValueAnimator.INFINITE)
        anim.setRepeatMode(ValueAnimator.RESTART)
        anim.setInterpolator(LinearInterpolator())
        anim.start()
    }
}
