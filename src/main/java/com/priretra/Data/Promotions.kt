/*
 * Loads promotion campaigns from the GetCampaigns endpoint and shows them in one of several screen
 * forms. Each entry point builds the same three-part request body, creates a rotation animator on
 * a spinner view, and passes both to Api_New.getAPI_Data with an Api_Status_New callback. The
 * launch callback shows an overlay object and starts the rotation. The completion and error
 * callbacks hide the overlay, stop the rotation and then branch: getPromotions and
 * Promotions_for_point hand the whole list to Create_Load_Object, while the two push variants open
 * only the campaign matching Intent_Id and then clear Intent_Id and Intent_Type. State is shared
 * through Var_Object slots (632, 250, 218), Time_load and the Intent globals.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Click_Object
import com.priretra.Create_Load_Object
import com.priretra.API_URL
import com.priretra.Intent_Id
import com.priretra.Intent_Type
import com.priretra.Time_load
import com.priretra.Var_Object
import com.priretra.Lib.String_To_JSONArray
import com.priretra.Lib.String_To_JSONObject
import com.priretra.System._Get_Object
import com.priretra.System.get_Baza
import com.priretra.System.get_ClientID
import com.priretra.System.get_Data
import com.priretra.System.get_ManagerProfil
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro._DIC
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Runnable that reloads the campaign list for the current client into form 2, guarded so that only
 * one request is in flight at a time.
 */
