/*
 * Builds a feedback screen from shared top-level state. getfeedback asks the API for the lead's
 * message history, puts a date-separator row between days, and hands the rows to
 * Create_Load_Object. Scroll_9 hides children of 844110-0-164 that are far from the viewport and
 * pages in up to 30 more rows when the bottom is near. feedback() adds a name field that grows
 * with its line count, a send button that posts a lead after checking that the name is filled in,
 * and two more objects. Load_Data_9 links these parts: a non-empty history load sets it, and
 * Scroll_9 clears it when paging.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.TextView

import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Create_Data
import com.priretra.Create_Load_Object
import com.priretra.Edit_Add
import com.priretra.Lib.String_To_JSONArray
import com.priretra.Lib.String_To_JSONObject
import com.priretra.Show_Panel_Result
import com.priretra.System._DIC
import com.priretra.System._Get_Object
import com.priretra.System._Operator
import com.priretra.System._Selector_Ripple_Sys
import com.priretra.System._Set_Object
import com.priretra.System.get_ClientID
import com.priretra.System.get_Data_All
import com.priretra.System.get_EditText
import com.priretra.System.set_Select
import com.priretra.activity
import com.priretra.Anim_Fb
import com.priretra.API_URL
import com.priretra.context
import com.priretra.Intent_Id
import com.priretra.Intent_Type
import com.priretra.Var_Object
import com.pelvavio.rupro.Params
import com.pelvavio.rupro.Params_Btn
import com.pelvavio.rupro.ScrollViewEx
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds the animator passed to getfeedback's launch callback, along with Anim_Fb.
 */
var Anim_9: ObjectAnimator? = null
/**
 * Allows paging in Scroll_9. A non-empty history load sets it to true, and Scroll_9 sets it to
 * false before it requests a page.
 */
var Load_Data_9: Boolean = true
var View_9: View? = null
/**
 * Reset to 0 each time getfeedback starts a fetch.
 */
var Y_9: Int = 0

/**
 * Fetches only while Var_Object slot 639 is empty. Otherwise it just asks Sdk_39_Main to update
 * view 9.
 */
