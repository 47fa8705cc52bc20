/*
 * Undoes the request-start view state after an error, like the error callback in
 * PhoneTextChangedStatus; call it on the main thread because it changes views.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import com.priretra.System._Set_Invisible
import com.priretra.System._Set_Visible
import com.pelvavio.rupro.Sdk_39_Main

fun textChangedError(animLinear: ObjectAnimator) {

	Sdk_39_Main.Object("568000-12-125")!!._Set_Visible()
	Sdk_39_Main.Object("831900-0-125")!!._Set_Invisible()

	Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-125"), 200, 0, 0, 0, 0, 0)

	animLinear.setFloatValues(0f)
	animLinear.duration = 0
}
