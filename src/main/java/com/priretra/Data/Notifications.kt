/*
 * Builds a client notifications screen. The runnable asks the server for the client's messages,
 * groups them by day and hands the rows to the loader, while a spinner turns. The scroll listener
 * hides rows far from view and asks for the next page of rows near the list's end. The settings
 * function adds three switch rows and ticks them from the client info. Load_Data_6 is shared: a
 * finished load sets it true and a page request sets it false, so only one page request runs at a
 * time.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.priretra.API_URL
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Chek_Obj
import com.priretra.Create_Load_Object
import com.priretra.Intent_Id
import com.priretra.Intent_Type
import com.priretra.Lib.String_To_JSONArray
import com.priretra.Lib.String_To_JSONObject
import com.priretra.System._ClientID
import com.priretra.System._ClientInfo
import com.priretra.System._Data_All
import com.priretra.System._Get_Object
import com.priretra.System._Id
import com.priretra.System._Operator
import com.priretra.System._Select
import com.priretra.System._Set_Object
import com.priretra.System._Tag
import com.priretra.Var_Object
import com.pelvavio.rupro.Params
import com.pelvavio.rupro.ScrollViewEx
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

var Anim_6: Boolean = true
/**
 * Paging gate read by the scroll listener; true means a new page may be requested.
 */
var Load_Data_6: Boolean = true
var View_6: View? = null
var Y_6: Int = 0

