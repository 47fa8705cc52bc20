package com.priretra

import android.view.View
import android.widget.TextView
import com.priretra.System._DIC
import com.pelvavio.rupro.Sdk_39_Main

/**
 * Gives the result of Update_Profil_Status only for id 0; every other id returns null.
 */
fun Runnable_Update_Form_Void(id: Int): Any? {
    if (id == 0) {
        return Update_Profil_Status()
    }
    return null
}

/**
 * Passes data on to Update_Profil_Result only when type is 0; any other type does nothing.
 */
fun Handler_Update_Form_Void(type: Int, data: Any?) {
    if (type == 0) {
        Update_Profil_Result(data)
    }
}

/**
 * Phases: 0 shows the caption with the value at Var_Object[211], 1 shows the caption with the
 * given count, and 2 animates the title view. Phases 0 and 1 need one of the listed screens, or
 * itemId stays null.
 */
fun Handler_Timer_Void(phaseId: Int, count: Any?) {
    var itemId: TextView? = null
    var titleView: View? = null
    var title: String = ""
    // Pick the timer views and caption of the current screen
    when (Sdk_39_Main.Real_Potok_Index()) {
        0 -> {
            itemId = (Sdk_39_Main.Object("573030-0-100") as TextView?)
            titleView = Sdk_39_Main.Object("568000-12-100")
            // Newlines are stripped from entry 211, so the only line break before entry 212 is the
            // inserted "\n".
            title = Sdk_39_Main.Load_Dic_Name(211, Var_Object?.get(890) as Int).replace("\n", "") + ("\n") + Sdk_39_Main.Load_Dic_Name(212, Var_Object!![890] as Int)
            when (phaseId) {
                2 -> {
                    // In phase 2 the label gets entry 211 alone here, and the phase switch below
                    // then animates titleView.
                    title = (Sdk_39_Main.Load_Dic_Name(211, Var_Object!![890] as Int))
                    itemId!!.setText(title)
                }
            }
        }
        // Screens 107, 109 and 117 use entry 67 alone and never set the label in phase 2; that
        // phase only animates titleView.
        107 -> {
            itemId = (Sdk_39_Main.Object("813520-0-107") as TextView?)
            titleView = Sdk_39_Main.Object("812200-18-107")
            title = (Sdk_39_Main.Load_Dic_Name(67, Var_Object?.get(890) as Int))
        }
        109 -> {
            itemId = (Sdk_39_Main.Object("815520-0-109") as TextView?)
            titleView = Sdk_39_Main.Object("812200-20-109")
            title = (Sdk_39_Main.Load_Dic_Name(67, Var_Object?.get(890) as Int))
        }
        117 -> {
            itemId = (Sdk_39_Main.Object("823520-0-117") as TextView?)
            titleView = Sdk_39_Main.Object("812200-7-117")
            title = (Sdk_39_Main.Load_Dic_Name(67, Var_Object?.get(890) as Int))
        }
        125 -> {
            itemId = (Sdk_39_Main.Object("573030-0-125") as TextView?)
            titleView = Sdk_39_Main.Object("568000-12-125")
            // This is the same two-line caption as screen 0, but it is read through _DIC with an
            // empty first argument instead of Load_Dic_Name keyed by Var_Object[890].
            title = _DIC("", 211).replace("\n", "") + ("\n") + _DIC("", 212)
            when (phaseId) {
                2 -> {
                    title = (_DIC(title, 211))
                    itemId!!.setText(title)
                }
            }
        }
        126 -> {
            itemId = (Sdk_39_Main.Object("573030-0-126") as TextView?)
            titleView = Sdk_39_Main.Object("568000-12-126")
            // Screen 126 uses entry 245 where screen 125 uses 211.
            title = _DIC("", 245).replace("\n", "") + ("\n") + _DIC("", 212)
            when (phaseId) {
                2 -> {
                    title = (_DIC(title, 245))
                    itemId!!.setText(title)
                }
            }
        }
    }
    when (phaseId) {
        0 -> {
            // For example, title "A\nB" and Var_Object[211] = 5 give "A\nB 5c".
            itemId!!.setText(title + " " + (Var_Object?.get(211) as Int) + "c")
            // Phase 0 sets and animates the label, phase 1 only updates its text, and phase 2
            // animates the title view instead.
            Sdk_39_Main.Anim_Object(1, itemId, 300, 0, 0, 0, 0, 0)
        }
        1 -> {
            // count is appended through string conversion, so a null count shows as "null".
            itemId!!.setText(title + " " + count + "c")
        }
        2 -> {
            Sdk_39_Main.Anim_Object(1, titleView, 300, 0, 0, 0, 0, 0)
        }
    }
}
