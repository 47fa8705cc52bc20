/*
 * Pushes new values into a set of form views, where each view in the first list is paired with the
 * entry at the same index of the second list. The work goes to Sdk_39_Main.Create_Thread_Data with
 * one callback object. runnable_interface inspects the views, looks up related objects by string
 * key and posts Messages through the supplied Handler. handler_interface then applies each
 * Message: it changes text, runs animations and clicks objects. Every Message carries an action
 * code in arg1 and its payload in obj. Because all Messages go to one Handler in send order, a
 * field's hint float (action 0) runs before its text is written (action 1).
 */
package com.priretra

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixnotec.R
import com.priretra.System._Id
import com.priretra.System._Potok
import com.priretra.System._Width
import com.pelvavio.rupro.Runnable_Interface_Data
import com.pelvavio.rupro.Sdk_39_Main

fun Update_EditText(Text_Hint: ArrayList<*>, Text: ArrayList<*>) {
    Sdk_39_Main.Create_Thread_Data(Text_Hint, Text, object : Runnable_Interface_Data {
        // Worker side: arg1 of each message selects the UI action performed in handler_interface
        override fun runnable_interface(handler: Handler, arg1: Any?, arg2: Any?) {
            try {
                // Waits 200 ms before reading any view; an interrupt only prints the stack trace,
                // and the loop still runs.
                Thread.sleep(200)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            for (i in 0..(arg1 as ArrayList<*>).size - 1) {
                // Compares the exact runtime class name, so subclasses of these widgets take
                // neither branch.
                if ((arg1.get(i) as View).javaClass.name == "android.widget.AbsoluteLayout") {
                    var param = (arg1.get(i) as View).getTag() as ArrayList<*>
                    var message_thread: Message = Message()
                    message_thread.obj = null
                    // The key is built from tag items 0 and 17; for example tag[0]=3 and tag[17]=7
                    // with -1 gives "565100-3-7". Any value other than -1 or 1 leaves obj null,
                    // and no message is sent.
                    if ((arg2 as ArrayList<*>).get(i) as Int == -1) message_thread.obj = Sdk_39_Main.Object("565100" + "-" + param.get(0) as Int + "-" + param.get(17) as Int)
                    if ((arg2.get(i) as Int) == 1) message_thread.obj = Sdk_39_Main.Object("565200" + "-" + param.get(0) as Int + "-" + param.get(17) as Int)
                    // Action 2 makes the handler click the looked-up object.
                    message_thread.arg1 = 2
                    if (message_thread.obj != null) handler.sendMessage(message_thread)
                }
                if ((arg1.get(i) as View).javaClass.name == "android.widget.EditText") {
                    // arg2 must hold a String at this index; the items at 0 and 14 of the field's
                    // tag build every lookup key below.
                    var text: String = (arg2 as ArrayList<*>).get(i) as String
                    var param = (arg1.get(i) as View).getTag() as ArrayList<*>
                    // Applies to the first text for a field whose label is still empty: action 0
                    // floats the 401010 object upward.
                    if ((Sdk_39_Main.Object("401110" + "-" + param.get(0) as Int + "-" + param.get(14) as Int) as TextView).getText().length == 0) if (text.length > 0) {
                        var message_thread: Message = Message()
                        var list__: ArrayList<Any> = ArrayList<Any>()
                        list__.add(Sdk_39_Main.Object("401010" + "-" + param.get(0) as Int + "-" + param.get(14) as Int))
                        list__.add(Sdk_39_Main.Object("401005" + "-" + param.get(0) as Int + "-" + param.get(14) as Int))
                        message_thread.arg1 = 0
                        message_thread.obj = list__
                        handler.sendMessage(message_thread)
                    }
                    // Any non-empty text is sent as action 1, together with the label and the
                    // field that receive it.
                    if (text.length > 0) {
                        var message_thread: Message = Message()
                        message_thread.arg1 = 1
                        var list__: ArrayList<Any?> = ArrayList<Any?>()
                        list__.add(Sdk_39_Main.Object("401110" + "-" + param.get(0) as Int + "-" + param.get(14) as Int))
                        list__.add(Sdk_39_Main.Object("401100" + "-" + param.get(0) as Int + "-" + param.get(14) as Int))
                        list__.add((arg2 as ArrayList<*>).get(i))
                        message_thread.obj = list__
                        handler.sendMessage(message_thread)
                    }
                    // Text cleared while the label or the field (typed into, still focused) holds
                    // text sends reset message 3. Empty text with both empty sends nothing.
                    if ((text.length == 0) and (((Sdk_39_Main.Object("401110" + "-" + param.get(0) as Int + "-" + param.get(14) as Int) as TextView).getText().length > 0) or ((arg1.get(i) as EditText).getText().length > 0))) {
                        var message_thread: Message = Message()
                        message_thread.arg1 = 3
                        var list__: ArrayList<Any> = ArrayList<Any>()
                        list__.add(Sdk_39_Main.Object("401010" + "-" + param.get(0) as Int + "-" + param.get(14) as Int))
                        list__.add(Sdk_39_Main.Object("401005" + "-" + param.get(0) as Int + "-" + param.get(14) as Int))
                        list__.add(Sdk_39_Main.Object("401110" + "-" + param.get(0) as Int + "-" + param.get(14) as Int))
                        list__.add(Sdk_39_Main.Object("401100" + "-" + param.get(0) as Int + "-" + param.get(14) as Int))
                        message_thread.obj = list__
                        handler.sendMessage(message_thread)
                    }
                }
            }
        }

        override fun handler_interface(mess_data: Message, arg1: Any?, arg2: Any?) {
            when (mess_data.arg1) {
                0 -> {
                    var data: ArrayList<*> = mess_data.obj as ArrayList<*>
                    // Shrinks the object to 90% and raises it by Y(-50), all over 200 ms.
                    ObjectAnimator.ofFloat(data.get(0) as View, View.SCALE_Y, 1f, 0.9f).setDuration(200).start()
                    ObjectAnimator.ofFloat(data.get(0) as View, View.SCALE_X, 1f, 0.9f).setDuration(200).start()
                    ObjectAnimator.ofFloat(data.get(0) as View, View.TRANSLATION_Y, 0f, (Sdk_39_Main.Y(-50)).toFloat()).setDuration(200).start()
                    // With the default centre pivot, scaling to 0.9 pulls the left edge in by 5%
                    // of the width, and shifting left by that amount keeps the edge in place. For
                    // example, a width of 200 gives 10, so translationX ends at -10.
                    var value: Double = ((data.get(0) as View)._Width * 0.1) / 2
                    ObjectAnimator.ofFloat(data.get(0) as View, View.TRANSLATION_X, 0f, (-value).toFloat()).setDuration(200).start()
                }
                1 -> {
                    var data: ArrayList<*> = mess_data.obj as ArrayList<*>
                    // The label grows in vertically; then the field gets the text, and the label
                    // copies it back from the field.
                    ObjectAnimator.ofFloat(data.get(0) as View, View.SCALE_Y, 0f, 1f).setDuration(200).start()
                    (data.get(1) as EditText).setText(data.get(2) as String)
                    (data.get(0) as TextView).setText((data.get(1) as EditText).getText().toString())
                    // This key appends the label's _Id with no dash, unlike the worker's keys.
                    // When that object is INVISIBLE, the 401005 object is clicked.
                    if (Sdk_39_Main.Object("401500" + (data.get(0) as TextView)._Id).getVisibility() == View.INVISIBLE) Click_Object(Var_Object, Sdk_39_Main.Object("401005" + (data.get(0) as TextView)._Id).getId(), Sdk_39_Main.Object("401005" + (data.get(0) as TextView)._Id), 0, 1)
                }
                // Passes the object's own id along with the object itself to Click_Object.
                2 -> Click_Object(Var_Object, (mess_data.obj as View).getId(), mess_data.obj as View, 0, 1)
                3 -> {
                    var data: ArrayList<*> = mess_data.obj as ArrayList<*>
                    (data.get(3) as EditText).setText("")
                    (data.get(2) as TextView).setText("")
                    ObjectAnimator.ofFloat(data.get(0) as View, View.SCALE_Y, 0f, 1f).setDuration(200).start()
                    // Also undoes the shrink and shifts of message 0, so the hint no longer floats over the empty field.
                    ObjectAnimator.ofFloat(data.get(0) as View, View.SCALE_X, 1f).setDuration(200).start()
                    ObjectAnimator.ofFloat(data.get(0) as View, View.TRANSLATION_Y, 0f).setDuration(200).start()
                    ObjectAnimator.ofFloat(data.get(0) as View, View.TRANSLATION_X, 0f).setDuration(200).start()
                    // Resets the background of the 401005 object unless its _Potok is 164.
                    if ((data.get(1) as View)._Potok != 164) (data.get(1) as View).setBackgroundResource(R.drawable.bg_flat_button_faq)
                }
            }
        }
    })
}
