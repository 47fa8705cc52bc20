/*
 * Shows the waiting views and starts the animator looping when a request begins, the same steps as
 * the launch callback in PhoneTextChangedStatus; call it on the main thread.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.pelvavio.rupro.Sdk_39_Main

fun textChangedLaunch(animLinear: ObjectAnimator) {

	Sdk_39_Main.Object("831900-0")!!.visibility = View.VISIBLE

	Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-125"), 200, 0, 0, 0, 0, 0)

	// With an INFINITE count and RESTART mode, the animator has no end of its own and keeps
	// replaying from the start.
	animLinear.repeatCount = ObjectAnimator.INFINITE
	animLinear.repeatMode = ObjectAnimator.RESTART
	animLinear.interpolator = LinearInterpolator()
	animLinear.start()
}
