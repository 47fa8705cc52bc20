/*
 * Fetches the client partner list from the GetPartners endpoint for the current operator and shows
 * it. It is shown either as a filtered list or as the single partner named by Intent_Id, and the
 * functions at the end read the selected partner row back from a view tag. Each Runnable builds a
 * request and hands it to Api_New.getAPI_Data together with a rotation animator and an
 * Api_Status_New callback object. In that object, launch starts the spinner, completion parses the
 * PartnerData string into rows, and error stops the spinner. The runnables share Var_Object slots
 * and the Intent_Id and Intent_Type globals, so the push runnables need Intent_Id set before their
 * request completes.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Lib.String_To_JSONArray
import com.priretra.Lib.String_To_JSONObject
import com.priretra.System._Get_Object
import com.priretra.System.get_Baza
import com.priretra.System.get_ManagerProfil
import com.priretra.Click_Object
import com.priretra.Create_Load_Object
import com.priretra.API_URL
import com.priretra.Intent_Id
import com.priretra.Intent_Type
import com.priretra.Var_Object
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro._DIC
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Loads partners for the list screen once; later runs go straight to View_Update(1, null) without
 * a network call. The guard slot is set before the request is sent, so a second run while the
 * request is pending also only refreshes.
 */
var getPartners = Runnable {
    // slot 631 marks that the partner list was already requested; then only the view is refreshed
    if (Var_Object?.get(631) == null) {
        Var_Object?.set(631, 1)
        try {
            Sdk_39_Main.Clear_Object_Forms(541)
            Sdk_39_Main.Clear_Object_Forms(201)
            // The payload is a list of three values: "12", the endpoint path and an object with
            // the single key operator. The operator is the profile field oper passed through
            // toString().toInt(), so a value that does not parse as Int, including a null chain
            // that becomes "null", throws here and ends in the catch below.
            val data = String_To_JSONArray(arrayOf(
                "12", "/api/client/GetPartners",
                String_To_JSONObject(arrayOf("operator"), arrayOf<Any?>((Var_Object?.let { get_ManagerProfil(it) }?.let { _Get_Object(it, "oper") }).toString().toInt())).toString()
            )).toString()
            // Var_Object!! throws when Var_Object is null, which the same catch handles.
            Api_New()
                .getAPI_Data(
                    API_URL,
                    Var_Object!!,
                    data,
                    ObjectAnimator.ofFloat((Sdk_39_Main.`Object`("571120-1-102")), View.ROTATION, 360f).also {
                        // Turning to 360 degrees over 1000 ms gives one full turn per second;
                        // notifyLaunch later makes that turn repeat.
                        it.duration = 1000
                    }, object : Api_Status_New {
                        override fun Runnable_notifyLaunch(data: ArrayList<*>?, apiRequest: Any?, anim: ObjectAnimator?) {
                            // Views and the animator are changed only inside a Main dispatcher
                            // block, since Android views and ObjectAnimator.start need the main
                            // Looper thread.
                            GlobalScope.launch(Dispatchers.Main) {
                                Sdk_39_Main.`Object`("807110-1-102").visibility = View.INVISIBLE
                                Sdk_39_Main.Anim_Object(1, Sdk_39_Main.`Object`("571000-1-102"), 200, 0, 0, 0, 0, 0)
                                // INFINITE with RESTART and a linear interpolator gives a steady,
                                // endless spin until the completion or error handler changes the
                                // animator.
                                anim!!.repeatCount = ValueAnimator.INFINITE
                                anim.repeatMode = ValueAnimator.RESTART
                                anim.interpolator = LinearInterpolator()
                                anim.start()
                            }
                        }

                        override fun Runnable_notifyCompletion(
                            data: ArrayList<*>?,
                            Data: Any?,
                            apiRequest: Any?,
                            anim: ObjectAnimator?
                        ) {

                            // Data is cast to ArrayList and its PartnerData entry to String;
                            // JSONArray_To_Array turns that string into rows, each read below as a
                            // flat list where a value follows its key.
                            var table = Sdk_39_Lib.JSONArray_To_Array(
                                1,
                                (_Get_Object(Data as ArrayList<Any?>, "PartnerData")) as String
                            )
                            var newtable = ArrayList<Any>()
                            for (i in 0 until table.size) {
                                var item = table.get(i) as ArrayList<Any?>
                                // The flag is the element after the key: in a row [id, 7,
                                // isInInternet, true], indexOf gives 2 and element 3 is "true". If
                                // the key is absent, indexOf gives -1 and element 0 is read
                                // instead, and the cast to String throws if that element is not a
                                // String.
                                var fi = (item.get(
                                    item.indexOf("isInInternet") + 1
                                ) as String)
                                // Only the exact string "true" keeps a row, so case variants such
                                // as "True" are dropped.
                                if (fi == "true") {
                                    newtable.add(item)
                                }
                            }
                            // Create_Load_Object gets the filtered rows with 1 when any remain,
                            // null with 0 when none do, and null with 2 from the error handler.
                            if (newtable.size > 0) {
                                Create_Load_Object(1, newtable, 1)
                            } else {
                                Create_Load_Object(1, null, 0)
                            }
                            GlobalScope.launch(Dispatchers.Main) {
                                Sdk_39_Main.Anim_Object(0, Sdk_39_Main.`Object`("571000-1-102"), 200, 0, 0, 0, 0, 0)
                                // The spin is ended by replacing the animator's target value and
                                // duration with 0 rather than by calling cancel().
                                anim!!.setFloatValues(0f)
                                anim.duration = 0
                            }
                        }

                        // Stops the spinner the same way completion does; Data is not read on this
                        // path.
                        override fun Runnable_notifyError(
                            data: ArrayList<*>?,
                            Data: Any?,
                            apiRequest: Any?,
                            anim: ObjectAnimator?
                        ) {
                            Create_Load_Object(1, null, 2)
                            GlobalScope.launch(Dispatchers.Main) {
                                Sdk_39_Main.Anim_Object(0, Sdk_39_Main.`Object`("571000-1-102"), 200, 0, 0, 0, 0, 0)
                                anim!!.setFloatValues(0f)
                                anim.duration = 0
                            }

                        }

                    })
        } catch (e: Throwable) {
            // Any throw while building or sending the request clears slot 631, so the next run
            // tries the request again instead of only refreshing the view.
            Var_Object?.set(631, null)
        }
    } else {
        // Reached on every run after the first while slot 631 stays set.
        Sdk_39_Main.View_Update(1, null)
    }
}


