/*
 * Drives the look of masked input fields: focus changes swap an editable field with a view called
 * View_PULL and a read-only copy through scale animations, a text watcher reacts to finished
 * input, a helper sets font autosizing, and a date helper greys the unfilled part of a mask. Each
 * field carries an ArrayList tag. Entries 0 and 14 build the lookup keys for its partner views,
 * entry 30 picks the mask type, and entry 14 also selects per-form behaviour (154, 125).
 */
package com.priretra

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.priretra.System.get_Id
import com.priretra.System.get_Potok
import com.priretra.System.get_Width
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro.Obj_V

/**
 * On gaining focus, hides the copy view and animates the field open while View_PULL shrinks. On
 * losing focus, reverses this, writes the text into the copy view and hides the field. Type 301
 * treats a single digit as empty, so "1-" gives Support_Part 1.
 */
fun Edit_FocusChange_Void(v: View, hasFocus: Boolean) {
  var Mass = v.tag as java.util.ArrayList<Any>
  var View_PULL = Sdk_39_Main.Object("401010-"+Integer.toString(Mass.get(0) as Int)+"-"+Integer.toString(Mass.get(14) as Int))
  var View_PULL_Close = Sdk_39_Main.Object("401110-"+Integer.toString(Mass.get(0) as Int)+"-"+Integer.toString(Mass.get(14) as Int))
  // 1 when the digits typed so far count as an empty field for this mask type
  var Support_Part = 0
  if ((Mass.get(30) as Int) == 302) {
    if (Regex("[\\D]").replace(((v as EditText).text.toString()), "").isEmpty()) {
      Support_Part = 1
    }
  } else if ((Mass.get(30) as Int) == 301) {
    if (Regex("[\\D]").replace(((v as EditText).text.toString()), "").length == 1) {
      Support_Part = 1
    }
  }
  if (hasFocus) {
    View_PULL_Close.setVisibility(View.INVISIBLE)
    (v as EditText).setSelection(v.getText().length)
    var TMP1 = false
    if (v.isEnabled) {TMP1 = true}
    if (((v as EditText).text.isEmpty() and TMP1) or (Support_Part != 0)) {
      // In mode 154, View_PULL scales to 90% around its centre, which moves each edge in by 5% of
      // the width. Shifting it left by that amount keeps its left edge in place: a width of 200
      // gives a shift of -10.
      if (get_Potok(View_PULL) != 154) {
        ObjectAnimator.ofFloat(v,View.SCALE_Y,0F,1F).setDuration(200).start()
        ObjectAnimator.ofFloat(View_PULL,View.SCALE_Y,1F,0F).setDuration(200).start()
      } else {
        ObjectAnimator.ofFloat(View_PULL,View.SCALE_Y,1F,90F/100F).setDuration(200).start()
        ObjectAnimator.ofFloat(View_PULL,View.SCALE_X,1F,90F/100F).setDuration(200).start()
        ObjectAnimator.ofFloat(View_PULL,View.TRANSLATION_Y,0F,Sdk_39_Main.Y((-50)).toFloat()).setDuration(200).start()
        ObjectAnimator.ofFloat(View_PULL,View.TRANSLATION_X,0F,-(get_Width(View_PULL) * 0.1 / 2).toFloat()).setDuration(200).start()
        ObjectAnimator.ofFloat(v,View.SCALE_Y,0F,1F).setDuration(200).start()
      }
    } else {
      // With content already present, the field snaps to full height at zero duration and
      // View_PULL is left as it is.
      ObjectAnimator.ofFloat(v,View.SCALE_Y,0F,1F).setDuration(0).start()
    }
  }
  if (!hasFocus) {
    if (((v as EditText).text.isEmpty()) or (Support_Part != 0)) {
      ObjectAnimator.ofFloat(v,View.SCALE_Y,1F,0F).setDuration(200).start()
      ObjectAnimator.ofFloat(View_PULL,View.SCALE_Y,0F,1F).setDuration(200).start()
      if (get_Potok(View_PULL) != 154) {
        ObjectAnimator.ofFloat(v,View.SCALE_Y,1F,0F).setDuration(200).start()
        ObjectAnimator.ofFloat(View_PULL,View.SCALE_Y,0F,1F).setDuration(200).start()
      } else {
        ObjectAnimator.ofFloat(View_PULL,View.SCALE_Y,90F/100F,1F).setDuration(200).start()
        ObjectAnimator.ofFloat(View_PULL,View.SCALE_X,90F/100F,1F).setDuration(200).start()
        ObjectAnimator.ofFloat(View_PULL,View.TRANSLATION_Y,Sdk_39_Main.Y((-50)).toFloat(),0F).setDuration(200).start()
        ObjectAnimator.ofFloat(View_PULL,View.TRANSLATION_X,-(get_Width(View_PULL) * 0.1 / 2).toFloat(), 0F).setDuration(200).start()
        ObjectAnimator.ofFloat(v,View.SCALE_Y,1F,0F).setDuration(200).start()
      }
    }
    // The copy view, hidden at focus gain, is filled and shown again only when the field holds
    // real content.
    if (Support_Part == 0) {
      (Sdk_39_Main.Object("401110-"+Integer.toString(Mass.get(0) as Int)+"-"+Integer.toString(Mass.get(14) as Int)) as TextView).setText((v as EditText).text.toString())
      Sdk_39_Main.Object("401110-"+Integer.toString(Mass.get(0) as Int)+"-"+Integer.toString(Mass.get(14) as Int)).setVisibility(View.VISIBLE)
    }
    v.setVisibility(View.INVISIBLE)
  }
  Sdk_39_Main.Object("401005-"+Integer.toString(Mass.get(0) as Int)+"-"+Integer.toString(Mass.get(14) as Int))
}
/**
 * For form 154, closes the keyboard and shows the view keyed "401500" plus the field's id. Any
 * Throwable raised in the try block is caught and ignored.
 */