var getfeedback = Runnable {

    if (Var_Object?.get(639) == null) {

        // Storing 9 in slot 639 marks the load as started, so a later run takes the else branch
        // instead of fetching again.
        Var_Object?.set(639, 9)
        // Form group 209 is also the last argument Scroll_9 passes to Create_Form, and 592 is the
        // add_grp given below to rows that have user text.
        Sdk_39_Main.Clear_Object_Forms(209)
        Sdk_39_Main.Clear_Object_Forms(592)
        Intent_Type = null
        Intent_Id = null
        Y_9 = 0


        // The request is a JSON array of "1", the path and a body string. The body is a JSON
        // object with operator and client, turned into text by the interpolation, so it travels as
        // a string element.
        val Parameters = arrayOf<Any>(
            "1", "/api/lead/LeadMessageInfo", "${
                String_To_JSONObject(
                    arrayOf("operator", "client"),
                    arrayOf<Any?>(Var_Object?.let { _Operator(it) }, Var_Object?.let { get_ClientID(it) })
                )
            }"
        )
        val JSON = "${String_To_JSONArray(Parameters)}"


        // Removes the listener from the scroll view while the history is being rebuilt.
        val view: ScrollViewEx = Sdk_39_Main.Object("807100-0-102") as ScrollViewEx
        view.setOnScrollChanged(null)


        // The 360° spin of 571120-9-102 (1000 ms) is handed to the API and comes back as Anim in
        // every callback.
        Api_New().getAPI_Data(API_URL, Var_Object!!, JSON, ObjectAnimator.ofFloat(Sdk_39_Main.Object("571120-9-102"), View.ROTATION, 360.0f)
            .setDuration(1000),
            object : Api_Status_New {

                // Runs on the main thread: empties the list container, rotates 807100-0-102 to
                // 180° at once, and starts the spinner looping.
                override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, Anim: ObjectAnimator?) {

                    GlobalScope.launch(Dispatchers.Main) {
                        val view: ViewGroup = Sdk_39_Main.Object("807110-9-102") as ViewGroup
                        view.removeAllViews()

                        ObjectAnimator.ofFloat(Sdk_39_Main.Object("807100-0-102"), View.ROTATION, 180f)
                            .setDuration(0)
                            .start()

                        set_Select(Sdk_39_Main.Object("807110-9-102") as ViewGroup, 0)


                        // Anim_9 and Anim_Fb keep the spinner animator so it can be reached after this
                        // callback returns.
                        Anim_9 = Anim
                        Anim_Fb = Anim

                        // Anim_Object gets 1 here, and 0 for the same object on completion and on
                        // error.
                        Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-9-102"), 200, 0, 0, 0, 0, 0)
                        // INFINITE with RESTART and a linear interpolator makes the rotation loop
                        // smoothly until completion or error sets its values to 0 and its duration
                        // to 0.
                        Anim!!.repeatCount = ObjectAnimator.INFINITE
                        Anim.repeatMode = ObjectAnimator.RESTART
                        Anim.interpolator = LinearInterpolator()
                        Anim.start()

                    }

                }

                override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, Anim: ObjectAnimator?) {


                    // The response is cast to a list, and its Leadmessagedata string is parsed
                    // into rows, so a response of any other shape throws here.
                    val _list: ArrayList<Any> = Sdk_39_Lib.JSONArray_To_Array(1, _Get_Object(apiResponse as ArrayList<Any>, "Leadmessagedata") as String?)

                    if (_list.size > 0) {

                        // List_Sort is a plain copy of the parsed order, and nothing sorts it. The
                        // row objects are shared, so the _Set_Object calls below change the
                        // original rows.
                        val List_Sort: ArrayList<Any> = ArrayList()
                        _list.forEach { List_Sort.add(it) }
                        val listRows: ArrayList<Any> = ArrayList()
                        // Keeps only the day part before "T". For example, "D1T10:00" becomes
                        // "D1".
                        var old_val: String = "${_Get_Object((List_Sort[0] as ArrayList<Any>), "Date")}".split("T")[0]

                        // For dates D1, D1, D2 the result is m1, m2, sep(D1), m3, sep(D2). Each
                        // separator follows the messages of its day; the last one comes from after
                        // the loop.
                        for (i in 0 until List_Sort.size) {

                            val _val = "${_Get_Object((List_Sort[i] as ArrayList<Any>), "Date")}".split("T")[0]

                            // a new day starts: add a separator carrying the previous date
                            if (_val != old_val) {
                                val Date_Item: ArrayList<Any> = ArrayList()
                                _Set_Object(Date_Item, "Date", old_val)
                                _Set_Object(Date_Item, "add_grp", 590)
                                // Separators use the 582900/582000 pattern ending in 10. The
                                // closing separator differs only by ending in 20.
                                _Set_Object(Date_Item, "ADD_OBJ_POTOK", "ADD_OBJ_POTOK:582900:807110-9-102&582000&0&10")
                                listRows.add(Date_Item)
                            }



                            // A row counts as a user message unless its Usertext equals the text
                            // "null". The !! throws if _Get_Object returns null.
                            if (_Get_Object(List_Sort[i] as ArrayList<Any>, "Usertext")!! != "null") {
                                _Set_Object(List_Sort[i] as ArrayList<Any>, "add_grp", 592)
                                _Set_Object(List_Sort[i] as ArrayList<Any>, "ADD_OBJ_POTOK", "ADD_OBJ_POTOK:584900:807110-9-102&584000&0&10")
                            } else {
                                _Set_Object(List_Sort[i] as ArrayList<Any>, "add_grp", 591)
                                _Set_Object(List_Sort[i] as ArrayList<Any>, "ADD_OBJ_POTOK", "ADD_OBJ_POTOK:583900:807110-9-102&583000&0&10")
                            }

                            listRows.add(List_Sort[i])

                            // Moving old_val forward on every row means each row is compared with
                            // the one before it, not with the first row.
                            old_val = _val

                        }

                        // Added whenever the list is non-empty, so the last day always gets its
                        // separator.
                        val Last_Date_Item: ArrayList<Any> = ArrayList()
                        _Set_Object(Last_Date_Item, "Date", old_val)
                        _Set_Object(Last_Date_Item, "add_grp", 590)
                        _Set_Object(Last_Date_Item, "ADD_OBJ_POTOK", "ADD_OBJ_POTOK:582900:807110-9-102&582000&0&20")
                        listRows.add(Last_Date_Item)
                        // Turns paging back on for Scroll_9.
                        Load_Data_9 = true
                        // Mode 1 receives the grouped rows. The empty branch below uses mode 2
                        // with the empty list, and the error callback uses mode 2 with null.
                        Create_Load_Object(9, listRows, 1)

                    } else {

                        // An empty history turns 807100-0-102 back from 180° to 0°.
                        GlobalScope.launch(Dispatchers.Main) {
                            ObjectAnimator.ofFloat(Sdk_39_Main.Object("807100-0-102"), View.ROTATION, 180f, 0f)
                                .setDuration(0)
                                .start()
                        }

                        Create_Load_Object(9, _list, 2)

                    }


                    // Runs for both empty and non-empty results: hides 571000-9-102 and sets the
                    // looping animator to values 0 and duration 0.
                    GlobalScope.launch(Dispatchers.Main) {
                        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-9-102"), 200, 0, 0, 0, 0, 0)
                        Anim!!.setFloatValues(0f)
                        Anim.setDuration(0)
                    }

                }

                // Makes 807100-0-102 visible, reports no data in mode 2, and undoes the rotation
                // and spinner in the same way as an empty result.
                override fun Runnable_notifyError(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, Anim: ObjectAnimator?) {

                    Sdk_39_Main.Object("807100-0-102").setVisibility(View.VISIBLE)

                    Create_Load_Object(9, null, 2)

                    GlobalScope.launch(Dispatchers.Main) {
                        ObjectAnimator.ofFloat(Sdk_39_Main.Object("807100-0-102"), View.ROTATION, 180f, 0f)
                            .setDuration(0)
                            .start()
                        Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-9-102"), 200, 0, 0, 0, 0, 0)
                        Anim!!.setFloatValues(0f)
                        Anim.setDuration(0)
                    }
                }


            })

    } else {

        // Runs when slot 639 is already set: refreshes view 9 without calling the API.
        Sdk_39_Main.View_Update(9, null)

    }

}