var getPromotions = object : Runnable {
    override fun run() {
        // Slot 632 marks a promotions request already in progress
        if (Var_Object?.get(632) == null) {
            // The slot is set before any other work, so a second run during this request takes the
            // else branch and only calls View_Update(2, null). If setup fails, the catch below
            // resets the slot to null so a later run can try again.
            Var_Object?.set(632, 2)
            try {
                // Records the start of this load in milliseconds.
                Time_load = System.currentTimeMillis()
                // Forms 540, 541, 202 and 603 are cleared, and slot 250 is reset to 0, before the
                // request is built, so results from an earlier load are not mixed with the new
                // list.
                Sdk_39_Main.Clear_Object_Forms(540)
                Sdk_39_Main.Clear_Object_Forms(541)
                Var_Object?.set(250, 0 as Any?)
                Sdk_39_Main.Clear_Object_Forms(202)
                Sdk_39_Main.Clear_Object_Forms(603)
                // Builds a JSON array of "13", the endpoint path and a JSON object. The key and
                // value arrays line up by index: index 0 pairs "operator" with the profile's
                // "oper" field, and index 1 pairs "client" with the client id. Array(2) only
                // yields indices 0 and 1, so the else branches never run. The "oper" value is
                // rendered to text and then parsed with toInt(), so a missing field (the text
                // "null") or a non-numeric one throws here, and the catch resets slot 632.
                var data_post = "${
                    String_To_JSONArray(arrayOf(
                        13.toString(),
                        "/api/client/GetCampaigns",
                        "${
                            String_To_JSONObject(
                                Array(2) { d ->
                                    when (d) {
                                        0 -> "operator"
                                        1 -> "client"
                                        else -> ""
                                    }
                                },
                                Array(2) { d ->
                                    when (d) {
                                        0 -> "${_Get_Object(
                                            get_ManagerProfil(Var_Object!!),
                                            "oper"
                                        )}".toInt()

                                        1 -> get_ClientID(Var_Object!!)
                                        else -> ""
                                    }
                                }
                            )
                        }"
                    ))
                }"

                // The spinner image sits inside overlay 571000-2-102, which the callbacks show and
                // hide.
                val spinnerView = Sdk_39_Main.Object("571120-2-102");
                // With a single target value, ObjectAnimator starts from the view's current
                // rotation and turns it to 360 degrees.
                val spinnerRotation = ObjectAnimator.ofFloat(spinnerView, View.ROTATION, 360f)
                // One full turn takes 1000 ms. The launch callback makes it repeat.
                spinnerRotation.duration = 1000

                // getAPI_Data receives the body, the spinner animator and the callback object.
                // Each callback acts on the objectAnimator it is handed and force-unwraps it, so a
                // null animator there throws.
                var api = Api_New()
                api.getAPI_Data(API_URL, Var_Object!!, data_post, spinnerRotation, object :
                    Api_Status_New {
                    // On error, the list area is told to show its error state (third argument 2,
                    // versus 1 for data and 0 for an empty list). This call is made directly on
                    // the callback's thread, before the main-thread block below runs.
                    override fun Runnable_notifyError(
                        data: ArrayList<*>?,
                        resp: Any?,
                        apiRequest: Any?,
                        objectAnimator: ObjectAnimator?
                    ) {
                        Create_Load_Object(
                            2,
                            null,
                            2
                        )
                        // View changes are launched on the main dispatcher. Anim_Object mode 0 is
                        // used on error and completion, and mode 1 on launch, for the same overlay
                        // with 200.
                        GlobalScope.launch(Dispatchers.Main) {
                            Sdk_39_Main.Anim_Object(
                                0,
                                Sdk_39_Main.Object("571000-2-102"),
                                200,
                                0,
                                0,
                                0,
                                0,
                                0
                            )
                            // Stop the animation
                            objectAnimator!!.setFloatValues(0f)
                            objectAnimator!!.setDuration(0L) // Set duration to 0 to stop it immediately
                        }
                    }

                    // Runs when the request starts.
                    override fun Runnable_notifyLaunch(
                        data: ArrayList<*>?,
                        apiRequest: Any?,
                        objectAnimator: ObjectAnimator?
                    ) {
                        GlobalScope.launch(Dispatchers.Main) {
                            // Visibility 4 is View.INVISIBLE: view 807110-2-102 is hidden for the
                            // load but keeps its layout space.
                            Sdk_39_Main.Object("807110-2-102").visibility = 4
                            Sdk_39_Main.Anim_Object(
                                1,
                                Sdk_39_Main.Object("571000-2-102"),
                                200,
                                0,
                                0,
                                0,
                                0,
                                0
                            )
                            // Start the animation
                            objectAnimator!!.setRepeatCount(ObjectAnimator.INFINITE)
                            // RESTART together with INFINITE repeats the same 1000 ms turn, and
                            // the linear interpolator keeps its speed constant. The animator is
                            // started only after these settings are applied.
                            objectAnimator!!.setRepeatMode(ObjectAnimator.RESTART)
                            objectAnimator!!.setInterpolator(LinearInterpolator())
                            objectAnimator!!.start()
                        }
                    }

                    // resp is cast to ArrayList, and its "CampaignData" entry is read as a JSON
                    // string and converted to a list of campaigns. A response of another type
                    // throws a ClassCastException inside this callback.
                    override fun Runnable_notifyCompletion(
                        data: ArrayList<*>?,
                        resp: Any?,
                        apiRequest: Any?,
                        objectAnimator: ObjectAnimator?
                    ) {
                        var data_response = Sdk_39_Lib.JSONArray_To_Array(
                            1,
                            _Get_Object(resp as ArrayList<Any?>, "CampaignData") as String?
                        )
                        // A non-empty result is passed with mode 1. Otherwise null is passed with
                        // mode 0. For example, 3 campaigns give Create_Load_Object(2, list, 1),
                        // and an empty array gives (2, null, 0).
                        if (data_response.size > 0)
                            Create_Load_Object(
                                2,
                                data_response,
                                1
                            )
                        else
                            Create_Load_Object(
                                2,
                                null,
                                0
                            )
                        // Hides the overlay and stops the spinner only after the list has been
                        // handed over.
                        GlobalScope.launch(Dispatchers.Main) {
                            Sdk_39_Main.Anim_Object(
                                0,
                                Sdk_39_Main.Object("571000-2-102"),
                                200,
                                0,
                                0,
                                0,
                                0,
                                0
                            )
                            // Stop the animation
                            objectAnimator!!.setFloatValues(0f)
                            objectAnimator!!.setDuration(0L) // Set duration to 0 to stop it immediately
                        }
                    }
                })
            } catch (ex: Throwable) {
                Var_Object?.set(632, null)
            }
        } else
            Sdk_39_Main.View_Update(2, null)
    }
}

/**
 * Requests the same campaign list and opens only the campaign whose id equals Intent_Id. Unlike
 * getPromotions, it neither checks nor sets slot 632.
 */