var getnotifications: Runnable = object : Runnable {
    override fun run() {
        // Only the first run, while slot 636 of Var_Object is empty, marks the slot and sends the
        // request; later runs just refresh view 6 and return.
        if (Var_Object?.get(636) == null) {
            Var_Object?.set(636, 6)
        }
        else{
            Sdk_39_Main.View_Update(6,null)
            return
        }
        // Clears form group 206 and both intent values before the new request, so no old target
        // carries over.
        Sdk_39_Main.Clear_Object_Forms(206)
        Intent_Type = null
        Intent_Id = null
        //<<<<<<<<<<<<<<<< Create data <<<<<<<<<<<<<<<<
        val messageInfoRequest: String = String_To_JSONArray(
            arrayOf(
                "1", "/api/client/ClientMessageInfo", String_To_JSONObject(
                    arrayOf("operator", "client"),
                    arrayOf(_Operator(Var_Object!!), Var_Object!!._ClientID)
                ).toString()
            )
        ).toString()
        //>>>>>>>>>>>>>>>> Create data >>>>>>>>>>>>>>>>
        val List_Object_ScrollView_Notifications: ScrollViewEx =
            Sdk_39_Main.Object("807100-0-102") as ScrollViewEx
        // The scroll listener is detached so no paging runs while the list reloads.
        List_Object_ScrollView_Notifications.setOnScrollChanged(null)
        // The animator turns view 571120 by 360 degrees in 1000 ms. The launch callback loops it,
        // and the completion and error callbacks halt it.
        Api_New().getAPI_Data(API_URL, Var_Object!!, messageInfoRequest, ObjectAnimator.ofFloat(
            Sdk_39_Main.Object("571120-6-102"), View.ROTATION, 360f).setDuration(1000),
            object : Api_Status_New{
                override fun Runnable_notifyLaunch(
                    globalList: ArrayList<*>?,
                    apiRequest: Any?,
                    spinnerAnimator: ObjectAnimator?
                ) {
                    // View changes go to the main dispatcher.
                    GlobalScope.launch(Dispatchers.Main) {
                        //<<<<<<<<<<<<<<<< Анимация сдвига элементов в работе <<<<<<<<<<<<<<<
                        ObjectAnimator.ofFloat(Sdk_39_Main.Object("807100-0-102"),
                            View.ROTATION, 180f).setDuration(0).start()
                        val rowsGroup:ViewGroup =
                            Sdk_39_Main.Object("807110-6-102") as ViewGroup
                        rowsGroup._Select = 0
                        Anim_6 = true
                        // Animation mode 1 on view 571000 here is paired with mode 0 on the same
                        // view when the request ends either way.
                        Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-6-102"),200,0,0,0,0,0)
                        //>>>>>>>>>>>>>>>> Анимация сдвига элементов в работе >>>>>>>>>>>>>>>
                        spinnerAnimator!!.repeatCount = ObjectAnimator.INFINITE
                        spinnerAnimator.repeatMode = ValueAnimator.RESTART
                        spinnerAnimator.interpolator = LinearInterpolator()
                        spinnerAnimator.start()
                    }
                }
                override fun Runnable_notifyCompletion(
                    globalList: ArrayList<*>?,
                    messagesResponse: Any?,
                    apiRequest: Any?,
                    spinnerAnimator: ObjectAnimator?
                ) {
                    // A response that is not an ArrayList throws ClassCastException here.
                    val responseList: ArrayList<Any?> = messagesResponse as ArrayList<Any?>
                    //<<<<<<<<<<<<<<<< Clientmessage Array <<<<<<<<<<<<<<<
                    val messageList: ArrayList<Any?> = Sdk_39_Lib.JSONArray_To_Array(
                        1,_Get_Object(responseList, "\u0421lientmessage") as String?)
                    val messageRows: ArrayList<Any?> = ArrayList()
                    for (i in messageList.indices) {
                        messageRows.add(messageList[i])
                    }
                    val listRows: ArrayList<Any?> = ArrayList()
                    // Grouping starts from the first message's date, which is the text before the
                    // first "T"; a client with no messages gets no header and the empty tab.
                    var Date: String = if (messageRows.size > 0) _Get_Object(messageRows[0] as ArrayList<Any?>,"Date").toString().split("T")[0] else ""
                    // A header is added when the day changes, and it carries the previous day, so
                    // each header follows its group. With days A, A, B the rows become m1, m2,
                    // header A, m3, header B; the last header is added after the loop.
                    for (i in messageRows.indices){
                        val Tem: String = _Get_Object(messageRows[i] as ArrayList<Any?>,
                            "Date").toString().split("T")[0]
                        if(Tem != Date){
                            val dateHeader: ArrayList<Any?> = ArrayList()
                            _Set_Object(dateHeader,"Date",Date)
                            _Set_Object(dateHeader, "add_grp", 590)
                            _Set_Object(dateHeader, "ADD_OBJ_POTOK","ADD_OBJ_POTOK:582900:807110-6-102&582000&0&10")
                            listRows.add(dateHeader)
                        }
                        // Messages get group 596 and headers get 590, each with its own
                        // ADD_OBJ_POTOK string, so the loader builds a different row form for
                        // each.
                        _Set_Object(messageRows[i] as ArrayList<Any?>, "add_grp", 596)
                        _Set_Object(messageRows[i] as ArrayList<Any?>, "ADD_OBJ_POTOK","ADD_OBJ_POTOK:581900:807110-6-102&581000&0&10")
                        listRows.add(messageRows[i] as ArrayList<Any?>)
                        Date = Tem
                    }
                    val lastDateHeader: ArrayList<Any?> = ArrayList()
                    _Set_Object(lastDateHeader,"Date",Date)
                    _Set_Object(lastDateHeader, "add_grp", 590)
                    _Set_Object(lastDateHeader, "ADD_OBJ_POTOK","ADD_OBJ_POTOK:582900:807110-6-102&582000&0&10")
                    // With no messages the trailing header would hold an empty day, so it is added
                    // only when there is at least one message.
                    if (messageRows.size > 0) listRows.add(lastDateHeader)
                    //>>>>>>>>>>>>>>>> Clientmessage Array >>>>>>>>>>>>>>>
                    Load_Data_6 = true
                    Create_Load_Object(6, listRows,1)
                    GlobalScope.launch(Dispatchers.Main) {
                        // With no messages the panel turns back, as on error, so the empty text reads upright.
                        if (listRows.size == 0) ObjectAnimator.ofFloat(Sdk_39_Main.Object("807100-0-102"),
                            View.ROTATION, 180f,0f).setDuration(0).start()
                        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-6-102"),200,0,0,0,0,0)
                        // Sets the spinner's target to 0 with zero duration, so its repeats end at
                        // rotation 0 at once.
                        spinnerAnimator!!.setFloatValues(0f)
                        spinnerAnimator.setDuration(0)
                    }
                }
                override fun Runnable_notifyError(
                    globalList: ArrayList<*>?,
                    messagesResponse: Any?,
                    apiRequest: Any?,
                    spinnerAnimator: ObjectAnimator?
                ) {
                    //>>>>>>>>>>>>>>>> Animation <<<<<<<<<<<<<<<
                    Create_Load_Object(6, null, 2)
                    GlobalScope.launch(Dispatchers.Main) {
                        ObjectAnimator.ofFloat(Sdk_39_Main.Object("807100-0-102"),
                            View.ROTATION, 180f,0f).setDuration(0).start()
                        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-6-102"),200,0,0,0,0,0)
                        spinnerAnimator!!.setFloatValues(0f)
                        spinnerAnimator.setDuration(0)
                    }
                    //>>>>>>>>>>>>>>>> Animation >>>>>>>>>>>>>>>
                }
            })
    }
}

