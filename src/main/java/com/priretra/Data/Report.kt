/*
 * Builds a four-field claim form on screen 154 and sends it to the server, and separately loads
 * the list of claim types for screen 160. REPORT_R adds the rows, attaches line-count watchers to
 * rows 1 and 3, adds a submit button and places an overlay below the rows. The button checks every
 * field, builds a "createclaim" path from the type selection and the URL-encoded texts, and passes
 * it to Api_New with a rotating spinner. REPORT_DOP_R requests "catalog/claimType" and hands the
 * "data" entry of the response to Create_Load_Object. Both flows switch the same group of views on
 * launch and switch them back on completion or error.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import com.ixnotec.R
import com.priretra.Api.Api_New
import com.priretra.Api.Api_Status_New
import com.priretra.Create_Load_Object
import com.priretra.Edit_Add
import com.priretra.Lib.String_To_JSONArray
import com.priretra.System.get_Id
import com.priretra.System.get_Select
import com.priretra.System.get_Tag
import com.priretra.System.get_User
import com.priretra.System.get_Y
import com.priretra.System.set_Height
import com.priretra.System.set_Y
import com.priretra.System._Get_Object
import com.priretra.API_URL
import com.priretra.context
import com.priretra.Var_Object
import com.pelvavio.rupro.Error_Send_v3
import com.pelvavio.rupro.Obj_E
import com.pelvavio.rupro.Obj_T
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Obj_VG
import com.pelvavio.rupro.Params_Btn
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro._DIC
import com.pelvavio.rupro._Get_Status_Error
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Row n is placed at getHY() of row n-1 ("401000-(n-1)-154"), so the rows must be added in index
 * order or Object_Params would look up a row that does not exist yet.
 */
