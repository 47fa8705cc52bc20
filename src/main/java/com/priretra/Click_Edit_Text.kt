package com.priretra

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.priretra.System.get_Id
import com.pelvavio.rupro.MaskedPhoneTextWatcher
import com.pelvavio.rupro.MaskedTextWatcherDate
import com.pelvavio.rupro.Open_Form
import com.pelvavio.rupro.Sdk_39_Main

/**
 * Returns early only when slot 745 is exactly false; a null Var_Object or a missing value lets the
 * click through. A null view throws here.
 */
fun Click_Edit_Text_401000(view : View?, AR_Tag: ArrayList<Any?>) {

    /*-- ---------------------- -- -- -
    Click on a field
    - -------------------------- - -- - */

    if (Var_Object?.get(745) == false) return

    // If no 401500 view exists for this id, expand is null and the field takes the Edit_Focus
    // path.
    val expand = Sdk_39_Main.Object("401500" + get_Id(view!!))
    if (expand != null && expand.visibility == View.VISIBLE) {

        // The 401500 view of this field is displayed

        if ((Var_Object?.get(360) as Int) > 0) {

            // Reset flag 360

            Var_Object!![360] = 0

            // Toggle the soft keyboard

            (Var_Object!![1] as MyActivity).getSystemService(Context.INPUT_METHOD_SERVICE)
                .let { it as InputMethodManager }.toggleSoftInput(
                    InputMethodManager.SHOW_FORCED, 0
                )

        }

        // Open a form depending on the field type

        when (AR_Tag[0] as Int) {

            0 -> {

                // Clear forms of 160 and open form 331

                Sdk_39_Main.Clear_Object_Forms(160)
                Var_Object?.set(218, view)
                Open_Form(331, 0, 160)

            }

            2 -> {

                // Open form 330

                Var_Object?.set(218, view)
                Open_Form(330, 0, 159)

            }

            else -> {

                // Clear the forms given by the tag

                Sdk_39_Main.Clear_Object_Forms(AR_Tag[19] as Int)

                // Open the form of the field type

                Sdk_39_Main.Click_Open_Form(view, AR_Tag[0] as Int)

            }

        }

    }
    else {

        // The 401500 view of this field is not displayed

        Edit_Focus(AR_Tag)

    }

}

fun Edit_Focus(AR_Tag: ArrayList<Any?>) {

    /*-- ---------------------- -- -- -
    Field focus
    - -------------------------- - -- - */

    val obj = "-"+ AR_Tag[0] +"-"+ AR_Tag[2]

    // Allow field editing

    Sdk_39_Main.Object("401100$obj") .isEnabled = true

    // Save the field in which the focus is set

    Var_Object?.set(326, Sdk_39_Main.Object("401100$obj"))

    // Animate the field's scaleY from 0 to 1 and make it visible

    ObjectAnimator.ofFloat(Sdk_39_Main.Object("401100$obj"), View.SCALE_Y, 0f, 1f).apply {
        // With zero duration, scaleY jumps straight to 1, so a field that already has the focus
        // (no focus change grows it) is drawn at full height.
        duration = 0
        start()
    }
    Sdk_39_Main.Object("401100$obj").visibility = View.VISIBLE

    // Hide the 401110 text if it is empty

    if ((Sdk_39_Main.Object("401110$obj") as TextView).length() == 0) {
        Sdk_39_Main.Object("401110$obj").visibility = View.INVISIBLE
    }

    // Set the fields mask

    val ud = Sdk_39_Main.Object("401100$obj").tag as ArrayList<Any?>
    // Slot 31 caches the mask watcher, so each field builds it only once. Slot 30 also serves as
    // the index of its own pattern in Var_Object.
    if ((ud[30] as Int) != 0) {
        if (ud[31] == null) {
            when (ud[30] as Int) {
                // Phone number
                301 -> {
                    // Throws if Var_Object has no pattern at the index in slot 30.
                    ud[31] = MaskedPhoneTextWatcher((Var_Object?.get(ud[30] as Int) as String?)!!,
                        '*', Sdk_39_Main.Object("401100$obj") as EditText)
                }

                // Date
                302 -> {

                    ud[31] = MaskedTextWatcherDate(Var_Object?.get(302) as String?, Var_Object?.get(303) as String?,
                        Sdk_39_Main.Object("401100$obj") as EditText)

                    (Sdk_39_Main.Object("401100$obj") as EditText).setText(" ")

                }
            }
        }
    }

    // Show the keyboard when flag 360 is not set

    if ((Var_Object?.get(360) as Int) <= 0) {
        (Sdk_39_Main.Object("400100" + "-0-1") as EditText).onFocusChangeListener = null
        (Sdk_39_Main.Object("400100" + "-0-1") as EditText).isEnabled = true
        // If copying the input type fails, the error is ignored and the keyboard is still shown.
        try {

            (Sdk_39_Main.Object("400100" + "-0-1") as EditText).inputType =
                (Sdk_39_Main.Object("401100$obj") as EditText).inputType

        } catch (e: Throwable) {}

        Sdk_39_Main.Show_Keyboard_V2(Sdk_39_Main.Object("401100$obj") as EditText)
    }
    else{

        // Focus the field and save it

        Sdk_39_Main.Object("401100$obj") .let { editText ->
            editText.requestFocus()
        }
        // Slot 325 is set only when flag 360 is set. Slot 326 is set on every call.
        Var_Object!![325] = Sdk_39_Main.Object("401100$obj")

    }

}
