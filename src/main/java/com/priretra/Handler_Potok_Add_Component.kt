package com.priretra

import com.priretra.Data.CHAT_H
import com.priretra.Data.CONTACT_H
import com.priretra.Data.DOC_UPLOAD_H
import com.priretra.Data.GOOGLE_MAP_H
import com.priretra.Data.LOGIN_FRAGMENT_DOP_H
import com.priretra.Data.LOGIN_FRAGMENT_H
import com.priretra.Data.Partner_H
import com.priretra.Data.SPECIALITY_H
import com.priretra.Data.SPECIALIZATION_H
import com.priretra.System.get_Height
import com.priretra.System.set_Height
import com.priretra.System.set_Text
import com.priretra.System.set_Y
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import com.pelvavio.rupro.Obj_T
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro._DIC

// Dispatches component handler codes: each code routes to a screen or section setup,
// and code 150 adjusts the heights, positions and text of the related views.
fun Handler_Potok_Add_Component_Void(tempInfoArr: ArrayList<*>?, stat: Int, nameOb_s: String?){
    when(stat){
        100-> { LOGIN_FRAGMENT_H(tempInfoArr, stat, nameOb_s) }
        101-> { LOGIN_FRAGMENT_DOP_H(tempInfoArr, stat, nameOb_s) }
        150-> {
            // Each step looks up its view independently and is skipped when that view is absent,
            // so the others still run.
            var t = Obj_V("843100-0-150")
            if (t != null) {
                // Stays 0 when the second lookup of the same view returns null.
                var h = 0
                // Available height: view height minus the navigation bar
                var t1 = Obj_V("843100-0-150")
                if (t1 != null) { h = get_Height(t1) - Sdk_39_Lib.GetNavigationBarHeight(context, null).toInt() }
                val dop_h = Sdk_39_Main.Y(300)
                // Height is reduced further by Y(300); e.g. a 2000 view height, 100 navigation bar
                // and Y(300) of 300 give 1600.
                set_Height(t, h - dop_h)
            }

            var t2 = Obj_V("591000-0-150")
            if (t2 != null) {
                var params = Sdk_39_Main.Object_Params("843100-0-150", Sdk_39_Main.Y(0))
                // Places this view at the hY computed for view 843100-0-150 with a zero offset.
                set_Y(t2, params.getHY())
            }

            var t3 = Obj_T("843220-0-150")
            if(t3 != null) {
                // Null when Var_Object is null, and set_Text then receives null.
                var tex = Var_Object?.let { it._DIC(132) }
                set_Text(t3, tex)
            }
        }
        167-> { SPECIALIZATION_H() }
        164-> { CHAT_H() }
        165-> { GOOGLE_MAP_H() }
        155 -> DOC_UPLOAD_H()
        156 -> CONTACT_H()
        157 -> SPECIALITY_H()
        // Unlike code 165, this passes the caller's arguments through.
        122 -> GOOGLE_MAP_H(tempInfoArr, stat, nameOb_s)
        112 -> Partner_H(tempInfoArr, stat, nameOb_s)
    }
}