/**
 * Watches the scroll view passed in for two jobs: showing or hiding the children of 844110-0-164,
 * and loading the next page when the end is near.
 */
var Scroll_9: ScrollViewEx.ScrollViewListener = object : ScrollViewEx.ScrollViewListener {
    override fun onScrollChanged(scrollView: ScrollViewEx?, x: Int, y: Int, oldx: Int, oldy: Int) {
        try {

            // diff is how far the last child's bottom lies below the visible bottom. For example,
            // bottom 5000, height 1800 and scrollY 2500 give diff 700.
            val lastChild: View = scrollView!!.getChildAt(scrollView.childCount - 1) as View
            val diff: Int = lastChild.bottom - (scrollView.height + scrollView.scrollY)

            // Run_Thread keeps one visibility pass from overlapping another. A child stays visible
            // while its running bottom lies between Y(800) above scrollY and Y(1800) below it.
            // Because heights come from layoutParams, each child needs a fixed pixel height.
            if (Run_Thread) {
                Run_Thread = false
                var past_summ = 0
                (Sdk_39_Main.Object("844110-0-164") as ViewGroup).let { group ->

                    (0 until group.childCount).forEach { index ->

                        group.getChildAt(index).let { child ->

                            past_summ += child.layoutParams.height
                            ((past_summ - scrollView.scrollY) - Sdk_39_Main.Y(1800) <= 0 && (past_summ - scrollView.scrollY) + Sdk_39_Main.Y(800) >= 0).let {
                                if (it) child.setVisibility(View.VISIBLE) else child.setVisibility(View.INVISIBLE)
                            }

                        }

                    }

                }
                Run_Thread = true
            }

            // Loads a page only when diff is below Y(800) and Load_Data_9 allows it.
            if (diff < Sdk_39_Main.Y(800) && Load_Data_9) {

                // Cleared before the coroutine starts, so the next scroll events do not ask for
                // the same page again.
                Load_Data_9=false

                GlobalScope.launch(Dispatchers.IO) {

                    ((Sdk_39_Main.Object("844110-0-164") as ViewGroup).getChildAt((Sdk_39_Main.Object("844110-0-164") as ViewGroup).childCount - 1)).let {

                        // start is the number of rows already built, and last is the lesser of
                        // start+30 and the data size. With 45 children and 100 items it builds
                        // rows 45 to 75; with 90 it builds 90 to 100; with 100 it builds nothing.
                        val start=(Sdk_39_Main.Object("844110-0-164") as ViewGroup).childCount
                        val last=if((start+30)>get_Data_All(it).size){get_Data_All(it).size}else{start+30}

                        // Skips the build when the data is empty or every item already has a row.
                        if (last > 0 && start!=get_Data_All(it).size ) {

                            // Removes this listener before building, so scrolling during
                            // Create_Form cannot start another page.
                            scrollView.setOnScrollChanged(null)
                            Sdk_39_Main.Create_Form(-1, get_Data_All(it), 3, start, last, "", null, 2, get_Data_All(it), 209)

                        }
                        // Load_Data_9 stays false here. In this file only a non-empty history load
                        // sets it back to true.
                        Run_Thread=true
                    }
                }

            }


        } catch (e: Throwable) {
        }

    }

}

