/*
 * Handles a click by switching on the integer in the first element of AR_Tag. Case 1 clears the
 * user entry, saves it and rebuilds form 100; case 2 dials the digits shown in a TextView; case 3
 * opens this app's store page; case 10 opens location settings. Any other value does nothing.
 * State is shared through Var_Object slots: 0 gives the Context, 1 the activity, 32 holds the
 * clicked view and 200 an index.
 */
package com.priretra

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView

import androidx.core.app.ActivityCompat
import com.priretra.System.get_Baza
import com.priretra.System.get_User
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro.Obj_T
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Obj_VG
import com.pelvavio.rupro._Anim_Invisible
import com.pelvavio.rupro._Anim_Visible
import java.util.ArrayList

fun Click_730400(obj: View?, AR_Tag: ArrayList<*>) {
    // AR_Tag must be non-empty and its first element an Int, or this line throws.
    when (AR_Tag[0] as Int) {
        // reset user and return to the start form
        1 -> {
            Obj_VG("807100-0-102")?.removeAllViews()
            Obj_VG("81000-0")?.removeView(Obj_V("805000-0"))

            Sdk_39_Main.Clear_Object_Forms(100)
            Sdk_39_Main.Close_Form(0, null)
            Sdk_39_Main.Close_Form(0, null)

            Sdk_39_Main.Create_Form(100, null, 4, 0, 0, "", null, 1, null, 0)

            Obj_V("805000-0-100")?.visibility = View.INVISIBLE
            Sdk_39_Main.Add_Panel(100, "81000&805000&0", 0)


            // The user entry is cleared before the save below, so the clear happens first.
            Var_Object?.let { get_User(it) }?.clear()
            Sdk_39_Lib.Save_File("User_Data.array", Var_Object?.let { get_Baza(it) }, Var_Object!![0] as Context)

            Obj_V("805000-0")?.let { _Anim_Visible(it, 400L) }
            Obj_V("807000-0")?.let { _Anim_Invisible(it, 400L) }
            Sdk_39_Main.Show_Load_Form_Potok(100)

            Obj_VG("81000-0")?.removeView(Obj_V("807000-0"))
            Sdk_39_Main.Clear_Object_Forms(102)

            // Resets the text colour of the entry named by the old slot 200 value, then slot 200
            // becomes 8; if it held 3, "804230-3" turns black.
            Obj_T("804230-" + Var_Object?.get(200))?.setTextColor(Color.parseColor("#000000"))
            Var_Object!![200] = 8

        }
        // ZVONOK
        2 -> {

            val callIntent: Intent = Intent(Intent.ACTION_CALL)
            // Removes every non-digit, so "+7 (900) 123-45" becomes "tel:790012345".
            callIntent.data = Uri.parse("tel:"+Sdk_39_Main.Object("562470-0").let { (it as TextView).text.toString().replace(Regex("[\\D]"), "") })

            // Without CALL_PHONE, the clicked view is kept in slot 32 and Permission_Status(4,
            // null) runs instead of the call.
            if (ActivityCompat.checkSelfPermission((Var_Object?.get(1) as MyActivity?)!!, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Var_Object?.set(32, obj)

                Permission_Status(4, null)
                return
            }
            activity!!.startActivity(callIntent)

        }
        // STORE
        3 -> {
            val appPackageName = activity!!.packageName
            activity!!.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$appPackageName")))
            Sdk_39_Main.Close_Form(0, null)

            Sdk_39_Main.Anim_Object(1, Sdk_39_Main.Object("572000-0"), 200, 0, 0, 0, 0, 0)

        }
        // GPS
        10 -> {
            Sdk_39_Main.Close_Form(0, null)

            val I: Intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            activity?.startActivity(I)
        }
    }

}