fun PhoneTextWatcher_afterTextChanged_Void(s: Editable?, editText: EditText, mask: Boolean) {
  var Mass = editText.tag as java.util.ArrayList<Any>
  try {
    if ((Mass.get(14) as Int) == 154) {
      Sdk_39_Main.Close_keyboard((activity as Activity))
      Obj_V("401500"+get_Id(editText))?.setVisibility(View.VISIBLE)
    }
    // A complete new number on the phone form (125) shows its send button.
    if ((Mass.get(14) as Int) == 125 && Obj_V("568000-10-125")?.visibility == View.INVISIBLE) {
      Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("568000-10-125"), 200, 0, 0, 0, 0, 0)
    }
  } catch (e: Throwable) {
  }
}
/**
 * textView must be non-null, and entry 77 of Var_Object must be a Double or the cast throws.
 * Letter spacing is -SP × 0.025 em, so an SP of 2 gives -0.05. Line spacing adds 1.3 px and
 * multiplies by 1.1.
 */
fun Correct_Font_Size_Void(textView: TextView?, setStyle: Int): TextView {
  textView!!
  var SP = Var_Object?.get(77) as Double
  
  if (setStyle == 1) {
    TextViewCompat.setAutoSizeTextTypeWithDefaults(textView,TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    // The text autosizes from 10 to 100 px in steps of 1.
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView,10,100,1,TypedValue.COMPLEX_UNIT_PX)
    textView.setLetterSpacing(-(SP).toFloat() * (2.5 / 100).toFloat())
    textView.setLineSpacing((1.3).toFloat(),(1.1).toFloat())
  }
  // The field with id 559030 takes its text size from the view keyed "559020" plus its id.
  if (textView.getId() == 559030) {
    // getTextSize returns pixels, so COMPLEX_UNIT_PX keeps the same size.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(Sdk_39_Main.Object("559020"+get_Id(textView)) as TextView).getTextSize())
  }
  return textView
}
/**
 * Counts the digits and adds one for each separator they have passed, giving the index where
 * greying starts. For "12/3_/____", 3 digits give k = 4, so "_/____" turns grey. string must be
 * non-null, and the text must contain its separators so that k stays within the length, or setSpan
 * throws.
 */
fun Correct_Text_MaskedTextWatcherDate_Void(string: String?): SpannableStringBuilder {
  var UPDATE = string
  
  // Typed digits plus the separators after the 2nd and 4th digit stay uncoloured
  var k = Regex("[\\D]").replace(string.toString(), "").length
  if (k > 2) {
    k = k + 1
  }
  if (k > 4) {
    k = k + 1
  }
  
  var TH = SpannableStringBuilder()
  TH.append(UPDATE)
  var Znaka = ForegroundColorSpan(Color.parseColor("#B8B6BF"))
  TH.setSpan(Znaka,k,UPDATE!!.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
  return TH
}
