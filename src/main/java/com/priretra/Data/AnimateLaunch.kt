/*
 * Turns one object to 180 degrees, calls Anim_Object with first argument 1 on two objects, then
 * loops the given animator endlessly.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.animateLaunch(anim: ObjectAnimator) { 

    ObjectAnimator.ofFloat(Sdk_39_Main.Object("844100-0-164"), View.ROTATION, 180f).setDuration(0).start();
    Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("844900-0-164"), 0, 0,0,0,0,0);
    Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-164"), 200, 0,0,0,0,0);

    anim.setRepeatCount(ObjectAnimator.INFINITE);
    // RESTART jumps back to the first value each cycle, and linear timing keeps the speed even.
    anim.setRepeatMode(ObjectAnimator.RESTART);
    anim.setInterpolator(LinearInterpolator())
    anim.start();

};