/**
 * Unlike getPartners, this always sends the request. It opens the partner whose id equals
 * Intent_Id, taken from a push.
 */
var getPartners_push = Runnable {

    try {
        // The number 112 cleared next is the same one passed as the last Create_Form argument
        // below.
        Sdk_39_Main.Clear_Object_Forms(541)
        Sdk_39_Main.Clear_Object_Forms(112)
        var data = String_To_JSONArray(arrayOf(
            "12", "/api/client/GetPartners",
            String_To_JSONObject(arrayOf("operator"), arrayOf<Any?>((Var_Object?.let { get_ManagerProfil(it) }?.let { _Get_Object(it, "oper") }).toString().toInt())).toString()
        )).toString()
        Api_New()
            .getAPI_Data(
                API_URL,
                Var_Object!!,
                data,
                ObjectAnimator.ofFloat((Sdk_39_Main.`Object`("571120-1-102")), View.ROTATION, 360f).also {
                    it.duration = 1000
                }, object : Api_Status_New {
                    override fun Runnable_notifyLaunch(data: ArrayList<*>?, apiRequest: Any?, anim: ObjectAnimator?) {
                        GlobalScope.launch(Dispatchers.Main) {
                            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.`Object`("571000-1-102"), 200, 0, 0, 0, 0, 0)
                            anim!!.repeatCount = ValueAnimator.INFINITE
                            anim.repeatMode = ValueAnimator.RESTART
                            anim.interpolator = LinearInterpolator()
                            anim.start()
                        }
                    }

                    override fun Runnable_notifyCompletion(
                        data: ArrayList<*>?,
                        Data: Any?,
                        apiRequest: Any?,
                        anim: ObjectAnimator?
                    ) {
                        // stays -1 when no partner matches the id from the push
                        var pos = -1
                        var table = Sdk_39_Lib.JSONArray_To_Array(
                            1,
                            (_Get_Object(Data as ArrayList<Any?>, "PartnerData")) as String
                        )
                        // Every row is scanned, and each one whose id equals Intent_Id opens form
                        // 577. Duplicate ids therefore open one form per match, and pos ends at
                        // the last match. An id or Intent_Id that does not parse as Int throws out
                        // of this callback.
                        for (i in 0 until table.size) {
                            var item = table.get(i) as ArrayList<Any?>
                            var Id = _Get_Object(item, "id").toString().toInt()
                            if (Id == Intent_Id!!.toInt()) {
                                pos = i
                                // Form 577 receives a one-row list, passed as both its second and
                                // its ninth argument.
                                var data = ArrayList<Any>()
                                data.add(table.get(i) as ArrayList<Any?>)
                                try {
                                    // A failure while creating the form is swallowed, but pos is
                                    // already set, so the fallback click below is skipped.
                                    Sdk_39_Main.Create_Form(
                                        577,
                                        data,
                                        3,
                                        0,
                                        4,
                                        "ADD_OBJ_POTOK:575900:807110-1-102&575000&200",
                                        null,
                                        2,
                                        data,
                                        112
                                    )
                                } catch (e: Throwable) {
                                }
                            }
                        }
                        // Both intent globals are cleared after the scan whether or not a partner
                        // matched; the error handler leaves them as they are.
                        Intent_Id = null
                        Intent_Type = null
                        GlobalScope.launch(Dispatchers.Main) {
                            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.`Object`("571000-1-102"), 200, 0, 0, 0, 0, 0)
                            anim!!.setFloatValues(0f)
                            anim.duration = 0
                            // With no match, view 804200-1 is clicked through Click_Object, the
                            // same fallback that the error handler and the outer catch use.
                            if (pos == -1) {
                                Click_Object(
                                    Var_Object?.let { get_Baza(it) },
                                    Sdk_39_Main.`Object`("804200-1").id,
                                    Sdk_39_Main.`Object`("804200-1"),
                                    0,
                                    0
                                )
                            }
                        }

                    }

                    override fun Runnable_notifyError(
                        data: ArrayList<*>?,
                        Data: Any?,
                        apiRequest: Any?,
                        anim: ObjectAnimator?
                    ) {
                        GlobalScope.launch(Dispatchers.Main) {
                            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.`Object`("571000-1-102"), 200, 0, 0, 0, 0, 0)
                            anim!!.setFloatValues(0f)
                            anim.duration = 0

                            Click_Object(
                                Var_Object?.let { get_Baza(it) },
                                Sdk_39_Main.`Object`("804200-1").id,
                                Sdk_39_Main.`Object`("804200-1"),
                                0,
                                0
                            )
                        }

                    }

                })
    } catch (e: Throwable) {
        // a request that cannot be set up ends as a failed one: the partners tab opens
        GlobalScope.launch(Dispatchers.Main) { Click_Object(Var_Object?.let { get_Baza(it) }, Sdk_39_Main.`Object`("804200-1").id, Sdk_39_Main.`Object`("804200-1"), 0, 0) }
    }

}