var Scroll_6: ScrollViewEx.ScrollViewListener = object : ScrollViewEx.ScrollViewListener {
    override fun onScrollChanged(
        notificationScroll: ScrollViewEx?,
        x: Int,
        y: Int,
        oldx: Int,
        oldy: Int
    ) {
        //<<<<<<<<<<<<<<<<<< Scroll <<<<<<<<<<<<<<<<<<<<
        try {
            // belowViewport is how far the last child's bottom lies below the visible area: a
            // bottom of 5000, a height of 1200 and scrollY 3200 give 600.
            val lastChildView = notificationScroll!!.getChildAt(notificationScroll.childCount - 1)
            val belowViewport = lastChildView.bottom - (notificationScroll.height + notificationScroll.scrollY)
            //<<<<<<<<<<<<<<<<<<<<<<<< чистка сообщений <<<<<<<<<<<<<<<<<<<<<<<<
            if (Run_Thread) {
                Run_Thread = false
                val rowsGroup: ViewGroup = Sdk_39_Main.Object("807110-6-102") as ViewGroup
                var H: Int = 0
                for (i in 0 until rowsGroup.childCount) {
                    val rowView: View = rowsGroup.getChildAt(i)
                    // H is the bottom of row i, summed from layout heights. A row shows only when
                    // scrollY - Y(800) <= H <= scrollY + Y(1800); with scrollY 1000 and Y()
                    // returning its input, that is 200 to 2800.
                    H += rowView.layoutParams.height
                    if (H - notificationScroll.scrollY - Sdk_39_Main.Y(1800) <= 0 &&
                        H - notificationScroll.scrollY + Sdk_39_Main.Y(800) >= 0){
                        rowView.visibility = View.VISIBLE
                    }
                    else{
                        rowView.visibility = View.INVISIBLE
                    }
                }
                Run_Thread = true
            }
            //>>>>>>>>>>>>>>>>>>>>>>>>>> чистка сообщений >>>>>>>>>>>>>>>>>>>>>>>>
            if (belowViewport < Sdk_39_Main.Y(800) && Load_Data_6) {
                // Closed at once so later scroll events cannot start a second page; the gate opens
                // again when getnotifications completes a load.
                Load_Data_6 = false
                GlobalScope.launch(Dispatchers.IO) {
                    //<<<<<<<<<<<<<<<< Create Data <<<<<<<<<<<<<<<
                    val rowsGroup: ViewGroup =
                        Sdk_39_Main.Object("807110-6-102") as ViewGroup
                    // The last row's _Data_All holds the whole item list, so its size is the total
                    // count.
                    val lastRow: View = rowsGroup.getChildAt((Sdk_39_Main.Object("807110-6-102") as ViewGroup).childCount - 1)
                    val shownCount:Int = (Sdk_39_Main.Object("807110-6-102") as ViewGroup).childCount
                    // pageEnd is the smaller of (childCount + 30) and the total item count.
                    // With 40 shown and 100 total it is 70; with 90 shown it is 100.
                    var pageEnd:Int = lastRow._Data_All.size
                    val nextPageEnd : Int = shownCount + 30
                    if (nextPageEnd > pageEnd) {
                        pageEnd = pageEnd
                    } else {
                        pageEnd = nextPageEnd
                    }
                    //>>>>>>>>>>>>>>>> Create Data >>>>>>>>>>>>>>>
                    if (pageEnd > 0 && shownCount !=
                        lastRow._Data_All.size){
                        // The listener is detached while rows are added.
                        notificationScroll.setOnScrollChanged(null)
                        Sdk_39_Main.Create_Form(-1, lastRow._Data_All,
                            3,shownCount
                            ,pageEnd,"", null,2,
                            lastRow._Data_All, 206)
                    }
                }
            }
        }catch (e:Throwable){}
        //>>>>>>>>>>>>>>>>>>>>>> Scroll >>>>>>>>>>>>>>>>>>>>
    }
}

