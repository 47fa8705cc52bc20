/*
 * Builds chat form 164 and fills it with message history fetched from the server. CHAT_R adds the
 * loader group and the message input, then sends one history request with a spinning animator that
 * the callbacks start and stop on the main thread. On success, the response is turned into message
 * rows and date-separator rows, which are shown as a form, and unread incoming ids are reported on
 * an IO thread. CHAT_H then lays out the input bar and list, using the views CHAT_R created.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.view.View
import com.priretra.API_URL
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Edit_Add
import com.priretra.Lib.String_To_JSONArray
import com.priretra.System._Get_Object
import com.priretra.System._Height
import com.priretra.System._Set_Object
import com.priretra.System._Y
import com.priretra.System.get_User
import com.priretra.Var_Object
import com.priretra.context
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray

// Чат (форма 164): поле сообщения и история переписки с сервера
fun CHAT_R() {
    // The vertical offset is half the height of the 844000 container, so a container 1200 tall
    // places group 571 at 600.
    Sdk_39_Main.Object_Add(164, 0, 571, null, "844000-0-164&571000-0&0",
        Sdk_39_Main.Object_Params("844000-0-164", Sdk_39_Main.Y(0)).getH() / 2, null, null)
    Edit_Add(164, 0, 614, "body:body", 310, "594000-0-164&401000-0&0", "844100-0-164", Sdk_39_Main.Y(10), 17, 0, true)

    // User is read once and used both in the request path and in the callback's ownership test; if
    // it is null, the template inserts the text "null" into the path.
    val User = Var_Object?.get_User()
    // The request is a JSON array of "10", the endpoint path and the user key, and the animator
    // turns view 571120 a full 360° over 1000 ms.
    Api_New().getAPI_Data(API_URL, Var_Object!!, String_To_JSONArray(arrayOf<Any?>("10",
        "endpoints/message/history/${User?._Get_Object("internal_phone")}", User?._Get_Object("key_id_user"))).toString(),
        ObjectAnimator.ofFloat(Sdk_39_Main.Object("571120-0-164"), View.ROTATION, 360f).setDuration(1000),
        object : Api_Status_New {
            override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, a: ObjectAnimator?) {
                GlobalScope.launch(Dispatchers.Main) { animateLaunch(a!!) }
            }

            override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, response: Any?, apiRequest: Any?, a: ObjectAnimator?) {
                // The response must be an ArrayList whose "data" entry holds JSON text, or the
                // cast throws.
                val AR_All = Sdk_39_Lib.JSONArray_To_Array(1, (response as ArrayList<Any?>)._Get_Object("data") as String?)
                // Новые сообщения первыми: список повёрнут на 180°, последнее сообщение внизу,
                // разделитель даты идёт после сообщений своего дня
                val List_Sort = AR_All.sortedByDescending { (it as ArrayList<Any?>)._Get_Object("delivered_at").toString() }
                // listRows collects message and separator rows in display order, while AR_JS
                // collects ids of unread incoming messages.
                val listRows: ArrayList<Any?> = arrayListOf()
                val AR_JS = JSONArray()
                for (i in List_Sort.indices) {
                    val Item = List_Sort[i] as ArrayList<Any?>
                    // Both sides are compared as text, so a numeric and a string phone number
                    // still match.
                    if (Item._Get_Object("from").toString() == User?._Get_Object("internal_phone").toString()) {
                        Item._Set_Object("add_grp", 591)
                        Item._Set_Object("ADD_OBJ_POTOK", "ADD_OBJ_POTOK:583900:844110-0-164&583000&-110&10")
                    } else {
                        Item._Set_Object("add_grp", 592)
                        Item._Set_Object("ADD_OBJ_POTOK", "ADD_OBJ_POTOK:584900:844110-0-164&584000&-110&10")
                        // Непрочитанные входящие отмечаются прочитанными
                        if (Item._Get_Object("reading_date").toString() == "null") AR_JS.put(Item._Get_Object("message_id"))
                    }
                    listRows.add(Item)
                    // This is the text before the first space, and a value without a space is kept
                    // whole.
                    val Date_Day = Item._Get_Object("delivered_at").toString().split(" ")[0]
                    // Sorted days A, A, B give rows A, A, separator A, B, separator B, so five
                    // rows in all.
                    if (i == List_Sort.size - 1 || (List_Sort[i + 1] as ArrayList<Any?>)._Get_Object("delivered_at").toString().split(" ")[0] != Date_Day) {
                        val Date_Ar: ArrayList<Any?> = arrayListOf()
                        Date_Ar._Set_Object("delivered_at", Date_Day)
                        Date_Ar._Set_Object("add_grp", 590)
                        Date_Ar._Set_Object("ADD_OBJ_POTOK", "ADD_OBJ_POTOK:582900:844110-0-164&582000&0&10")
                        listRows.add(Date_Ar)
                    }
                }
                // Первая страница - до 30 строк, остальные догружает Scroll_9
                if (listRows.size > 0) {
                    // An empty history creates no form.
                    Sdk_39_Main.Create_Form(-1, listRows, 3, 0, minOf(30, listRows.size), "", null, 2, listRows, 209)
                }
                // This runs even when AR_JS is empty.
                GlobalScope.launch(Dispatchers.IO) { sendMessagesReaded(AR_JS) }
                GlobalScope.launch(Dispatchers.Main) { animateCompletion(a!!) }
            }

            // On error only the animator is stopped, and no rows are shown.
            override fun Runnable_notifyError(globalList: ArrayList<*>?, response: Any?, apiRequest: Any?, a: ObjectAnimator?) {
                GlobalScope.launch(Dispatchers.Main) { animateError(a!!) }
            }
        })
}

// Панель ввода прижата к низу над панелью навигации, список сообщений занимает место над ней
fun CHAT_H() {
    // Returns if the chat form has not been built yet.
    val Bar = Obj_V("594000-0-164") ?: return
    // With a screen height of 2000, a navigation bar of 100 and a bar height of 150, Y becomes
    // 1750.
    Bar._Y = Sdk_39_Main.Screen_Height() - Sdk_39_Lib.GetNavigationBarHeight(context, true).toInt() - Bar._Height
    // This needs the bar's new Y: with the list at 200, its height becomes 1550.
    Obj_V("844100-0-164")?.let { it._Height = Bar._Y - it._Y; it.requestLayout() }
    Bar.requestLayout()
}
