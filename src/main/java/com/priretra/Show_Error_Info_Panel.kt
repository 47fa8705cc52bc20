/*
 * Runs UI work on worker threads through Sdk_39_Main's thread helpers, each pairing a worker
 * method that gets a Handler with a handler_interface that reacts to the messages it sends, with
 * arg1 choosing the branch where there are several. Views are looked up by string keys built from
 * numbers in a view's tag list or from a tab number, so both halves reach the same view.
 * Create_Load_Object also uses the global Var_Object list: it clears slot n+630 for the object it
 * adds and, in modes 1 and 2, stops and empties the animator in slot 51.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.priretra.System._Id
import com.priretra.System._Text
import com.pelvavio.rupro.Params
import com.pelvavio.rupro.Runnable_Interface
import com.pelvavio.rupro.Runnable_Interface_Data
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro._DIC

//Подсветка ошибки для всех полей из массива
fun Show_Error_EditText(list: ArrayList<Any>?, AR_Data: ArrayList<Any>?) { Sdk_39_Main.Create_Thread_Data(list, AR_Data,object : Runnable_Interface_Data {
    override fun runnable_interface(handler: Handler, views: Any?, data: Any?) { views as ArrayList<*>
        // Every entry of views must be a View whose tag is an ArrayList; tag[0] and tag[14] build
        // the key of the field to highlight, e.g. 7 and 3 give 401005-7-3.
        for (i  in 0 .. views.size - 1) { ((views[i] as View).tag as ArrayList<*>).let {
        // With AR_Data null each field gets the error background through message arg1 0. Otherwise
        // data is indexed in step with views, so it needs at least as many entries, and each
        // tag/data pair goes to its own ShowErrorEditTextData thread.
        when (AR_Data) { null -> { val message = Message()
                message.arg1 = 0
                message.obj = Sdk_39_Main.Object("401005-" + (it[0] as Int).toString() + "-" + (it[14] as Int).toString())
                handler.sendMessage(message)}
        else -> {Sdk_39_Main.Create_Thread_Data(it,(data as ArrayList<*>)[i], ShowErrorEditTextData())}}}} }
    override fun handler_interface(message: Message, data: Any, draw: Any) {
        // Arg1 0 applies the error resource Get_Resource(3, null); arg1 1 restores the background
        // whose resource id the view keeps in tag[20].
        when (message.arg1) {0 -> { (message.obj as View).setBackgroundResource(Get_Resource(3, null))}
         1 -> { (message.obj as View).setBackgroundResource(((message.obj as View).tag as ArrayList<*>)[20] as Int)}} } })
}
//Показ информационной панели с текстом и её скрытие через 1,6 с
fun Show_Info_Panel(view: View?, string: String?) { Sdk_39_Main.Create_Thread_Data(view, string, object : Runnable_Interface_Data {
    override fun runnable_interface(handler: Handler, view: Any?, string: Any?) {
        try {
            // The text target is keyed by tag[0] and tag[17] of the panel view, while the
            // animation runs on the panel view itself.
            val array = (view as View).tag as ArrayList<*>
            val message = Message()
            message.arg1 = 0
            message.obj = Sdk_39_Main.Object("566250-" + (array[0] as Int).toString() + "-" + (array[17] as Int).toString())
            handler.sendMessage(message)
            // The sleep blocks only the worker thread, so the hide message follows the show
            // message by 1600 ms without stalling the UI.
            Thread.sleep(1600)
            val message1 = Message()
            message1.arg1 = 1
            message1.obj = view
            handler.sendMessage(message1) }
        catch (e: Throwable) {}}
    override fun handler_interface(message: Message, view: Any?, string: Any?) {
        // string is the text handed to Create_Thread_Data and must be a String here.
        when (message.arg1) {0 -> { (message.obj as TextView).text = string as String
                Sdk_39_Main.Anim_Object(1, view as View, 200, 0, 0, 0, 0, 0) } //Анимированное появление
            1 -> { Sdk_39_Main.Anim_Object(0, message.obj as View, 200, 0, 0, 0, 0, 0) }}} }) //Анимированное скрытие
}
//Создание объекта загрузки в зависимости от режима
fun Create_Load_Object (_ID: Int, Data: Any?, Int: Int) { when (Int) {
// Mode 0: with n the number the worker gets, it adds object n+200 into container 807110-n-102 at
// Y(100) and clears slot n+630 before signalling, so the handler finds the container to animate
// in. E.g. n 8 gives object 208 and slot 638.
0 -> { Sdk_39_Main.Create_Thread(_ID, object : Runnable_Interface {
    override fun runnable_interface(handler: Handler, view: Any?) {
        Sdk_39_Main.Object_Add(view as Int + 200, view, 541, "1127&553070",
                "807110-" + view + "-102&553000-" + view + "&0", Sdk_39_Main.Y(100),
                null, null)
        Var_Object?.set(view + 630, null) //Обнуление данных объекта
        handler.sendMessage(Message())
    }
    override fun handler_interface(message: Message, view: Any?) {
        Sdk_39_Main.Anim_Object(
                1,
                Sdk_39_Main.Object("807110-" + view + "-" + "102"),
                200,
                0,0,0,0,0)
    }
})}

1 -> { Sdk_39_Main.Create_Thread_Data(_ID, Data, object : Runnable_Interface_Data {
    // Mode 1: potok must be an ArrayList; the number int picks the form layout and container key.
    override fun runnable_interface(handler: Handler, int: Any?, potok: Any?) { val array = potok as ArrayList<Any?>
        // The message goes out before any form or object is created.
        handler.sendMessage(Message())
        // A non-empty list builds a form for the listed tabs only; any other tab number adds
        // nothing. An empty list instead adds placeholder object n+200 placed at Screen_Height()/2
        // − Y(200).
        when {array.size > 0 -> { when (int as Int) {
            1 -> {Sdk_39_Main.Create_Form(576, array, 2, 0, 0,
                    "ADD_OBJ_POTOK:" + "574900"+ ":" + "807110-1-102&574000&-10&50", null, 2, array, 201)}
            2 -> {Sdk_39_Main.Create_Form(576, array, 2, 0, 0,
                    "ADD_OBJ_POTOK:" + "574900"+ ":" + "807110-2-102&574000&-10&50", null, 2, array, 202)}

            157 -> { Sdk_39_Main.Create_Form(607, array, 2, 0, 3,
                    "ADD_OBJ_POTOK:" + "593900" + ":" + "846110-0-157&593000&-10&50", null, 2, array, 157)}
            5 -> { Sdk_39_Main.Create_Form(611, array, 2, 0, 3,
                    "ADD_OBJ_POTOK:" + "596900" + ":" + "844110-0-161&596000&-10&50", null, 2, array, 161) }
            155 -> { Sdk_39_Main.Create_Form(609, array, 2, 0, 3,
                    "ADD_OBJ_POTOK:" + "595900" + ":" + "846110-0-155&595000&-10&50", null, 2, array, 155)}
            7 -> { Sdk_39_Main.Create_Form(607, array, 2, 0, 3,
                    "ADD_OBJ_POTOK:" + "593900" + ":" + "844110-0-160&593000&-10&50", null, 2, array, 160)}
            152 -> { Sdk_39_Main.Create_Form(529, array, 2, 0, 3,
                    "ADD_OBJ_POTOK:" + "536550" + ":" + "844110-0-152&536000&-10&50", null, 2, array, 152)}
            8 -> { Sdk_39_Main.Create_Form(529, array, 2, 0, 3,
                    "ADD_OBJ_POTOK:" + "536550" + ":" + "807110-8-102&536000&-10&50", null, 2, array, 208)}
            130 -> { Sdk_39_Main.Create_Form(576, array, 2, 0, 0,
                    "ADD_OBJ_POTOK:" + "574900" + ":" + "836110-0-130&574000&-10&50", null, 2, array, 130)}
            // The row count is capped at 41, e.g. 60 items give 41 and 10 give 10. Rows of tabs 4, 6
            // and 9 carry their own group and container (ADD_OBJ_POTOK), the form is 200 + tab.
            4, 6, 9 -> { val UART_PACK = if (41 > array.size) array.size else 41
                Sdk_39_Main.Create_Form(-1, array, 3, 0, UART_PACK, "",null,2, array, int + 200)}}}
            else -> { Sdk_39_Main.Object_Add(int as Int + 200, int,
                569, "1127&570070", "807110-" + int + "-102&570000-" + int + "&0",
                Sdk_39_Main.Screen_Height() / 2 - Sdk_39_Main.Y(200),
                null, null)
                Var_Object?.set(int + 630, null) //Обнуление данных объекта
            }
        }
    }
    override fun handler_interface(message: Message, potok: Any?, potok_int: Any?) {
        // The handler's second argument is used as the same number n: it hides object
        // 571000-0-(n+200) and empties container 807110-n-102.
        Sdk_39_Main.Object("571000-0-" + (potok as Int + 200)).visibility = View.INVISIBLE
        (Var_Object?.get(51) as ObjectAnimator).setFloatValues(0.0f)
        (Var_Object!![51] as ObjectAnimator).setDuration(0)
        // Slot 51 must hold an ObjectAnimator when this runs; its values and duration are zeroed
        // and the slot is then emptied, so each later load needs a new animator stored there.
        Var_Object!![51] = null
        (Sdk_39_Main.Object("807110-" + potok + "-" + "102") as ViewGroup).removeAllViews()
    }
})
}

2 -> { Sdk_39_Main.Create_Thread(_ID, object : Runnable_Interface {
            // Mode 2 signals first; its handler then animates container 807110-n-102 in, hides
            // 571000-0-(n+200) and resets animator slot 51 as in mode 1.
            override fun runnable_interface(handler: Handler, Potok: Any?) {
                handler.sendMessage(Message())
                //Смещение идентификатора объекта зависит от номера потока
                val view_ID = (if (Potok == 4) 300 else 200) + Potok as Int
                Sdk_39_Main.Object_Add(view_ID, Potok, 569, "1098&570070",
                    "807110-" + Potok + "-102&570000-" + Potok + "&0",
                    Sdk_39_Main.Screen_Height() / 2 - Sdk_39_Main.Y(200), null, object : Params {
                    override fun Params(view: View?) {
                        // Once the object exists, tab 9 with non-null Data sets the text of view
                        // 570070 plus the new view's _Id to dictionary entry 284.
                        if ((Potok == 9) and (Data != null)) { Sdk_39_Main.Object("570070" + view!!._Id)._Text = Var_Object!!._DIC(284) } } })
                Var_Object?.set(Potok + 630, null)//Обнуление данных объекта
            }
            override fun handler_interface(message: Message, potok_int: Any?) {
                Sdk_39_Main.Anim_Object(
                    1,
                    Sdk_39_Main.Object("807110-" + potok_int + "-" + "102"),
                    200,
                    0,0,0,0,0)
                Sdk_39_Main.Object("571000-0-" + (potok_int as Int + 200)).visibility = View.INVISIBLE
                (Var_Object?.get(51) as ObjectAnimator).setFloatValues(0.0f)
                (Var_Object!![51] as ObjectAnimator).setDuration(0)
                Var_Object!![51] = null
            }})
}
}
}