var getPromotions_push = object : Runnable {
    // Runs without the slot-632 guard, so overlapping runs each send their own request.
    override fun run() {
        try {
            Time_load = System.currentTimeMillis()
            Sdk_39_Main.Clear_Object_Forms(540)
            Sdk_39_Main.Clear_Object_Forms(541)
            Var_Object?.set(250, 0 as Any?)
            Sdk_39_Main.Clear_Object_Forms(202)
            // Form 112 is cleared here instead of 603. Form 112 is also the last argument of the
            // Create_Form call in the completion callback, so a form left by a previous push is
            // removed first.
            Sdk_39_Main.Clear_Object_Forms(112)
            // Same request body as getPromotions. Any exception while building it is swallowed by
            // the empty catch at the end of run, and nothing is sent.
            var data_post = "${
                String_To_JSONArray(arrayOf(
                    13.toString(),
                    "/api/client/GetCampaigns",
                    "${
                        String_To_JSONObject(
                            Array(2) { d ->
                                when (d) {
                                    0 -> "operator"
                                    1 -> "client"
                                    else -> ""
                                }
                            },
                            Array(2) { d ->
                                when (d) {
                                    0 -> "${_Get_Object(
                                        get_ManagerProfil(Var_Object!!),
                                        "oper"
                                    )}".toInt()

                                    1 -> get_ClientID(Var_Object!!)
                                    else -> ""
                                }
                            }
                        )
                    }"
                ))
            }"

            val spinnerView = Sdk_39_Main.Object("571120-2-102");
            val spinnerRotation = ObjectAnimator.ofFloat(spinnerView, View.ROTATION, 360f)
            spinnerRotation.duration = 1000

            // Unlike getPromotions, no callback here calls Create_Load_Object. The result is shown
            // either as a single campaign form or by falling back to a click on 804200-2.
            var api = Api_New()
            api.getAPI_Data(API_URL, Var_Object!!, data_post, spinnerRotation, object :
                Api_Status_New {
                // On error, no campaign can be matched, so after the spinner stops the code
                // performs the same click on 804200-2 that the completion callback uses when no id
                // matches.
                override fun Runnable_notifyError(
                    data: ArrayList<*>?,
                    resp: Any?,
                    apiRequest: Any?,
                    objectAnimator: ObjectAnimator?
                ) {
                    GlobalScope.launch(Dispatchers.Main) {
                        Sdk_39_Main.Anim_Object(
                            0,
                            Sdk_39_Main.Object("571000-2-102"),
                            200,
                            0,
                            0,
                            0,
                            0,
                            0
                        )
                        // Stop the animation
                        objectAnimator!!.setFloatValues(0f)
                        objectAnimator!!.setDuration(0L) // Set duration to 0 to stop it immediately
                        // Click_Object is given the base from Var_Object, plus the view 804200-2
                        // and that view's own id.
                        Click_Object(get_Baza(Var_Object!!), Sdk_39_Main.Object("804200-2").id, Sdk_39_Main.Object("804200-2"),0,0)
                    }
                }

                // Unlike getPromotions, this callback leaves 807110-2-102 visible.
                override fun Runnable_notifyLaunch(
                    data: ArrayList<*>?,
                    apiRequest: Any?,
                    objectAnimator: ObjectAnimator?
                ) {
                    GlobalScope.launch(Dispatchers.Main) {
                        Sdk_39_Main.Anim_Object(
                            1,
                            Sdk_39_Main.Object("571000-2-102"),
                            200,
                            0,
                            0,
                            0,
                            0,
                            0
                        )
                        // Start the animation
                        objectAnimator!!.setRepeatCount(ObjectAnimator.INFINITE)
                        objectAnimator!!.setRepeatMode(ObjectAnimator.RESTART)
                        objectAnimator!!.setInterpolator(LinearInterpolator())
                        objectAnimator!!.start()
                    }
                }

                override fun Runnable_notifyCompletion(
                    data: ArrayList<*>?,
                    resp: Any?,
                    apiRequest: Any?,
                    objectAnimator: ObjectAnimator?
                ) {
                    var data_response = Sdk_39_Lib.JSONArray_To_Array(
                        1,
                        _Get_Object(resp as ArrayList<Any?>, "CampaignData") as String?
                    )
                    // Set only when at least one campaign id equals Intent_Id. It decides the
                    // fallback click on the main thread.
                    var in_list = false
                    // For an empty response, 0..-1 is an empty range: the loop body never runs,
                    // in_list stays false, and the fallback click is made.
                    for (i in 0..data_response.size - 1) {
                        // Each id is rendered to text and parsed, so a numeric value 42 and the
                        // string "42" both give 42.
                        val id_promotion =
                            "${_Get_Object(data_response.get(i) as ArrayList<Any?>, "id")}".toInt()
                        // Intent_Id must be non-null and numeric when the response arrives. Each
                        // campaign "id" is parsed from its string form, so a non-numeric id throws
                        // here.
                        if (id_promotion == Intent_Id!!.toInt()) {
                            in_list = true
                            // The matching campaign is wrapped in a one-element list and passed
                            // twice to Create_Form. Every matching entry is opened, so two
                            // campaigns with the same id open two forms.
                            val ttt: ArrayList<ArrayList<Any?>> = ArrayList()
                            ttt.add(data_response.get(i) as ArrayList<Any?>)
                            // Exceptions from Create_Form are swallowed. in_list is already true
                            // at that point, so no fallback click follows a failed form.
                            try {
                                Sdk_39_Main.Create_Form(
                                    577,
                                    ttt,
                                    3,
                                    0,
                                    4,
                                    "ADD_OBJ_POTOK:575900:807110-2-102&575000&200",
                                    null,
                                    2,
                                    ttt,
                                    112
                                )
                            } catch (t: Throwable) {

                            }
                        }
                    }
                    // The push target is cleared on the callback's thread, before the main-thread
                    // block runs. If the loop throws, these lines and the block below are skipped
                    // and the exception leaves the callback.
                    Intent_Id = null
                    Intent_Type = null
                    GlobalScope.launch(Dispatchers.Main) {
                        Sdk_39_Main.Anim_Object(
                            0,
                            Sdk_39_Main.Object("571000-2-102"),
                            200,
                            0,
                            0,
                            0,
                            0,
                            0
                        )
                        // Stop the animation
                        objectAnimator!!.setFloatValues(0f)
                        objectAnimator!!.setDuration(0L) // Set duration to 0 to stop it immediately
                        // Taken only when nothing matched, including the empty-list case.
                        if (!in_list)
                            Click_Object(get_Baza(Var_Object!!), Sdk_39_Main.Object("804200-2").id, Sdk_39_Main.Object("804200-2"),0,0)

                    }
                }
            })
        } catch (ex: Throwable) {
        }
    }
}


