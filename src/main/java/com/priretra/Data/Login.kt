/*
 * Builds the login screens as forms 100, 101 and 103, and handles them. Each form places fields
 * and buttons by string keys that end in the form id. Form 100 has a field and a button that sends
 * a checkAccess request with LoginClickCallback, plus a second button that builds and animates in
 * form 102. Form 101 sends a second request with LoginDopRClick. That request still reads the
 * policy from form 100's field, so form 100 must be built first. The form 103 handler writes a
 * fixed text into that same field.
 */
package com.priretra.Data

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.view.View
import com.ixnotec.R
import com.priretra.Api.Api_New
import com.priretra.Lib.String_To_JSONArray
import com.priretra.Edit_Add
import com.priretra.System.get_Height
import com.priretra.System.get_Id
import com.priretra.System.set_Select
import com.priretra.API_URL
import com.priretra.Var_Object
import com.priretra.activity
import com.pelvavio.rupro.Obj_T
import com.pelvavio.rupro.Params_Btn
import com.pelvavio.rupro.Sdk_39_Main.Add_Panel
import com.pelvavio.rupro.Sdk_39_Main.Anim_Object
import com.pelvavio.rupro.Sdk_39_Main.Btn_Add
import com.pelvavio.rupro.Sdk_39_Main.Clear_Object_Forms
import com.pelvavio.rupro.Sdk_39_Main.Close_keyboard
import com.pelvavio.rupro.Sdk_39_Main.Create_Form
import com.pelvavio.rupro.Sdk_39_Main.Object
import com.pelvavio.rupro.Sdk_39_Main.Object_Add
import com.pelvavio.rupro.Sdk_39_Main.Object_Params
import com.pelvavio.rupro.Sdk_39_Main.Show_Load_Form_Potok
import com.pelvavio.rupro.Sdk_39_Main.X
import com.pelvavio.rupro.Sdk_39_Main.Y

// GENERATE FORMS ===========================================
fun LOGIN_FRAGMENT_R(par: ArrayList<Any>?, n: Int, txt: String?) {
   // Keys such as "571120-0-100" and "401100-1-100" end in this id, so changing it means changing
   // those keys too.
   val cod_id = 100
   Edit_Add(cod_id, 1, 584, "Cod:Cod", 13, "805400&401000-1&0", "805400-0", Y(260), 18, 0, true)
   // The y position comes from getHY() of field "401000-1-100", so the button sits just below the
   // edit field added above.
   Btn_Add(cod_id, 12, 573, 14, R.drawable.bg_flat_button_ap, "805400", Object_Params("401000-1-100", Y(0)).getHY(), null, true, object : Params_Btn {
      override fun BackgroundResource(view: View, press: Boolean) {
      }

      override fun Params(view: View) {

      }

      override fun Click(view: View){
         Close_keyboard(activity as Activity?)
         // The request holds a step number "1", the action "checkAccess", and "&"-joined key/value
         // pairs. If Obj_T finds no field, the template writes the text "null" as the policy.
         val data_check_access = String_To_JSONArray(arrayOf<Any>("1","checkAccess","policy&${Obj_T("401100-1-100")?.text}")).toString()
         // The animator is built here but not started. It goes to getAPI_Data along with
         // LoginClickCallback. Var_Object!! throws if Var_Object is still null.
         Api_New().getAPI_Data(API_URL, Var_Object!!, data_check_access,
            ObjectAnimator.ofFloat(Object("571120-0-100"), View.ROTATION,  360f)
               .setDuration(1000),
            LoginClickCallback()
         )
      }
   })
   Btn_Add(cod_id, 13, 573, 42, R.drawable.bg_flat_button_ap_free, "805400", Object_Params("568000-12-100", Y(325)).getHY(), null, true, object : Params_Btn {
      override fun BackgroundResource(view: View, press: Boolean) {
      }

      override fun Params(view: View) {
         // The label key is built from "568030" plus the view's own id, so it only resolves if a
         // label was added under that id.
         Obj_T("568030" + view.get_Id())?.setTextColor(Color.parseColor("#828386"))
      }
      override fun Click(view: View) {
         Close_keyboard(activity as Activity?)
         // Form 102 is cleared, created, given its panel and then loaded, in that order, before
         // the animations run.
         Object("805000-0").set_Select(0)
         Clear_Object_Forms(102)
         Create_Form(102, null, 0, 0, 0, "", null, 1, null, 0)
         Add_Panel(102, "81000&807000&0",0)
         Show_Load_Form_Potok(102)
         Anim_Object(0, Object("805000-0"),300,0,0,0,0,0)
         Anim_Object(0, Object("841080-0"),300,0,0,0,0,0)
         Anim_Object(0, Object("841090-0"),300,0,0,0,0,0)
         // All the animations last 300 ms. Object "841100-0" grows to 1.3 times its size and does
         // not shrink back here.
         ObjectAnimator.ofFloat(Object("841100-0"), View.SCALE_X, 1f, 1.3f).setDuration(300).start()
         ObjectAnimator.ofFloat(Object("841100-0"), View.SCALE_Y, 1f, 1.3f).setDuration(300).start()
         // Panels start one X(720) away, alternating left, right, left, and slide to offset 0.
         // "807500-0" starts its own height below.
         ObjectAnimator.ofFloat(Object("807200-0"), View.TRANSLATION_X, -X(720).toFloat(), 0f).setDuration(300).start()
         ObjectAnimator.ofFloat(Object("807300-0"), View.TRANSLATION_X, X(720).toFloat(), 0f).setDuration(300).start()
         ObjectAnimator.ofFloat(Object("807400-0"), View.TRANSLATION_X, -X(720).toFloat(), 0f).setDuration(300).start()
         ObjectAnimator.ofFloat(Object("807500-0"), View.TRANSLATION_Y, get_Height(Object("807500-0")).toFloat(), 0f).setDuration(300).start()
      }
   })
   // Placed at the plain y of the second button "568000-12-100", not below it.
   Object_Add(cod_id, 0, 571, null, "805400&571000-0&0", Object_Params("568000-12-100", Y(0)).y, null, null)
}

