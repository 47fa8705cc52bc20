/*
 * Loads the client's cheque and bonus history from the GetCheques endpoint, merges both kinds of
 * row into one list in descending key order, and hands it to Create_Load_Object for screen 4. A
 * rotating loader runs from the request's launch callback until completion or error. Only after
 * the list is shown does completion attach Scroll_4, which hides rows far from the viewport and
 * builds the next page of up to 20 rows near the bottom. The flags Run_Thread and Load_Data_4 are
 * shared between these paths, and slot 634 of Var_Object makes the request run only once. CHECK_R
 * separately builds a detail form from the data of the view held in slot 218.
 */
@file:JvmName("HistoryKt")

package com.priretra.Data

import android.animation.ObjectAnimator
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.priretra.API_URL
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Create_Data
import com.priretra.Create_Load_Object
import com.priretra.Lib.String_To_JSONArray
import com.priretra.System._Get_Data
import com.priretra.System._Get_Object
import com.priretra.System._Selector_Oval_Drawable
import com.priretra.System._Selector_Ripple_Sys
import com.priretra.System._Set_Object
import com.priretra.System.get_Data_All
import com.priretra.context
import com.priretra.Var_Object
import com.pelvavio.rupro.Params_Btn
import com.pelvavio.rupro.ScrollViewEx
import com.pelvavio.rupro.Sdk_39_Lib.GetNavigationBarHeight
import com.pelvavio.rupro.Sdk_39_Lib.JSONArray_To_Array
import com.pelvavio.rupro.Sdk_39_Main.Anim_Object
import com.pelvavio.rupro.Sdk_39_Main.Btn_Add
import com.pelvavio.rupro.Sdk_39_Main.Clear_Object_Forms
import com.pelvavio.rupro.Sdk_39_Main.Click_Open_Form
import com.pelvavio.rupro.Sdk_39_Main.Create_Form
import com.pelvavio.rupro.Sdk_39_Main.Object
import com.pelvavio.rupro.Sdk_39_Main.Object_Add
import com.pelvavio.rupro.Sdk_39_Main.Params
import com.pelvavio.rupro.Sdk_39_Main.View_Update
import com.pelvavio.rupro.Sdk_39_Main.Y
import com.pelvavio.rupro._DIC
import java.util.ArrayList
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Built once when the file is loaded, from whatever Var_Object holds then; it stays null if
 * Var_Object is null at that moment.
 */
var Draw_Obj: StateListDrawable? = Var_Object?.let {_Selector_Oval_Drawable(it, "#50000000", "#ffffff")}
var AR_Y_Obj = ArrayList<Any?>()
/**
 * Cleared while Scroll_4 runs its row-visibility pass so that overlapping scroll events skip the
 * pass instead of running it twice.
 */
var Run_Thread = true
/**
 * Paging in Scroll_4 starts only while this is true; both the request below and the paging step
 * clear it before they start work.
 */