/**
 * Variant of getPromotions_push that first adds its own container object 131 and opens the
 * matching campaign inside it. It closes a form when the campaign is not found or the request
 * fails.
 */
var getPromotions_push_on_line = object : Runnable {
    override fun run() {
        try {
            Time_load = System.currentTimeMillis()
            Sdk_39_Main.Clear_Object_Forms(540)
            Sdk_39_Main.Clear_Object_Forms(541)
            // Unlike the other two Runnables, no Clear_Object_Forms call for 202 or 112 is made
            // here.
            Var_Object?.set(250, 0 as Any?)

            // Adds object 131 built from "837000&571000-0&0", passing half the screen height, for
            // example 960 for a 1920-pixel screen. The spinner and overlay ids below end in -131
            // and refer to this object, so this call must come first.
            Sdk_39_Main.Object_Add(
                131,
                0,
                571,
                null,
                "837000&571000-0&0",
                Sdk_39_Main.Screen_Height() / 2,
                null,
                null
            )
            // If Var_Object is null, the template yields "null" and toInt() throws. The empty
            // catch below then drops the whole run.
            var data_post = "${
                String_To_JSONArray(arrayOf(
                    13.toString(),
                    "/api/client/GetCampaigns",
                    "${
                        String_To_JSONObject(
                            Array(2) { d ->
                                when (d) {
                                    0 -> "operator"
                                    1 -> "client"
                                    else -> ""
                                }
                            },
                            Array(2) { d ->
                                when (d) {
                                    0 -> "${Var_Object?.let { get_ManagerProfil(it) }?.let {
                                        _Get_Object(it, "oper")
                                    }}".toInt()

                                    1 -> Var_Object?.let { get_ClientID(it) }
                                    else -> ""
                                }
                            }
                        )
                    }"
                ))
            }"

            // Spinner inside the overlay of object 131, not the one on form 2 used by the other
            // Runnables.
            val spinnerView = Sdk_39_Main.Object("571120-0-131");
            val spinnerRotation = ObjectAnimator.ofFloat(spinnerView, View.ROTATION, 360f)
            spinnerRotation.duration = 1000

            var api = Api_New()
            // Var_Object is force-unwrapped here, so a null Var_Object throws even if the body
            // above had been built. The empty catch drops that too.
            api.getAPI_Data(API_URL, Var_Object!!, data_post, spinnerRotation, object :
                Api_Status_New {
                override fun Runnable_notifyError(
                    data: ArrayList<*>?,
                    resp: Any?,
                    apiRequest: Any?,
                    objectAnimator: ObjectAnimator?
                ) {
                    // On failure, Close_Form(0, null) runs after the spinner stops.
                    GlobalScope.launch(Dispatchers.Main) {
                        Sdk_39_Main.Anim_Object(
                            0,
                            Sdk_39_Main.Object("571000-0-131"),
                            200,
                            0,
                            0,
                            0,
                            0,
                            0
                        )
                        // Stop the animation
                        objectAnimator!!.setFloatValues(0f)
                        objectAnimator!!.setDuration(0L) // Set duration to 0 to stop it immediately
                        Sdk_39_Main.Close_Form(0,null)
                    }
                }

                override fun Runnable_notifyLaunch(
                    data: ArrayList<*>?,
                    apiRequest: Any?,
                    objectAnimator: ObjectAnimator?
                ) {
                    GlobalScope.launch(Dispatchers.Main) {
                        Sdk_39_Main.Anim_Object(
                            1,
                            Sdk_39_Main.Object("571000-0-131"),
                            200,
                            0,
                            0,
                            0,
                            0,
                            0
                        )

                        // Calls the _DIC extension with 1002 on view 837220-0 while the request is
                        // pending.
                        Sdk_39_Main.Object("837220-0")._DIC(1002)

                        // Start the animation
                        objectAnimator!!.setRepeatCount(ObjectAnimator.INFINITE)
                        objectAnimator!!.setRepeatMode(ObjectAnimator.RESTART)
                        objectAnimator!!.setInterpolator(LinearInterpolator())
                        objectAnimator!!.start()
                    }
                }

                // Same matching rules as getPromotions_push: numeric ids, every match opened, and
                // Create_Form errors swallowed. The difference is that forms are created in object
                // 131 with an "837110-0-131" reference.
                override fun Runnable_notifyCompletion(
                    data: ArrayList<*>?,
                    resp: Any?,
                    apiRequest: Any?,
                    objectAnimator: ObjectAnimator?
                ) {
                    var data_response = Sdk_39_Lib.JSONArray_To_Array(
                        1,
                        _Get_Object(resp as ArrayList<Any?>, "CampaignData") as String?
                    )
                    var in_list = false
                    for (i in 0..data_response.size - 1) {
                        val id_promotion =
                            "${_Get_Object(data_response.get(i) as ArrayList<Any?>, "id")}".toInt()
                        // Intent_Id must be non-null and numeric here, and each campaign "id" must
                        // parse as an Int.
                        if (id_promotion == Intent_Id!!.toInt()) {
                            in_list = true
                            val ttt: ArrayList<ArrayList<Any?>> = ArrayList()
                            ttt.add(data_response.get(i) as ArrayList<Any?>)
                            try {
                                Sdk_39_Main.Create_Form(
                                    577,
                                    ttt,
                                    3,
                                    0,
                                    4,
                                    "ADD_OBJ_POTOK:575900:837110-0-131&575000&200",
                                    null,
                                    2,
                                    ttt,
                                    131
                                )
                            } catch (t: Throwable) {

                            }
                        }
                    }
                    // Cleared after the loop and before the main-thread block, as in
                    // getPromotions_push.
                    Intent_Id = null
                    Intent_Type = null
                    GlobalScope.launch(Dispatchers.Main) {
                        Sdk_39_Main.Anim_Object(
                            0,
                            Sdk_39_Main.Object("571000-0-131"),
                            200,
                            0,
                            0,
                            0,
                            0,
                            0
                        )
                        // Stop the animation
                        objectAnimator!!.setFloatValues(0f)
                        objectAnimator!!.setDuration(0L) // Set duration to 0 to stop it immediately
                        // When no campaign matched, the form is closed instead of clicking
                        // 804200-2.
                        if (!in_list)
                            Sdk_39_Main.Close_Form(0,null)
                    }
                }
            })
        } catch (ex: Throwable) {
        }
    }
}