/**
 * Builds form 128: the name field, the send button, and objects 585 and 571, all sized from
 * 834000-0's height.
 */
fun feedback() {
    Edit_Add(128, 0, 584, "Name:firstname", 89, "834110-0-128&401000-0&200", "829100-0", Sdk_39_Main.Y(90), 17, 0, true)
        .addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // The tag list's items 0 and 14 make the id suffix, and item 1 stores the last line
            // count, so resizing happens only when the count changes.
            override fun afterTextChanged(s: Editable) {

                val edit = Sdk_39_Main.Object("401100-0-128") as EditText
                val list = edit.tag as ArrayList<Any>
                val string = "-${list[0]}-${list[14]}"

                // Slot 275 is set to false on every edit.
                Var_Object?.set(275, false)


                // With several lines, every part grows by lineCount × lineHeight. For example, 3
                // lines of 40 px give 401000 a height of Y(100)+120.
                if (edit.lineCount > 1) {

                    if ((list[1] as Int) != edit.lineCount) {

                        // The new y is worked out from 401050's own current height, so its bottom
                        // moves with the text.
                        Sdk_39_Main.Params("401050$string").y = Sdk_39_Main.Y(50) - Sdk_39_Main.Params("401050$string").height + edit.lineCount * edit.lineHeight
                        Sdk_39_Main.Params("401090$string").y = Sdk_39_Main.Y(100) + edit.lineCount * edit.lineHeight
                        Sdk_39_Main.Params("401100$string").height = Sdk_39_Main.Y(0) + edit.lineCount * edit.lineHeight
                        Sdk_39_Main.Params("401110$string").height = Sdk_39_Main.Y(0) + edit.lineCount * edit.lineHeight
                        Sdk_39_Main.Params("401005$string").height = Sdk_39_Main.Y(50) + edit.lineCount * edit.lineHeight
                        Sdk_39_Main.Params("401000$string").height = Sdk_39_Main.Y(100) + edit.lineCount * edit.lineHeight
                        Sdk_39_Main.Params("401200$string").height = Sdk_39_Main.Y(100) + edit.lineCount * edit.lineHeight
                        Sdk_39_Main.Params("401300$string").height = Sdk_39_Main.Y(100) + edit.lineCount * edit.lineHeight

                        (Sdk_39_Main.Object("401000$string")).requestLayout()
                    }

                    // Stored even when nothing was resized, so the next edit compares against the
                    // current count.
                    list[1] = edit.lineCount
                } else {

                    // Going back to one line restores fixed sizes, but only on the change itself,
                    // so further single-line edits skip the relayout.
                    if ((list[1] as Int) != edit.lineCount) {

                        Sdk_39_Main.Params("401050$string").y = Sdk_39_Main.Y(90) - Sdk_39_Main.Params("401050$string").height
                        Sdk_39_Main.Params("401005$string").height = Sdk_39_Main.Y(90)
                        Sdk_39_Main.Params("401100$string").height = Sdk_39_Main.Y(50)
                        Sdk_39_Main.Params("401110$string").height = Sdk_39_Main.Y(50)
                        Sdk_39_Main.Params("401000$string").height = Sdk_39_Main.Y(140)
                        Sdk_39_Main.Params("401090$string").y = Sdk_39_Main.Y(100)
                        Sdk_39_Main.Params("401200$string").height = Sdk_39_Main.Y(140)
                        Sdk_39_Main.Params("401300$string").height = Sdk_39_Main.Y(140)

                        Sdk_39_Main.Object("401000$string").requestLayout()

                        list[1] = edit.lineCount
                    }
                }

            }

        })

    // The button's position is 834000-0's height minus the navigation bar height minus Y(100).
    Sdk_39_Main.Btn_Add(128, 10, 580, 255, _Selector_Ripple_Sys(View(context)), "834000", (Sdk_39_Main.Params("834000-0").height.toDouble() - Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209))).toInt() - Sdk_39_Main.Y(100), null, true,
        object : Params_Btn {

            override fun Params(view: View) {
            }

            override fun BackgroundResource(view: View, Touch: Boolean) {
            }

            // Closes the keyboard, checks the name field, and sends LeadCreate only if the check
            // passes.
            override fun Click(view: View) {

                Sdk_39_Main.Close_keyboard(activity as Activity)

                // Stays empty unless slot 218 holds a view; in that case it takes item 4 of that
                // view's tag list.
                var List_feed: ArrayList<Any> = ArrayList()
                if (Var_Object?.get(218) != null) {
                    List_feed = (((Var_Object!![218] as View).tag as ArrayList<Any?>)[4] as ArrayList<Any>)
                }

                val Parameters = arrayOf<Any?>("1", "/api/lead/LeadCreate", Create_Data(29, List_feed))
                val JSON = "${String_To_JSONArray(Parameters)}"

                // Slot 737 must hold a list, or this cast throws. It is cleared on every click and
                // collects the fields that failed the check.
                val _list: ArrayList<Any> = Var_Object?.get(737) as ArrayList<Any>
                _list.clear()
                // An empty name adds its label to the list and shows the _DIC(JSON, 256) text in
                // that label.
                if (get_EditText(Sdk_39_Main.Object("401100-0-128"))!!.toString().length == 0) {
                    _list.add(Sdk_39_Main.Object("401090-0-128"))
                    (Sdk_39_Main.Object("401090-0-128") as TextView).setText(_DIC(JSON, 256))
                }

                // If any field failed, Error_Send runs and nothing is sent.
                if (_list.size > 0) {
                    Sdk_39_Main.Error_Send()
                } else {

                    Api_New().getAPI_Data(API_URL, Var_Object!!, JSON, ObjectAnimator.ofFloat(Sdk_39_Main.Object("571120-0-128"), View.ROTATION, 360f).setDuration(1000),
                        object : Api_Status_New {
                            override fun Runnable_notifyLaunch(globalList: ArrayList<*>?, apiRequest: Any?, Anim: ObjectAnimator?) {
                                GlobalScope.launch(Dispatchers.Main) {
                                    Sdk_39_Main.Object("834900-0").setVisibility(View.VISIBLE)
                                    Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-128"), 200, 0, 0, 0, 0, 0)
                                    Anim!!.repeatCount = ObjectAnimator.INFINITE
                                    Anim.repeatMode = ObjectAnimator.RESTART
                                    Anim.interpolator = LinearInterpolator()
                                    Anim.start()
                                }
                            }

                            // Shows the result panel with "Completion" and 257, then stops the
                            // spinner.
                            override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, Anim: ObjectAnimator?) {

                                Show_Panel_Result(128, apiResponse, "Completion", 257)

                                GlobalScope.launch(Dispatchers.Main) {
                                    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-128"), 200, 0, 0, 0, 0, 0)
                                    Anim!!.setFloatValues(0f)
                                    Anim.setDuration(0)
                                }

                            }


                            // Shows the panel with "Error" and 0, hides 834900-0-128, and stops
                            // the spinner.
                            override fun Runnable_notifyError(globalList: ArrayList<*>?, apiResponse: Any?, apiRequest: Any?, Anim: ObjectAnimator?) {

                                Show_Panel_Result(128, apiResponse, "Error", 0)

                                GlobalScope.launch(Dispatchers.Main) {
                                    Sdk_39_Main.Object("834900-0-128").setVisibility(View.INVISIBLE)
                                    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-128"), 200, 0, 0, 0, 0, 0)
                                    Anim!!.setFloatValues(0f)
                                    Anim.setDuration(0)
                                }

                            }

                        })

                }


            }

        })

    // Added invisible, Y(150) above the bottom edge less the navigation bar, which is 50 higher
    // than the button's Y(100) offset.
    Sdk_39_Main.Object_Add(128, 0, 585, null, "834000-0-128&578000-0&0", (Sdk_39_Main.Params("834000-0").height.toDouble() - Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209))).toInt() - Sdk_39_Main.Y(150), null, object : Params {
        override fun Params(view: View?) {
            view!!.visibility = View.INVISIBLE

        }
    })

    // Placed at half of 834000-0's height.
    Sdk_39_Main.Object_Add(128, 0, 571, null, "834000-0-128&571000-0&0", Sdk_39_Main.Params("834000-0").height / 2, null, null)

}
