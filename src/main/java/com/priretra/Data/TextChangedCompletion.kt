/*
 * Switches form 125 into countdown mode: it clears flag 210, stores the target view id, starts the
 * timer, swaps four views' visibility, hides group 571000, and stops the given animator at zero.
 * Any missing view throws through !!.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import com.priretra.System._Set_Invisible
import com.priretra.System._Set_Visible
import com.priretra.Var_Object
import com.pelvavio.rupro.Sdk_39_Main

fun textChangedCompletion(animLinear: ObjectAnimator) {

	Var_Object!![210] = false

	Var_Object!![213] = "573030-0-125"

	// A stored 0 falls back to 60. Element 212 must hold an Int, or the cast throws.
	Sdk_39_Main.Set_Timer(if (Var_Object!![212] as Int == 0) 60 else Var_Object!![212] as Int)


	Sdk_39_Main.Object("568000-10-125")!!._Set_Invisible()
	Sdk_39_Main.Object("831900-0-125")!!._Set_Invisible()

	Sdk_39_Main.Object("401000-1-125")!!._Set_Visible()
	Sdk_39_Main.Object("573000-0-125")!!._Set_Visible()

	Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-125"), 200, 0, 0, 0, 0, 0)

	animLinear.setFloatValues(0f)
	animLinear.duration = 0
}
