/*
 * Shows an error on a text field in three timed steps. runnable_interface posts three messages to
 * the handler: arg1 0 sets the text and animates it, and 800 ms later arg1 1 animates it again.
 * arg1 2 then changes the background of a second object. handler_interface receives each message
 * and picks the step by arg1.
 */
package com.priretra

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import com.pelvavio.rupro.Runnable_Interface_Data
import com.pelvavio.rupro.Sdk_39_Main.Anim_Object
import com.pelvavio.rupro.Sdk_39_Main.Load_Dic_Name
import com.pelvavio.rupro.Sdk_39_Main.Object

class ShowErrorEditTextData: Runnable_Interface_Data {

    override fun runnable_interface(handler:Handler,var_Data: Any?,var_Data_one: Any?) {

        var msg_Object =  Message()

        msg_Object.arg1 = 0
        // arg2 = -1 marks plain text, otherwise it is a dictionary id
        if(var_Data_one!!.javaClass.getName() == "java.lang.String") {
            msg_Object.arg2 = -1
        } else { msg_Object.arg2 = var_Data_one as Int}
        // var_Data must be a list of at least 15 items, and items 0 and 14 build the key, so 3 and
        // 7 give "401090-3-7".
        msg_Object.obj =  Object("401090-"+(var_Data as ArrayList<Any>)[0]+"-"+var_Data[14])
        handler.sendMessage(msg_Object)

        try {

            // Blocks the calling thread for the 800 ms gap between messages 0 and 1.
            Thread.sleep(800)
        } catch ( e: InterruptedException) {
            e.printStackTrace()
        }

        // A fresh Message is needed for each send, because a sent Message belongs to the handler's
        // queue.
        msg_Object =  Message()
        msg_Object.arg1 =1
        msg_Object.obj = Object("401090-"+var_Data[0]+"-"+var_Data[14])
        handler.sendMessage(msg_Object)

        msg_Object = Message()
        msg_Object.arg1 =2
        msg_Object.obj = Object("401005-"+var_Data[0]+"-"+var_Data[14])
         handler.sendMessage(msg_Object)
    }

    override fun  handler_interface(message: Message,var_Data: Any?,var_Data_one: Any?) {
        when(message.arg1) {
            0 ->{
                val txt_one = message.obj as TextView
                // Only a positive arg2 takes the dictionary branch, looked up with Var_Object
                // entry 890, while -1 uses var_Data_one itself as the text.
                if(message.arg2 > 0) {
                    txt_one.text  = Load_Dic_Name(message.arg2,Var_Object?.get(890) as Int)

                } else {

                    txt_one.text  = var_Data_one as CharSequence
                }
                Anim_Object(1, message.obj as TextView,200,0,0,0,0,0)
            }
            1 ->{
                Anim_Object(0, message.obj as TextView,200,0,0,0,0,0)
            }
            // This case works on the 401005 object, not the text view of cases 0 and 1.
            2 ->{
                (message.obj as View).setBackgroundResource(Get_Resource(3,null))
            }
        }
    }
}