/**
 * Variant of getPartners_push that first adds object 131 and works inside it. Its views use the
 * -0-131 ids, Create_Form gets 131, and no match or an error ends in Close_Form(0, null) instead
 * of a click on 804200-1.
 */
var getPartners_push_on_line = Runnable {
    try {
        Sdk_39_Main.Clear_Object_Forms(541)
        // Screen_Height().div(2) is integer division: 1920 becomes 960, and 1921 also becomes 960.
        Sdk_39_Main.Object_Add(
            131,
            0,
            571,
            null,
            "837000&571000-0&0",
            Sdk_39_Main.Screen_Height().div(2),
            null,
            null
        )

        var data = String_To_JSONArray(arrayOf(
            "12", "/api/client/GetPartners",
            String_To_JSONObject(arrayOf("operator"), arrayOf<Any?>((Var_Object?.let { get_ManagerProfil(it) }?.let { _Get_Object(it, "oper") }).toString().toInt())).toString()
        )).toString()
        Api_New()
            .getAPI_Data(
                API_URL,
                Var_Object!!,
                data,
                ObjectAnimator.ofFloat((Sdk_39_Main.`Object`("571120-0-131")), View.ROTATION, 360f).also {
                    it.duration = 1000
                }, object : Api_Status_New {
                    override fun Runnable_notifyLaunch(data: ArrayList<*>?, apiRequest: Any?, anim: ObjectAnimator?) {
                        GlobalScope.launch(Dispatchers.Main) {
                            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.`Object`("571000-0-131"), 200, 0, 0, 0, 0, 0)
                            // Besides starting the spinner, launch here also calls _DIC(134) on
                            // view 837220-0.
                            Sdk_39_Main.`Object`("837220-0")._DIC(134)
                            anim!!.repeatCount = ValueAnimator.INFINITE
                            anim.repeatMode = ValueAnimator.RESTART
                            anim.interpolator = LinearInterpolator()
                            anim.start()
                        }
                    }

                    override fun Runnable_notifyCompletion(
                        data: ArrayList<*>?,
                        Data: Any?,
                        apiRequest: Any?,
                        anim: ObjectAnimator?
                    ) {
                        // stays -1 when no partner matches the id from the push
                        var pos = -1
                        var table = Sdk_39_Lib.JSONArray_To_Array(
                            1,
                            (_Get_Object(Data as ArrayList<Any?>, "PartnerData")) as String
                        )
                        for (i in 0 until table.size) {
                            var item = table.get(i) as ArrayList<Any?>
                            var Id = _Get_Object(item, "id").toString().toInt()
                            // Matching follows getPartners_push, and a failed Int parse of id or
                            // Intent_Id throws out of this callback in the same way.
                            if (Id == Intent_Id!!.toInt()) {
                                pos = i
                                var data = ArrayList<Any>()
                                data.add(table.get(i) as ArrayList<Any?>)
                                try {
                                    // The form call differs from the push path only in the
                                    // 837110-0-131 name inside the string and in 131 as its last
                                    // argument.
                                    Sdk_39_Main.Create_Form(
                                        577,
                                        data,
                                        3,
                                        0,
                                        4,
                                        "ADD_OBJ_POTOK:575900:837110-0-131&575000&200",
                                        null,
                                        2,
                                        data,
                                        131
                                    )
                                } catch (e: Throwable) {
                                }
                            }
                        }
                        // Cleared after the scan whether or not a partner matched; the error
                        // handler leaves them as they are.
                        Intent_Id = null
                        Intent_Type = null
                        GlobalScope.launch(Dispatchers.Main) {
                            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.`Object`("571000-0-131"), 200, 0, 0, 0, 0, 0)
                            anim!!.setFloatValues(0f)
                            anim.duration = 0

                            // Object 131 stays open when a partner was found, so only a miss
                            // closes it here.
                            if (pos == -1) {
                                Sdk_39_Main.Close_Form(0, null)
                            }
                        }

                    }

                    override fun Runnable_notifyError(
                        data: ArrayList<*>?,
                        Data: Any?,
                        apiRequest: Any?,
                        anim: ObjectAnimator?
                    ) {
                        GlobalScope.launch(Dispatchers.Main) {
                            Sdk_39_Main.Anim_Object(0, Sdk_39_Main.`Object`("571000-0-131"), 200, 0, 0, 0, 0, 0)
                            anim!!.setFloatValues(0f)
                            anim.duration = 0
                            Sdk_39_Main.Close_Form(0, null)
                        }

                    }

                })
    } catch (e: Throwable) {
        // a request that cannot be set up closes form 131, as a failed one does
        GlobalScope.launch(Dispatchers.Main) { Sdk_39_Main.Close_Form(0, null) }
    }

}