@Throws(InterruptedException::class)
fun notifications() {
    //<<<<<<<<<<<<<<<<<<<<<< object_star_6 <<<<<<<<<<<<<<<<<<<<<<
    Sdk_39_Main.Object_Add(129,0,594,
        "261&585110",
        "835110-0-129&585000-0&0",
        Sdk_39_Main.Y(90),null,object : Params {
            // For the first row, hides the view whose id is 585510 followed by the row's _Id; the
            // third row hides 585500 with its id, and the second hides nothing.
            override fun Params(rowView: View?) {
                Sdk_39_Main.Object("585510${rowView!!._Id}").visibility = View.INVISIBLE
            }
        })
    Sdk_39_Main.Object_Add(129,1,594,
        "262&585110",
        "835110-0-129&585000-1&0",
        Sdk_39_Main.Y(180),null,null)
    Sdk_39_Main.Object_Add(129,2,594,
        "263&585110",
        "835110-0-129&585000-2&0",
        Sdk_39_Main.Y(270),null,object : Params {
            override fun Params(rowView: View?) {
                Sdk_39_Main.Object("585500${rowView!!._Id}").visibility = View.INVISIBLE
            }
        })

    // Adds view 571 at half the height of view 835000-0.
    Sdk_39_Main.Object_Add(129,0,571,
        null,
        "835000-0-129&571000-0&0",Sdk_39_Main.Params("835000-0").height / 2,null,null)
    // Slot 3 of each row's tag holds the client info key that its switch maps to.
    Sdk_39_Main.Object("585000-0-129")._Tag[3] = "AllowSms"
    Sdk_39_Main.Object("585000-1-129")._Tag[3] = "AllowEmail"
    Sdk_39_Main.Object("585000-2-129")._Tag[3] = "AllowPush"
    // Waits 100 ms before the switches are checked; an interrupt throws InterruptedException, as
    // the function declares.
    Thread.sleep(100)
    // Each switch is ticked on the main dispatcher from the matching client info key.
    GlobalScope.launch(Dispatchers.Main) {
        val ClientInfo: ArrayList<Any?>? = if (Var_Object != null) Var_Object!!._ClientInfo else null
        val AllowSms = if (ClientInfo != null) _Get_Object(ClientInfo,"AllowSms") else null
        // Only the value "true" checks a row; a null ClientInfo or a missing key leaves it off.
        if (AllowSms == "true"){
            Chek_Obj(Sdk_39_Main.Object("585000-0-129"))
        }
        val AllowEmail = if (ClientInfo != null) _Get_Object(ClientInfo,"AllowEmail") else null
        if (AllowEmail == "true"){
            Chek_Obj(Sdk_39_Main.Object("585000-1-129"))
        }
        val AllowPush = if (ClientInfo != null) _Get_Object(ClientInfo,"AllowPush") else null
        if (AllowPush == "true"){
            Chek_Obj(Sdk_39_Main.Object("585000-2-129"))
        }}
    //>>>>>>>>>>>>>>>>>>>>>> object_star_6 >>>>>>>>>>>>>>>>>>>>>>
}
