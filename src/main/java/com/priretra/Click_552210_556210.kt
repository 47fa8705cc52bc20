/*
 * Two click handlers move a single highlight between list rows. They find each row's views by
 * string keys made from a prefix and the row index. Click_552210 handles a category: it records
 * the choice in the user parameter list at Var_Object[680], saves that list to "User_Data.array"
 * and passes a click on to object "804200-1". Click_556210 handles an item within group
 * AR_Tag[17], shows a dictionary label in an edit field and stores the mapped value in that
 * field's tag. Both read the previous row from Var_Object slots 250 and 251, so the reset must run
 * before those slots are overwritten.
 */
package com.priretra

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.priretra.Lib.Set_AR_User_Parametrs
import com.priretra.Lib.Update_EditText_Json
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import org.json.JSONArray

fun Click_552210(V: View, AR_Tag: ArrayList<*>) {
    // Reset the look of the previously selected category
    Sdk_39_Main.Object("552210-" + Var_Object?.get(250) as Int).setBackgroundColor(Color.parseColor("#ffffff"))
    (Sdk_39_Main.Object("552220-" + Var_Object!![250] as Int) as TextView).setTextColor(Color.parseColor("#000000"))
    // Row 0's second text goes back to black, while every other row goes back to the system font
    // color.
    if (Var_Object!![250] as Int == 0) (Sdk_39_Main.Object("552230-" + Var_Object!![250] as Int) as TextView).setTextColor(Color.parseColor("#000000")) else (Sdk_39_Main.Object("552230-" + Var_Object!![250] as Int) as TextView).setTextColor(
        Sdk_39_Lib.Get_SYS_Font_Color()
    )
    (Sdk_39_Main.Object("552220-" + Var_Object!![250] as Int) as TextView).setTypeface(null, 0)
    (Sdk_39_Main.Object("552230-" + Var_Object!![250] as Int) as TextView).setTypeface(null, 0)
    // The new index is stored only after the old row is reset; done earlier, the reset would hit
    // the new row instead.
    Var_Object!![250] = AR_Tag[0] as Int
    // A positive category takes the value that follows "id" in its data list
    var Select = AR_Tag[0] as Int
    // Example: a data list ["name", "x", "id", "17"] gives Select 17, while zero or negative rows
    // keep their own index.
    if (Select > 0) Select = ((AR_Tag[4] as ArrayList<Any?>)[(AR_Tag[4] as ArrayList<Any?>).indexOf("id") + 1] as String).toInt()
    Set_AR_User_Parametrs(Var_Object!![680] as ArrayList<Any?>, "Categories_Id", (AR_Tag[0] as Int).toString())
    Set_AR_User_Parametrs(Var_Object!![680] as ArrayList<Any?>, "Categories_Select", Select.toString())
    // Both parameters are set before saving, so the file holds the pair together.
    Sdk_39_Lib.Save_File("User_Data.array", Var_Object!![680] as ArrayList<Any?>, Var_Object!![0] as Context?)
    // Highlight the new selection
    V.setBackgroundColor(Sdk_39_Lib.Get_SYS_Background_Color())
    (Sdk_39_Main.Object("552220-" + AR_Tag[0] as Int) as TextView).setTextColor(Color.parseColor("#ffffff"))
    (Sdk_39_Main.Object("552230-" + AR_Tag[0] as Int) as TextView).setTextColor(Color.parseColor("#ffffff"))
    (Sdk_39_Main.Object("552220-" + AR_Tag[0] as Int) as TextView).setTypeface(null, Typeface.BOLD)
    (Sdk_39_Main.Object("552230-" + AR_Tag[0] as Int) as TextView).setTypeface(null, Typeface.BOLD)
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("551100-0"), 200, 0, 0, 0, 0, 0)
    Var_Object!![200] = -1
    // Click_Object receives the parameter list just saved, along with the view "804200-1" and its
    // id.
    Click_Object(Var_Object!![680] as ArrayList<Any?>?, Sdk_39_Main.Object("804200-1").id, Sdk_39_Main.Object("804200-1"), 0, 0)
}

fun Click_556210(V: View, AR_Tag: ArrayList<Any?>) {
    // Reset the look of the previously selected item
    Sdk_39_Main.Object("556210-" + Var_Object?.get(251) as Int + "-" + AR_Tag[17] as Int).setBackgroundColor(Color.parseColor("#ffffff"))
    (Sdk_39_Main.Object("556220-" + Var_Object!![251] as Int + "-" + AR_Tag[17] as Int) as TextView).setTextColor(Color.parseColor("#000000"))
    (Sdk_39_Main.Object("556220-" + Var_Object!![251] as Int + "-" + AR_Tag[17] as Int) as TextView).setTypeface(null, 0)
    // AR_Tag[17] is part of both the old and new keys, so only rows of the clicked group change.
    Var_Object!![251] = AR_Tag[0] as Int
    // Highlight the new selection
    V.setBackgroundColor(Sdk_39_Lib.Get_SYS_Background_Color())
    (Sdk_39_Main.Object("556220-" + AR_Tag[0] as Int + "-" + AR_Tag[17] as Int) as TextView).setTextColor(Color.parseColor("#ffffff"))
    (Sdk_39_Main.Object("556220-" + AR_Tag[0] as Int + "-" + AR_Tag[17] as Int) as TextView).setTypeface(null, Typeface.BOLD)
    Sdk_39_Main.Anim_Object(0, Sdk_39_Main.Object("556100-0-539"), 300, 0, 0, 0, 0, 0)
    // Item 0 maps to -1, item 2 to 1, any other to 0
    var Gr = if (AR_Tag[0] as Int == 0) -1 else 0
    // Gr shifts the dictionary index: item 0 loads entry 140, item 2 loads 142, and any other item
    // loads 141.
    if (AR_Tag[0] as Int == 2) Gr = 1
    Sdk_39_Main.Update_EditText(
        Update_EditText_Json(
            JSONArray(),
            false,
            "401100-7-" + ((Var_Object!![841] as View).tag as ArrayList<*>)[17] as Int,
            "NULL",
            Sdk_39_Main.Load_Dic_Name(141 + Gr, Var_Object!![890] as Int),
            0
        )!!.toString()
    )
    (Sdk_39_Main.Object("401000-7-" + ((Var_Object!![841] as View).tag as ArrayList<*>)[17] as Int).tag as ArrayList<Any?>)[1] = Gr
    // The form is refreshed only when that group is 206.
    if (((Var_Object!![841] as View).tag as ArrayList<*>)[17] as Int == 206) Sdk_39_Main.Update_Form("0", 400)
}