fun LOGIN_FRAGMENT_DOP_R(par: ArrayList<Any>?, n: Int, txt: String?) {
   val cod_id = 101
   // Each later field takes the getHY() of the field before it, so the three stack down from
   // Y(275).
   Edit_Add(cod_id, 0, 584, "Cod:Cod", 32, "806400&401000-0&0", "805600-0", Y(275), 18, 0, true)
   Edit_Add(cod_id, 1, 584, "Cod:Cod", 33, "806400&401000-1&0", "805600-0", Object_Params("401000-0-101", Y(0)).getHY(), 18, 0, true)
   Edit_Add(cod_id, 2, 584, "Cod:Cod", 34, "806400&401000-2&0", "805600-0", Object_Params("401000-1-101", Y(0)).getHY(), 1, 0, true)
   Btn_Add(cod_id, 12, 573, 14, R.drawable.bg_flat_button_ap, "806400", Object_Params("401000-2-101", Y(0)).getHY(), null, true, object : Params_Btn {
      override fun BackgroundResource(view: View, press: Boolean) {
      }

      override fun Params(view: View) {

      }

      override fun Click(view: View){
         Close_keyboard(activity as Activity?)
         // dd.mm.yyyy -> yyyy-mm-dd
         val dob = Obj_T("401100-2-101")?.text.toString().split(".").let {
            if (it.size < 3) "" else "${it[2]}-${it[1]}-${it[0]}"
         }
         // The policy is read from form 100's field, so that form must still exist. A date with
         // fewer than two dots is sent empty. For example, "05.03.1990" becomes
         // "1990-03-05".
         val data = String_To_JSONArray(arrayOf<Any>("2","checkAccess","policy&${Obj_T("401100-1-100")?.text}&name&${Obj_T("401100-1-101")?.text}&surname&${Obj_T("401100-0-101")?.text}&dob&${dob}")).toString()
         // The same spinner pattern as form 100, on "571120-0-101". The result goes to
         // LoginDopRClick, and Var_Object!! throws if it is null.
         Api_New().getAPI_Data(API_URL, Var_Object!!, data,
            ObjectAnimator.ofFloat(Object("571120-0-101"), View.ROTATION,  360f)
               .setDuration(1000),
            LoginDopRClick()
         )
      }
   })

   Object_Add(cod_id, 0, 571, null, "806400&571000-0&0", Object_Params("568000-12-101", Y(0)).y, null, null)
}

fun LOGIN_FRAGMENT_OK_R(par: ArrayList<Any>?, n: Int, txt: String?) {
   val cod_id = 103
   Btn_Add(cod_id, 12, 573, 2, R.drawable.bg_flat_button_ap, "808400", Object_Params("808470-0-103", Y(140)).getHY(), null, false, object : Params_Btn {
      override fun BackgroundResource(view: View, press: Boolean) {
      }

      override fun Params(view: View) {

      }

      override fun Click(view: View){

      }
   })
}

// HANDLERS =================================================
fun LOGIN_FRAGMENT_H(par: ArrayList<*>?, n: Int, txt: String?) {

}

fun LOGIN_FRAGMENT_DOP_H(par: ArrayList<*>?, n: Int, txt: String?) {

}

fun LOGIN_FRAGMENT_OK_H(par: ArrayList<*>?, n: Int, txt: String?) {
   // Sets the form 100 field that both checkAccess requests read as the policy.
   Obj_T("401100-1-100")?.text = "TRVV-0001234567"
}

// CONSTANTS ================================================
private const val CREDENTIAL_PICKER_REQUEST = 1
private const val SMS_CONSENT_REQUEST = 2