var Load_Data_4 = true
var getCheques = object: Runnable {
    override fun run() {
        // Slot 634 acts as a once-only marker: the first run stores 4 there and sends the request,
        // and every later run only calls View_Update(4, null).
        if (Var_Object?.get(634)== null){
            Var_Object?.set(634,4)
            Clear_Object_Forms(204)
            Clear_Object_Forms(304)
            Clear_Object_Forms(114)
            try {
                Load_Data_4 = false
                // The request array holds "19", the GetCheques path, the payload from
                // Create_Data(6, null) and null, and is sent as a JSON string.
                val arrData = String_To_JSONArray(arrayOf("19","/api/client/GetCheques", Create_Data(6,null),null))
                // The one-second 360-degree animator is handed to the API call and comes back as
                // ROTATION in each callback, so launch, completion and error all drive the same
                // loader.
                Api_New().getAPI_Data(API_URL, Var_Object!!,
                    arrData.toString(),
                    ObjectAnimator.ofFloat(Object("571120-4-102"), View.ROTATION, 360f).setDuration(1000),
                    object : Api_Status_New {
                        override fun Runnable_notifyLaunch(globalList: ArrayList<*>?,apiRequest: Any?,ROTATION: ObjectAnimator?) {
                            GlobalScope.launch(Dispatchers.Main) {
                                    Anim_Object(1, Object("571000-4-102"), 200,0,0,0,0,0)
                                    // Repeating it forever keeps the loader spinning for as long
                                    // as the response takes, however long that is.
                                    ROTATION!!.repeatCount = ObjectAnimator.INFINITE
                                    ROTATION.repeatMode = ObjectAnimator.RESTART
                                    ROTATION.interpolator = LinearInterpolator()
                                    ROTATION.start()
                            }
                        }
                        override fun Runnable_notifyCompletion(globalList: ArrayList<*>?, Response: Any?,apiRequest: Any?,ROTATION: ObjectAnimator?) {
                            // The response is a list of two lists: element 0 holds the cheques and
                            // element 1 holds the bonuses.
                            var chequeRows = (Response as ArrayList<*>)[0] as ArrayList<Any?>
                            var bonusRows = Response[1] as ArrayList<Any?>
                            // A non-empty result carries its rows as a JSON string under
                            // "ChequeData" or "CardBonuses", and that string replaces the wrapper
                            // with the parsed rows.
                            if (chequeRows.size > 0) chequeRows = JSONArray_To_Array(1, _Get_Object(chequeRows, "ChequeData") as String?)
                            if (bonusRows.size > 0) bonusRows = JSONArray_To_Array(1, _Get_Object(bonusRows, "CardBonuses") as String?)
                            val temp: ArrayList<Any?> = ArrayList()
                            val listDataHistory:ArrayList<Any?> = ArrayList()
                            val sortKeys : ArrayList<String> = ArrayList()

                            for(i in 0 until chequeRows.size){
                                temp.add(chequeRows[i])
                                // Each row is tagged with its group (578 for cheques, 588 for
                                // bonuses) and a layout string, and that group goes into the sort
                                // key so cheques and bonuses can be told apart later.
                                _Set_Object(chequeRows[i] as ArrayList<Any?>, "add_grp", 578)
                                _Set_Object(chequeRows[i] as ArrayList<Any?>, "ADD_OBJ_POTOK", "ADD_OBJ_POTOK:576900:807110-4-102&576000&" + "0" + "&30")
                                //Sort Object
                                sortKeys.add(_Get_Object(chequeRows[i] as ArrayList<Any?>, "Date").toString() + "&" + _Get_Object(chequeRows[i] as ArrayList<Any?>, "Id") + "&578")
                            }
                            for(i in 0 until bonusRows.size){
                                temp.add(bonusRows[i])
                                _Set_Object(bonusRows[i] as ArrayList<Any?>, "add_grp", 588)
                                _Set_Object(bonusRows[i] as ArrayList<Any?>, "ADD_OBJ_POTOK", "ADD_OBJ_POTOK:580900:807110-4-102&580000&" + 0 + "&30")
                                //Sort Object
                                sortKeys.add(_Get_Object(bonusRows[i] as ArrayList<Any?>, "BonusTime").toString() + "&" + _Get_Object(bonusRows[i] as ArrayList<Any?>, "Id") + "&588")
                            }
                            //END ADD Mass

                            //Sort Tabel
                            Collections.sort(sortKeys, Collections.reverseOrder())
                            val groupHeader: ArrayList<Any?> = ArrayList()
                            _Set_Object(groupHeader, "add_grp", 597)
                            _Set_Object(groupHeader, "ADD_OBJ_POTOK","ADD_OBJ_POTOK:571900:807110-4-102&571000&" + 0 + "&30")

                            //Собираем объекты в порядке отсортированных ключей
                            var y = 0
                            // The keys were sorted in reverse string order, so "2024-05-02&7&578"
                            // comes before "2024-05-01&9&588"; this puts the newest first only
                            // when Date and BonusTime compare correctly as text.
                            for(i in 0 until sortKeys.size) {
                                val s: Array<String> = sortKeys[i].split("&").toTypedArray()
                                // This matches the Id after the first "&" and the add_grp after the
                                // second against every collected row, so a cheque and a bonus sharing
                                // an Id are each added once. A Date or BonusTime containing "&" would
                                // shift the split.
                                for(q in 0 until sortKeys.size) if(s[1] == _Get_Object(temp[q] as ArrayList<Any?>, "Id") && s[2] == _Get_Object(temp[q] as ArrayList<Any?>, "add_grp").toString()) { listDataHistory.add(temp[q]);
                                    y +=1
                                    if (y == 30) y = 0
                                }
                            }
                            // The third argument selects the outcome: 1 with rows, 0 for an empty
                            // history; the error callback passes 2.
                            if (listDataHistory.size > 0) Create_Load_Object(4, listDataHistory, 1)
                            else Create_Load_Object(4, null, 0)

                            //Показываем список и останавливаем анимацию загрузки
                            GlobalScope.launch(Dispatchers.Main) {
                                Object("807110-4-102").visibility = View.VISIBLE
                                Anim_Object(0, Object("571000-4-102"),200,0,0,0,0,0)
                                // The loader is not cancelled; its values shrink to a single 0
                                // with zero duration, so later repeats leave it at rest.
                                ROTATION!!.setFloatValues(0f)
                                ROTATION.setDuration(0)

                                // Attaching the listener only here means it never runs before the
                                // list rows exist.
                                val lvScroll: ScrollViewEx =  Object("807100-0-102") as ScrollViewEx
                                //Scroll View
                                lvScroll.setOnScrollChanged(Scroll_4)
                            }
                        }
                        override fun Runnable_notifyError(globalList: ArrayList<*>?,Response: Any?,apiRequest: Any?,ROTATION: ObjectAnimator?) {
                            Create_Load_Object(4, null, 2)
                            GlobalScope.launch(Dispatchers.Main) {
                                Anim_Object(0, Object("571000-4-102"),200,0,0,0,0,0)
                                ROTATION!!.setFloatValues(0f)
                                ROTATION.setDuration(0)
                            }
                        }
                    })
            }catch(e: Throwable){ }
        }else { View_Update(4, null) }
    }
}
//Показывает только строки рядом с видимой областью и подгружает следующие при прокрутке вниз
var Scroll_4: ScrollViewEx.ScrollViewListener = object : ScrollViewEx.ScrollViewListener {
    override fun onScrollChanged(scroll: ScrollViewEx?, x :Int, y:Int, oldl:Int, oldt:Int){
            try {
                // diff is how far the last child's bottom lies below the visible bottom edge; it
                // falls toward 0 as the user nears the end.
                val View_bottom = scroll!!.getChildAt(scroll.getChildCount() - 1)
                val diff = View_bottom!!.bottom - (scroll.height + scroll.scrollY)
                if (Run_Thread) {
                    Run_Thread = false; var rowBottom = 0
                    val group = Object("807110-4-102") as ViewGroup
                    for (i in 0 until group.childCount) {
                        val rowView = group.getChildAt(i)
                        // Adding up each row's layout height gives each row's bottom edge, which
                        // assumes the rows are stacked from the top with no gaps.
                        rowBottom += rowView.layoutParams.height
                        // A row stays visible while its bottom lies between scrollY - Y(1800) and
                        // scrollY + Y(2200); with scrollY 5000, a row ending at 3000 is hidden
                        // only if Y(1800) is under 2000.
                        if (rowBottom - scroll.scrollY - Y(2200) <= 0 && rowBottom - scroll.scrollY + Y(1800) >= 0) rowView.visibility = View.VISIBLE
                        else rowView.visibility = View.INVISIBLE
                    }
                    Run_Thread = true
                }
                //OnScrollChange
                if (diff < Y(800) && Load_Data_4) {
                    // The flag is cleared before launching so that further scroll events cannot
                    // start a second page while this one is being built.
                    Load_Data_4 = false
                    GlobalScope.launch(Dispatchers.IO) {
                        val lastRow = (Object("807110-4-102") as ViewGroup).getChildAt((Object("807110-4-102") as ViewGroup).childCount - 1)
                        val shownCount = (Object("807110-4-102") as ViewGroup).childCount
                        // pageEnd is capped at the full list size: with 30 rows shown, a list of
                        // 100 gives 50 and a list of 45 gives 45.
                        val pageEnd = (if (shownCount + 20 > get_Data_All(lastRow).size) get_Data_All(lastRow).size else shownCount + 20)
                        if (shownCount != get_Data_All(lastRow).size) {
                            // The listener is detached before the next rows are built, so
                            // scrolling cannot re-enter it while Create_Form works on form 304.
                            scroll.setOnScrollChanged(null)
                            Create_Form(-1, get_Data_All(lastRow), 3, shownCount, pageEnd, "", null, 2, get_Data_All(lastRow),304)
                        }
                        Run_Thread = true
                    }
                }
            } catch(e: Throwable){ }
        }
    }