/**
 * Opens form 577 for the partner row currently selected through view 218. Its tag list holds the
 * row index at 0 and all rows at 6, so a tag beginning with 2 picks element 2 of the rows list.
 */
fun Partner_R(par: ArrayList<*>?, n: Int, txt: String?) {
    // Casting the slot to View throws if slot 218 is null or holds something else, and the index
    // cast below fails unless element 0 is an Int.
    var table = ((Var_Object?.get(218) as View).tag as ArrayList<*>)
        .get(6) as ArrayList<*>
    var pos = (Var_Object!!.get(218) as View).tag as ArrayList<*>
    var ct = pos.get(0) as Int
    var item = table.get(ct) as ArrayList<*>
    var data = ArrayList<Any>()
    data.add(item)
    var p = (Var_Object!!.get(200) as Int)
    try {
        // Same form call as the push path, but with 818110-0-112 inside the string; any failure is
        // swallowed.
        Sdk_39_Main.Create_Form(
            577,
            data,
            3,
            0,
            4,
            "ADD_OBJ_POTOK:575900:818110-0-112&575000&200",
            null,
            2,
            data,
            112
        )
    } catch (e: Throwable) {
    }
}

/**
 * Sets the text of 818220-0-112 to dictionary entry 134 when the selected row has no startDate key
 * and to 135 when it has one. Slot 890 is passed as the second argument of Load_Dic_Name.
 */
fun Partner_H(par: ArrayList<*>?, n: Int, txt: String?) {
    var table = ((Var_Object?.get(218) as View).tag as ArrayList<*>)
        .get(6) as ArrayList<*>
    var pos = (Var_Object!!.get(218) as View).tag as ArrayList<*>
    var ct = pos.get(0) as Int
    var item = table.get(ct) as ArrayList<*>
    // Only the key's presence is tested, so a startDate entry with a null or empty value still
    // selects 135.
    if (item.indexOf("startDate") == -1) {
        (Sdk_39_Main.`Object`("818220-0-112") as TextView).text =
            Sdk_39_Main.Load_Dic_Name(134, Var_Object!!.get(890) as Int)
    } else {
        (Sdk_39_Main.`Object`("818220-0-112") as TextView).text =
            Sdk_39_Main.Load_Dic_Name(135, Var_Object!!.get(890) as Int)
    }

}