fun REPORT_R() {
    // Row 0 has no row above it, so it starts at the fixed offset Y(20).
    Edit_Add(
        154, 0, 603, "Cod:Cod", 98, "844110-0-154&401000-0&0", "844100-0-154", Sdk_39_Main.Y(20), 19, 0, true)

    // The value returned here takes a TextWatcher, so rows 1 and 3 resize with their text while
    // rows 0 and 2 keep a fixed height.
    Edit_Add(154, 1, 603, "Cod:Cod", 99, "844110-0-154&401000-1&0", "844100-0-154",
        Sdk_39_Main.Object_Params("401000-0-154", Sdk_39_Main.Y(0)).getHY(), 20, 0, true).addTextChangedListener(
        object : TextWatcher {
            // Looks up the field again by its "401100-1-154" key rather than using s, then
            // compares the current line count with the count saved at par[1] and only relayouts
            // when it has changed.
            override fun afterTextChanged(s: Editable) {
                val k = Sdk_39_Main.Object("401100-1-154") as EditText
                // The field's tag is a mutable list shared with the rest of the UI code; par[1]
                // must already hold an Int, or the casts below throw.
                var par = k.tag as ArrayList<Any?>
                val path = "-${par[0]}-${par[14]}"
                // Grow the row and its container to fit the entered lines
                if (k.lineCount > 1) {
                    // The extra height is (lineCount - 1) * lineHeight, so for example 3 lines of
                    // 40 px add 80 px on top of the one-line base.
                    if (par[1] as Int != k.lineCount) {
                        val fieldId = k.get_Id()
                        // get_Id() appended to "401000" names the row container whose children are
                        // shifted; the !! on the next line throws if no such container exists.
                        val rowContainer = Obj_VG("401000" + fieldId)
                        for (i in 0 until rowContainer!!.childCount) {
                            // Children 1 and 2 are left as they are, children 3 and 4 are moved
                            // down by the extra height, and all other children are stretched by
                            // it.
                            if (i != 1 && i != 2) {
                                if (i != 3 && i != 4) {
                                    val _y1 = rowContainer.getChildAt(i).get_Tag()
                                    val _h1 = _y1[16].toString().toInt()
                                    // Tag entry 37 is the base height the extra is added to, so
                                    // repeated edits never add to an already grown height.
                                    rowContainer.getChildAt(i).set_Height(rowContainer.getChildAt(i).get_Tag()[37].toString().toInt() + ((k.lineCount - 1) * k.lineHeight))
                                } else {
                                    // Tag entry 36 is the base Y for children 3 and 4, so the same
                                    // offset is applied from a fixed start each time.
                                    rowContainer.getChildAt(i).set_Y(rowContainer.getChildAt(i).get_Tag()[36].toString().toInt() + ((k.lineCount - 1) * k.lineHeight))
                                }
                            }
                        }
                        // The outer "401000" and "401620" views get X(220) plus the same extra, so
                        // they keep pace with the grown children.
                        Obj_V("401000" + k.get_Id())?.layoutParams?.height =
                            Sdk_39_Main.X(220) + ((k.lineCount - 1) * k.lineHeight)
                        Obj_V("401620" + k.get_Id())?.layoutParams?.height =
                            Sdk_39_Main.X(220) + ((k.lineCount - 1) * k.lineHeight)

                        // Only the "401600" and "401000" views are asked to relayout; the "401620"
                        // view's new height takes effect when a parent lays out again.
                        Obj_V("401600" + k.get_Id())?.requestLayout()
                        Obj_V("401000" + k.get_Id())?.requestLayout()
                    }
                    // Saving the count here means the next keystroke on the same number of lines
                    // skips all the work above.
                    par[1] = k.lineCount
                } else {
                    // Reached when the text fits on one line or is empty (lineCount of 0 or 1);
                    // every child goes back to its base height or Y from the tag.
                    if (par[1] as Int != k.lineCount) {
                        val fieldId = k.get_Id()
                        val rowContainer = Obj_VG("401000" + fieldId)!!
                        for (i in 0 until rowContainer.childCount) {
                            if (i != 1 && i != 2) {
                                if (i != 3 && i != 4) {
                                    val _y1 = rowContainer.getChildAt(i).get_Tag()
                                    val _h1 = _y1[16].toString().toInt()
                                    // Without the extra term, tag entry 37 alone restores the
                                    // one-line height.
                                    rowContainer.getChildAt(i).set_Height(rowContainer.getChildAt(i).get_Tag()[37].toString().toInt())
                                } else {
                                    rowContainer.getChildAt(i).set_Y(rowContainer.getChildAt(i).get_Tag()[36].toString().toInt())
                                }
                            }
                        }
                        // Both outer views go back to the one-line height X(220).
                        Obj_V("401000" + k.get_Id())?.layoutParams?.height = Sdk_39_Main.X(220)
                        Obj_V("401620" + k.get_Id())?.layoutParams?.height = Sdk_39_Main.X(220)
                        Obj_V("401600" + k.get_Id())?.requestLayout()
                        Obj_V("401000" + k.get_Id())?.requestLayout()
                    }
                    // The count is saved in both branches, so shrinking back to one line and
                    // growing again both trigger a relayout.
                    par[1] = k.lineCount
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }
        })

    // Row 2 has no watcher, so a long entry there wraps inside its fixed height instead of pushing
    // later rows down.
    Edit_Add(
        154, 2, 603, "Cod:Cod", 100, "844110-0-154&401000-2&0", "844100-0-154",
        Sdk_39_Main.Object_Params("401000-1-154", Sdk_39_Main.Y(0)).getHY(), 21, 0, true)

    // Row 3 stacks below row 2 and has the same resize logic as row 1.
    Edit_Add(
        154, 3, 603, "Cod:Cod", 101, "844110-0-154&401000-3&0", "844100-0-154",
        Sdk_39_Main.Object_Params("401000-2-154", Sdk_39_Main.Y(0)).getHY(), 23, 0, true).addTextChangedListener(
        object : TextWatcher {
            // Same line-count logic as row 1, keyed on "401100-3-154", but only the "401000" outer
            // view is resized and relaid out, not the "401620" or "401600" views.
            override fun afterTextChanged(s: Editable) {
                val k = Sdk_39_Main.Object("401100-3-154") as EditText
                var par = k.tag as ArrayList<Any?>
                val path = "-${par[0]}-${par[14]}"
                if (k.lineCount > 1) {
                    if (par[1] as Int != k.lineCount) {
                        val fieldId = k.get_Id()
                        val rowContainer = Obj_VG("401000" + fieldId)
                        for (i in 0 until rowContainer!!.childCount) {
                            if (i != 1 && i != 2) {
                                if (i != 3 && i != 4) {
                                    val _y1 = rowContainer.getChildAt(i).get_Tag()
                                    val _h1 = _y1[16].toString().toInt()
                                    rowContainer.getChildAt(i).set_Height(rowContainer.getChildAt(i).get_Tag()[37].toString().toInt() + ((k.lineCount - 1) * k.lineHeight))
                                } else {
                                    rowContainer.getChildAt(i).set_Y(rowContainer.getChildAt(i).get_Tag()[36].toString().toInt() + ((k.lineCount - 1) * k.lineHeight))
                                }
                            }
                        }
                        // For example, going from 1 to 4 lines with a lineHeight of 50 sets this
                        // view to X(220) + 150.
                        Obj_V("401000" + k.get_Id())?.layoutParams?.height =
                            Sdk_39_Main.X(220) + ((k.lineCount - 1) * k.lineHeight)
                        Obj_V("401000" + k.get_Id())?.requestLayout()
                    }
                    par[1] = k.lineCount
                } else {
                    // With at most one line, children and the outer view return to their one-line
                    // sizes, as in row 1.
                    if (par[1] as Int != k.lineCount) {
                        val fieldId = k.get_Id()
                        val rowContainer = Obj_VG("401000" + fieldId)!!
                        for (i in 0 until rowContainer.childCount) {
                            if (i != 1 && i != 2) {
                                if (i != 3 && i != 4) {
                                    val _y1 = rowContainer.getChildAt(i).get_Tag()
                                    val _h1 = _y1[16].toString().toInt()
                                    rowContainer.getChildAt(i).set_Height(rowContainer.getChildAt(i).get_Tag()[37].toString().toInt())
                                } else {
                                    rowContainer.getChildAt(i).set_Y(rowContainer.getChildAt(i).get_Tag()[36].toString().toInt())
                                }
                            }
                        }
                        Obj_V("401000" + k.get_Id())?.layoutParams?.height = Sdk_39_Main.X(220)
                        Obj_V("401000" + k.get_Id())?.requestLayout()
                    }
                    par[1] = k.lineCount
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }
        })

    // The submit button for form 154; Params runs when the button is laid out and Click runs on
    // each press.
    Sdk_39_Main.Btn_Add(
        154, 0, 604, 102, R.drawable.bg_flat_button_ap, "844110-0-154"
        , 0, null, true, object : Params_Btn {
            override fun Params(v: View) {
                // Adds the navigation bar height from GetNavigationBarHeight to the current height
                // of the "568000" view that shares this button's id, so the view reaches below the
                // bar.
                Sdk_39_Main.Params("568000" + v.get_Id()).height =
                    (Sdk_39_Main.Params("568000" + v.get_Id()).height + (Sdk_39_Lib.GetNavigationBarHeight(
                        context,
                        Var_Object?.get(209)
                    ))).toInt()
            }

            // All four fields are checked with no early return, so every empty field gets its own
            // error message (dictionary entry 157) on one press.
            override fun Click(v: View) {
                val typeField = Obj_E("401100-0-154")
                // trim() counts text that is only whitespace as empty; a missing field gives the
                // text "null", which passes this check.
                if (typeField?.text.toString().trim().isEmpty()) {
                    Error_Send_v3(Var_Object?._DIC(157), Obj_V("401000-0-154")?.get_Id())
                }
                val addressField = Obj_E("401100-1-154")
                if (addressField?.text.toString().trim().isEmpty()) {
                    Error_Send_v3(Var_Object?._DIC(157), Obj_V("401000-1-154")?.get_Id())
                }
                val contactField = Obj_E("401100-2-154")
                if (contactField?.text.toString().trim().isEmpty()) {
                    Error_Send_v3(Var_Object?._DIC(157), Obj_V("401000-2-154")?.get_Id())
                }
                val explainField = Obj_E("401100-3-154")
                if (explainField?.text.toString().trim().isEmpty()) {
                    Error_Send_v3(Var_Object?._DIC(157), Obj_V("401000-3-154")?.get_Id())
                }
                // The request is built only when Var_Object exists and _Get_Status_Error() reports
                // false; otherwise the press ends after the checks.
                if (Var_Object != null)
                    if (!Var_Object!!._Get_Status_Error()) {
                        // uid stays null when there is no user object, and null is then sent as
                        // the third array element.
                        var uid: Any? = null
                        if (Var_Object != null)
                            if (Var_Object!!.get_User() != null)
                                uid = Var_Object!!.get_User()!!._Get_Object("key_id_user")
                        // The type segment comes from row 0's selection, not its text. Address,
                        // contact and explain are URL-encoded with UTF-8 so each stays one path
                        // segment, e.g. "12 Main/St" becomes "12+Main%2FSt".
                        var array = String_To_JSONArray(arrayOf<Any?>(
                            "10"
                            ,
                            "createclaim/type/" + Obj_V("401000-0-154")?.get_Select().toString()
                                    + "/address/" + URLEncoder.encode(
                                Obj_E(
                                    "401100-1-154"
                                )?.text.toString(), "UTF-8"
                            ).toString()
                                    + "/contact/" + URLEncoder.encode(
                                Obj_E(
                                    "401100-2-154"
                                )?.text.toString(), "UTF-8"
                            ).toString()
                                    + "/explain/" + URLEncoder.encode(
                                Obj_E(
                                    "401100-3-154"
                                )?.text.toString(), "UTF-8"
                            ).toString()
                            ,
                            uid
                        )).toString()
                        // The animator rotates "571120-0-154" to 360 degrees over 1000 ms; it is
                        // handed to Api_New and comes back as the animation argument of each
                        // callback.
                        Api_New().getAPI_Data(
                            API_URL,
                            Var_Object!!,
                            array,
                            ObjectAnimator.ofFloat(
                                Sdk_39_Main.Object(
                                    "571120-0-154"
                                ), View.ROTATION,
                                360f
                            ).setDuration(1000), object : Api_Status_New {
                                // Runs when the request starts: the "568000" view gets mode 0, the
                                // "844900" and "571000" views get mode 1, and the spinner is set
                                // to loop.
                                override fun Runnable_notifyLaunch(
                                    globalList: ArrayList<*>?,
                                    apiRequest: Any?,
                                    animation: ObjectAnimator?
                                ) {
                                    // Posted to Dispatchers.Main so the view and animator changes
                                    // run on the UI thread whatever thread the callback comes
                                    // from.
                                    GlobalScope.launch(Dispatchers.Main) {
                                        Sdk_39_Main.Anim_Object(
                                            0,
                                            Sdk_39_Main.Object("568000-0-154"), 200, 0, 0, 0, 0, 0
                                        )
                                        Sdk_39_Main.Anim_Object(
                                            1,
                                            Sdk_39_Main.Object("844900-0-154"), 0, 0, 0, 0, 0, 0
                                        )
                                        Sdk_39_Main.Anim_Object(
                                            1,
                                            Sdk_39_Main.Object("571000-0-154"), 200, 0, 0, 0, 0, 0
                                        )
                                        // INFINITE with RESTART and a linear interpolator gives a
                                        // steady, endless spin until a completion or error
                                        // callback changes the animator.
                                        animation!!.repeatCount = ObjectAnimator.INFINITE
                                        animation.repeatMode = ObjectAnimator.RESTART
                                        animation.interpolator = LinearInterpolator()

                                        animation.start()
                                    }
                                }

                                override fun Runnable_notifyCompletion(
                                    globalList: ArrayList<*>?,
                                    apiResponse: Any?
                                    , apiRequest: Any?,
                                    animation: ObjectAnimator?
                                ) {

                                    GlobalScope.launch(Dispatchers.Main) {
                                        // Success means the response's string form contains "true"
                                        // anywhere. Only then is the form closed, "645430-0" set
                                        // from dictionary entry 120 and "645000-0" animated.
                                        if (apiResponse.toString().contains("true")) {
                                            Sdk_39_Main.Close_Form(0, null)
                                            Obj_T("645430-0")?._DIC(120)
                                            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("645000-0"), 200, 0, 0, 0, 0, 0)
                                        }
                                        // These three calls undo the launch step whatever the
                                        // result: "568000" goes back to mode 1 and the other two
                                        // go back to mode 0.
                                        Sdk_39_Main.Anim_Object(
                                            1,
                                            Sdk_39_Main.Object("568000-0-154"), 200, 0, 0, 0, 0, 0
                                        )
                                        Sdk_39_Main.Anim_Object(
                                            0,
                                            Sdk_39_Main.Object("844900-0-154"), 200, 0, 0, 0, 0, 0
                                        )
                                        Sdk_39_Main.Anim_Object(
                                            0,
                                            Sdk_39_Main.Object("571000-0-154"), 200, 0, 0, 0, 0, 0
                                        )
                                        // A single 0 target with zero duration removes the
                                        // spinner's rotation range.
                                        animation!!.setFloatValues(0f)
                                        animation.duration = 0

                                    }
                                }

                                // An error leaves the form open and only restores the three views
                                // and the spinner, as completion does.
                                override fun Runnable_notifyError(
                                    globalList: ArrayList<*>?,
                                    apiResponse: Any?
                                    , apiRequest: Any?,
                                    animation: ObjectAnimator?
                                ) {
                                    GlobalScope.launch(Dispatchers.Main) {
                                        Sdk_39_Main.Anim_Object(
                                            1,
                                            Sdk_39_Main.Object("568000-0-154"), 200, 0, 0, 0, 0, 0
                                        )
                                        Sdk_39_Main.Anim_Object(
                                            0,
                                            Sdk_39_Main.Object("844900-0-154"), 200, 0, 0, 0, 0, 0
                                        )
                                        Sdk_39_Main.Anim_Object(
                                            0,
                                            Sdk_39_Main.Object("571000-0-154"), 200, 0, 0, 0, 0, 0
                                        )
                                        animation!!.setFloatValues(0f)
                                        animation.duration = 0

                                    }
                                }
                            })
                    }
            }
            override fun BackgroundResource(v: View, param2: Boolean) {
            } })

    // Places the overlay just below four rows, assuming they all have row 0's height. For example,
    // a height of 200, a container Y of 300 and Y(45) giving 45 put it at 1145. The !! throws if
    // "844100-0-154" is not found.
    val overlayY =
        Sdk_39_Main.Params("401000-0-154").height * 4 + Obj_V("844100-0-154")?.get_Y()!! + Sdk_39_Main.Y(45)
    // The overlay for form 154 uses type 571 and is added after the rows and button, since
    // overlayY reads the row that is already laid out.
    Sdk_39_Main.Object_Add(154, 0, 571, null, "844000-0-154&571000-0&0", overlayY, null, null)
}

/**
 * Fetches the claim types for form 160; the spinner overlay is added first so its "571120" and
 * "571000" views exist when the request is set up.
 */
fun REPORT_DOP_R() {
    // Screen_Height() / 2 centres the overlay's top edge vertically, e.g. 960 on a 1920-pixel
    // screen.
    Sdk_39_Main.Object_Add(160, 0, 571, null, "844000-0-160&571000-0&0", Sdk_39_Main.Screen_Height() / 2, null, null)
    // The user id is null when Var_Object or its user is missing. Var_Object itself must not be
    // null, because the next call asserts it.
    var array = String_To_JSONArray(arrayOf<Any?>("10", "catalog/claimType", if (Var_Object != null) if (Var_Object!!.get_User() != null) Var_Object!!.get_User()!!._Get_Object("key_id_user") else null else null)).toString()
    // Same request shape as the claim submission, a three-element array of "10", a path and the
    // user id, with a 1000 ms spinner on "571120-0-160".
    Api_New().getAPI_Data(API_URL,Var_Object!!,array, ObjectAnimator.ofFloat(Sdk_39_Main.Object("571120-0-160"),View.ROTATION, 360f)
        .setDuration(1000),object : Api_Status_New {
        override fun Runnable_notifyLaunch(
            globalList: ArrayList<*>?,
            apiRequest: Any?,
            animation: ObjectAnimator?
        ) {GlobalScope.launch(Dispatchers.Main) {
            // The "844900" view switches at once (duration 0) and "571000" over 200 ms; unlike
            // form 154, "568000" is not changed on launch.
            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("844900-0-160"), 0, 0, 0, 0, 0, 0)
            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("571000-0-160"), 200, 0, 0, 0, 0, 0)

            animation!!.repeatCount = ObjectAnimator.INFINITE
            animation.repeatMode = ObjectAnimator.RESTART
            animation.interpolator = LinearInterpolator()

            animation.start()
        }}
        override fun Runnable_notifyCompletion(
            globalList: ArrayList<*>?,
            apiResponse: Any?
            ,
            apiRequest: Any?,
            animation: ObjectAnimator?
        ) {
            // Runs on the calling thread before the UI is posted, so the loaded objects exist
            // before the spinner is hidden. apiResponse must be an ArrayList whose "data" entry is a
            // String, or the cast throws and the UI steps below never run.
            Create_Load_Object(
                7,
                Sdk_39_Lib.JSONArray_To_Array
                    (
                    1,
                    (apiResponse as ArrayList<*>)._Get_Object(
                        "data"
                    ) as String
                )
                , 1
            )

            // The three views and the spinner are restored only after Create_Load_Object has
            // returned.
            GlobalScope.launch(Dispatchers.Main) {
                Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("568000-0-160"), 200, 0, 0, 0, 0, 0)
                Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("844900-0-160"), 200, 0, 0, 0, 0, 0)
                Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-160"), 200, 0, 0, 0, 0, 0)
                animation!!.setFloatValues(0f)
                animation.duration = 0

            }
        }
        // On error nothing is loaded; the views and the spinner are restored exactly as after a
        // successful load.
        override fun Runnable_notifyError(
            globalList: ArrayList<*>?,
            apiResponse: Any?
            ,
            apiRequest: Any?,
            animation: ObjectAnimator?
        ) {
            // Posted to the main dispatcher, matching the completion path.
            GlobalScope.launch(Dispatchers.Main) {
                Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("568000-0-160"), 200, 0, 0, 0, 0, 0)
                Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("844900-0-160"), 200, 0, 0, 0, 0, 0)
                Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("571000-0-160"), 200, 0, 0, 0, 0, 0)
                animation!!.setFloatValues(0f)
                animation.duration = 0

            }
        }
    })
}