/**
 * Loads the campaigns for one point of sale into container object 130. The point is taken from the
 * view stored in Var_Object slot 218. There is no try block, so any failure while building or
 * sending the request reaches the caller.
 */
fun Promotions_for_point() {
    val id = Var_Object?.get(218)
    // Slot 218 must hold a View. A null or a value of another type makes this cast throw before
    // anything is added.
    val view_point = id as View
    // Adds container 130 at half the screen height. The spinner, overlay and result ids below all
    // end in -130.
    Sdk_39_Main.Object_Add(
        130,
        0,
        571,
        null,
        "836000&571000-0&0",
        Sdk_39_Main.Screen_Height() / 2,
        null,
        null
    )

    // Same body shape as the client requests, but the second key is "pos" and its value is the
    // "Id" field of the point view's data. "oper" must still parse as an Int.
    var data_post = "${
        String_To_JSONArray(arrayOf(
            13.toString(),
            "/api/client/GetCampaigns",
            "${
                String_To_JSONObject(
                    Array(2) { d ->
                        when (d) {
                            0 -> "operator"
                            1 -> "pos"
                            else -> ""
                        }
                    },
                    Array(2) { d ->
                        when (d) {
                            0 -> "${_Get_Object(
                                get_ManagerProfil(Var_Object!!),
                                "oper"
                            )}".toInt()

                            1 -> _Get_Object(get_Data(view_point as View), "Id")
                            else -> ""
                        }
                    }
                )
            }"
        ))
    }"

    val spinnerView = Sdk_39_Main.Object("571120-0-130");
    val spinnerRotation = ObjectAnimator.ofFloat(spinnerView, View.ROTATION, 360f)
    spinnerRotation.duration = 1000

    // Follows the getPromotions flow, with Create_Load_Object targeting 130 instead of 2.
    var api = Api_New()
    api.getAPI_Data(API_URL, Var_Object!!, data_post, spinnerRotation, object :
        Api_Status_New {
        // Error state (mode 2) for container 130, set before the spinner stops.
        override fun Runnable_notifyError(
            data: ArrayList<*>?,
            resp: Any?,
            apiRequest: Any?,
            objectAnimator: ObjectAnimator?
        ) {
            Create_Load_Object(
                130,
                null,
                2
            )
            GlobalScope.launch(Dispatchers.Main) {
                Sdk_39_Main.Anim_Object(
                    0,
                    Sdk_39_Main.Object("571000-0-130"),
                    200,
                    0,
                    0,
                    0,
                    0,
                    0
                )
                // Stop the animation
                objectAnimator!!.setFloatValues(0f)
                objectAnimator!!.setDuration(0L) // Set duration to 0 to stop it immediately
            }
        }

        // The overlay is shown and the spinner started. Nothing is hidden here, unlike
        // getPromotions.
        override fun Runnable_notifyLaunch(
            data: ArrayList<*>?,
            apiRequest: Any?,
            objectAnimator: ObjectAnimator?
        ) {
            GlobalScope.launch(Dispatchers.Main) {
                Sdk_39_Main.Anim_Object(
                    1,
                    Sdk_39_Main.Object("571000-0-130"),
                    200,
                    0,
                    0,
                    0,
                    0,
                    0
                )

                // Start the animation
                objectAnimator!!.setRepeatCount(ObjectAnimator.INFINITE)
                objectAnimator!!.setRepeatMode(ObjectAnimator.RESTART)
                objectAnimator!!.setInterpolator(LinearInterpolator())
                objectAnimator!!.start()
            }
        }

        // resp must be an ArrayList whose "CampaignData" entry is a JSON string. A non-empty list
        // uses mode 1, and an empty one uses mode 0 with null.
        override fun Runnable_notifyCompletion(
            data: ArrayList<*>?,
            resp: Any?,
            apiRequest: Any?,
            objectAnimator: ObjectAnimator?
        ) {
            var data_response = Sdk_39_Lib.JSONArray_To_Array(
                1,
                _Get_Object(resp as ArrayList<Any?>, "CampaignData") as String?
            )
            if (data_response.size > 0)
                Create_Load_Object(
                    130,
                    data_response,
                    1
                )
            else
                Create_Load_Object(
                    130,
                    null,
                    0
                )
            GlobalScope.launch(Dispatchers.Main) {
                // Visibility 0 is View.VISIBLE. View 836110-0-130 is shown after both an empty and
                // a non-empty result, but not on error.
                Sdk_39_Main.Object("836110-0-130").visibility = 0

                Sdk_39_Main.Anim_Object(
                    0,
                    Sdk_39_Main.Object("571000-0-130"),
                    200,
                    0,
                    0,
                    0,
                    0,
                    0
                )
                // Stop the animation
                objectAnimator!!.setFloatValues(0f)
                objectAnimator!!.setDuration(0L) // Set duration to 0 to stop it immediately
            }
        }
    })

}
