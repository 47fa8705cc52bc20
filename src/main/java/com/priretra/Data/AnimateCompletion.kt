/*
 * Calls Anim_Object with first argument 0 for two looked-up objects, then resets the given
 * animator.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.animateCompletion(anim: ObjectAnimator) { 

    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("844900-0-164"), 200, 0,0,0,0,0);
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-164"), 200, 0,0,0,0,0);
    // With one value, zero becomes the end value.
    anim.setFloatValues( 0.0f);
    anim.setDuration(0); // скрыть

};
