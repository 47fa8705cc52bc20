/*
 * Sizes and shows views by their numeric ids, and drives tab, progress and spinner state.
 * Update_option_Obj_Void reads the list in a view's tag and, for each id, either changes
 * visibility or rewrites the given layout params in place, sizing some views from container views
 * fetched through Obj_V. View_Update_H_Void switches on mode. It either restyles three tabs,
 * starts a progress bar for an empty container, or shows an overlay with a spinning animator. Both
 * functions share the Var_Object list and look views up by string keys.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.AbsoluteLayout
import android.widget.TextView
import com.priretra.System.get_Height
import com.priretra.System.get_Width
import com.pelvavio.rupro.Obj_V
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main

/**
 * The tag list holds an Int at index 0, a list at index 4 with each key followed by its value, and
 * a list at index 6; Lp is changed in place and nothing is returned.
 */
fun Update_option_Obj_Void(V: View, mode: Int, xml: ArrayList<*>?, Lp: AbsoluteLayout.LayoutParams) {
    val list = V.tag as ArrayList<Any>
    val id:Int = V.id
    when (id) {
        538000 -> {
           // The last item also makes room for the navigation bar
           if(list[0] as Int == (list[6] as ArrayList<Any>).size-1){
            Lp.height += Sdk_39_Lib.GetNavigationBarHeight(context,Var_Object?.get(209)).toInt()
           }
        }
        538050 -> {
            // The flag is the element right after "GivesCard"; only "true" acts, and any other
            // value leaves visibility as it was.
            if((list[4] as ArrayList<Any>)[(list[4] as ArrayList<Any>).indexOf("GivesCard")+1] as String == "true")V.visibility = View.VISIBLE
        }
        807210 -> {
            // Scale up to the container width, keeping the aspect ratio
            if (Lp.width < get_Width(Obj_V("807200-0")!!)) {

                // Height is scaled before width is overwritten because it needs the old width: a
                // 300x200 view in a 600 wide container becomes 600x400.
                Lp.height = (Lp.height.toDouble() * get_Width(Obj_V("807200-0")!!) / Lp.width).toInt()
                Lp.width = get_Width(Obj_V("807200-0")!!)
            }
        }
        807215, 807315, 807415 -> {
            // These three ids copy the exact size of view 807210-0 instead of computing their own.
            Lp.height = get_Height(Obj_V("807210-0")!!)
            Lp.width = get_Width(Obj_V("807210-0")!!)
        }
        807310 -> {
            if (Lp.width < get_Width(Obj_V("807300-0")!!)) {
                Lp.height = (Lp.height.toDouble() * get_Width(Obj_V("807300-0")!!) / Lp.width).toInt()
                Lp.width = get_Width(Obj_V("807300-0")!!)
            }
        }
        807410 -> {
            if (Lp.width < get_Width(Obj_V("807400-0")!!)) {

                Lp.height = (Lp.height.toDouble() * get_Width(Obj_V("807400-0")!!) / Lp.width).toInt()
                Lp.width = get_Width(Obj_V("807400-0")!!)
            }
        }
        807510 -> {
            if (Lp.width < get_Width(Obj_V("807500-0")!!)) {
                Lp.height = (Lp.height.toDouble() * get_Width(Obj_V("807500-0")!!) / Lp.width).toInt()
                Lp.width = get_Width(Obj_V("807500-0")!!)
            }
        }
        807615, 807715, 807815 -> {

            // Likewise, all three take the size of 807510-0.
            Lp.height = get_Height(Obj_V("807510-0")!!)
            Lp.width = get_Width(Obj_V("807510-0")!!)
        }
        808250 -> {
           // Any value shorter than five characters hides the view; INVISIBLE still keeps its
           // space in the layout.
           if(((list[4] as ArrayList<Any>)[(list[4] as ArrayList<Any>).indexOf("internetshop")+1] as String).length<5)V.visibility = View.INVISIBLE
        }
        808370 -> {
            if((list[4] as ArrayList<Any>)[(list[4] as ArrayList<Any>).indexOf("isFav")+1] as String == "true")V.visibility = View.VISIBLE
        }

    }
}

fun View_Update_H_Void(mode: Int, Var: Any) {
    when (mode) {
        0 -> {
            // Highlight the selected tab and reset the others
            Var_Object?.set(251, Var as Int)
            // The loop covers indexes 0 to 2, so a value outside that range leaves all three tabs
            // in the normal style.
            for (i in 0..2) {
                if (Var == i){
                    (Sdk_39_Main.Object("556210-"+Var.toString()+"-539") as View).setBackgroundColor(Sdk_39_Lib.Get_SYS_Background_Color())
                    (Sdk_39_Main.Object("556220-"+Var.toString()+"-539") as TextView).setTextColor(Color.parseColor("#ffffff"))
                    (Sdk_39_Main.Object("556220-"+Var.toString()+"-539") as TextView).setTypeface((Var_Object?.get(27) as ArrayList<Any>)[0] as Typeface, Typeface.BOLD)
                }else {
                    (Sdk_39_Main.Object("556210-"+i.toString()+"-539") as View).setBackgroundColor(Color.parseColor("#ffffff"))
                    (Sdk_39_Main.Object("556220-"+i.toString()+"-539") as TextView).setTextColor(Color.parseColor("#3C4F5E"))
                    (Sdk_39_Main.Object("556220-"+i.toString()+"-539") as TextView).setTypeface((Var_Object?.get(27) as ArrayList<Any>)[0] as Typeface, Typeface.NORMAL)
                }
            }

        }
        // Each of modes 1, 2, 4 and 8 checks its own container and starts the progress bar only
        // while that container has no children.
        1 -> if ((Sdk_39_Main.Object("807110-1-102") as ViewGroup).childCount == 0) Progress_Bar(true, Sdk_39_Main.Load_Dic_Name(31, Var_Object?.get(890) as Int), 807000)
        2 -> if ((Sdk_39_Main.Object("807110-2-102") as ViewGroup).childCount == 0) Progress_Bar(true, Sdk_39_Main.Load_Dic_Name(31, Var_Object?.get(890) as Int), 807000)
        4 -> if ((Sdk_39_Main.Object("807110-4-102") as ViewGroup).childCount == 0) Progress_Bar(true, Sdk_39_Main.Load_Dic_Name(31, Var_Object?.get(890) as Int), 807000)
        8 -> if ((Sdk_39_Main.Object("807110-8-102") as ViewGroup).childCount == 0) Progress_Bar(true, Sdk_39_Main.Load_Dic_Name(31, Var_Object?.get(890) as Int), 807000)
        20 -> {
            // Show the loading overlay with an endlessly rotating spinner
            if(Var_Object?.get(629) as Boolean == false){
                Sdk_39_Main.Object("563010-0-206").visibility = View.VISIBLE
                // The animator is kept in slot 51 of Var_Object rather than in a local. It turns
                // the view to 360 degrees in 1000 ms and restarts each cycle at linear speed,
                // giving one full turn per second.
                Var_Object!![51]  = ObjectAnimator.ofFloat(Sdk_39_Main.Object("563014-0-206"), View.ROTATION, 360f).setDuration(1000)
                (Var_Object!![51] as ObjectAnimator).repeatCount = ValueAnimator.INFINITE
                (Var_Object!![51] as ObjectAnimator).repeatMode = ValueAnimator.RESTART
                (Var_Object!![51] as ObjectAnimator).interpolator = LinearInterpolator()
                (Var_Object!![51] as ObjectAnimator).start()
                Sdk_39_Main.Object("564000-0-206").visibility = View.VISIBLE
            }

        }

    }
}