/**
 * The arr, ind and obj parameters are not read; all input comes from the view stored in Var_Object
 * slot 218, and any exception ends the call silently.
 */
fun CHECK_R(arr: ArrayList<*>?, ind: Int, obj: String?){ try{
        Object_Add(114,0,579,Var_Object!!._DIC(229).toString() + _Get_Object(_Get_Data(Var_Object?.get(218) as View), "Number") + "&577030" ,"820000-0-114&577000-0&0", Y(120),null,null)
        Anim_Object(1, Object("577000-0-114"), 200, 0, 0, 0, 0, 0)
        // The button height is the height of "820000-0" minus the navigation bar height and
        // Y(100); clicking it clears form 128 before opening form 11.
        Btn_Add(114,11,580,226,_Selector_Ripple_Sys(View(context)),"820000", (Params("820000-0").height.toDouble() - GetNavigationBarHeight(context, Var_Object?.get(209))).toInt() - Y(100),null,true,object : Params_Btn {
            override fun Click(v: View){ Clear_Object_Forms(128); Click_Open_Form(v,11) }
            override fun Params(v: View){} override fun BackgroundResource(v: View, resId: Boolean) { } })
        // This blocks the calling thread for half a second before the detail rows are read and
        // built.
        Thread.sleep(500)
        // Element 4 of the view's tag is a flat key/value list; the value just after "Items" is a
        // JSON string. If the key is missing, indexOf returns -1 and element 0 is read instead.
        val listDataHistory = JSONArray_To_Array(1, (((Var_Object!!.get(218) as View).tag as ArrayList<*>)[4] as ArrayList<*>).let { it[it.indexOf("Items") + 1] } as String)
        // The argument positions that the scroll listener fills with shownCount and pageEnd get 0
        // and 3 here.
        Create_Form(551, listDataHistory, 2, 0, 3,"ADD_OBJ_POTOK:559990:820110-0-114&559000&-6&50",null,2, listDataHistory ,114)
    }catch(e: Throwable){ }
}
