/*
 * Puts a view into a LinearLayout, with its _Potok value choosing whether it goes at the end or at
 * the start, whether other sizes change first, and whether it slides in with a decelerating
 * animation. Several branches keep a running height total in the _Select of a registered group,
 * which decides whether each new view still animates. When the child count reaches the view's
 * _Tag[23], a coroutine on Dispatchers.IO sets shared flags, attaches a scroll listener to
 * "807100-0-102" and clears one Var_Object entry.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.AbsoluteLayout
import android.widget.LinearLayout
import com.priretra.Data.Load_Data_6
import com.priretra.Data.Load_Data_9
import com.priretra.Data.Scroll_6
import com.priretra.Data.Scroll_9
import com.priretra.System._Count_Id
import com.priretra.System._Data_All
import com.priretra.System._Height
import com.priretra.System._Potok
import com.priretra.System._Select
import com.priretra.System._Tag
import com.pelvavio.rupro.ScrollViewEx
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Adds the view to the layout; placement and animation depend on the view's thread id.
fun LinearLayout_Add_Void(layout: LinearLayout?, view: View?, params: AbsoluteLayout.LayoutParams?) {
    // A null view throws here, and each branch reaches layout only through !!, so the params are
    // set before a null layout fails.
    when (view!!._Potok) {
        113 -> {
            view.layoutParams = params
            layout!!.addView(view)
        }
        152 -> {
            view.layoutParams = params
            layout!!.addView(view)
            // Only the view with _Count_Id 0 has its top moved to Y(120).
            if (view._Count_Id == 0) {
                view.top = Sdk_39_Main.Y(120)
                view.requestLayout()
            }
        }
        210 -> {
            view.layoutParams = params
            // Index 0 places each new view above the ones added earlier.
            layout!!.addView(view, 0)
        }
        209 -> {
            view.layoutParams = params
            if (view._Data_All.size == 0) {
                // This needs at least one child already in the layout: the first child's height is
                // reset from its _Tag[25], parsed as Int, before the view goes in front of it.
                val layout_Height = layout!!.getChildAt(0).layoutParams
                layout_Height.height = layout.getChildAt(0)._Tag[25].toString().toInt()
                layout.addView(view, 0)
            } else if (layout === Sdk_39_Main.Object("807110-9-102")) {
                // The feedback history comes newest first, as the messages tab's (206), for the
                // panel that its request turns by 180°: kept in that order, it reads oldest first.
                layout!!.addView(view)
            } else if (Var_Object?.get(750) == true) {
                layout!!.addView(view)
                (Sdk_39_Main.Object("844110-0-164") as ViewGroup)._Select = (Sdk_39_Main.Object("844110-0-164") as ViewGroup)._Select.toString().toInt() + params!!.height
                // _Select adds up the heights of the views added so far, and views animate only
                // while that total stays below the group's height plus Y(200).
                if ((Sdk_39_Main.Object("844110-0-164") as ViewGroup)._Select.toString().toInt() < (Sdk_39_Main.Object("844100-0-164") as ViewGroup)._Height + Sdk_39_Main.Y(200)) {
                    // The view starts the group's height minus Y(200) above its place, and the
                    // duration drops by 25 ms per _Count_Id: item 0 takes 650 ms and item 10 takes
                    // 400 ms.
                    ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -Sdk_39_Main.Object("844100-0-164")._Height.toFloat() + Sdk_39_Main.Y(200), 0f).apply{duration = 650.toLong() - view._Count_Id * 25; interpolator = DecelerateInterpolator();start()}
                }
            } else {
                layout!!.addView(view, 0)
            }
            // The check compares with childCount after the insertion, so it fires when the added
            // view makes the count equal _Tag[23].
            if (view._Tag[23] == layout.childCount) {
                GlobalScope.launch(Dispatchers.IO) {
                    Var_Object?.set(745, true)
                    Load_Data_9 = true
                    (Sdk_39_Main.Object("807100-0-102") as ScrollViewEx).setOnScrollChanged(Scroll_9)
                    Var_Object?.set(639, null)
                }
            }
        }
        206 -> {
            view.layoutParams = params
            layout!!.addView(view)
            (Sdk_39_Main.Object("807110-6-102") as ViewGroup)._Select = (Sdk_39_Main.Object("807110-6-102") as ViewGroup)._Select.toString().toInt() + params!!.height
            // This is the same running total as in the 209 branch, but kept in "807110-6-102" and
            // compared against "807100-0-102".
            if ((Sdk_39_Main.Object("807110-6-102") as ViewGroup)._Select.toString().toInt() < (Sdk_39_Main.Object("807100-0-102") as ViewGroup)._Height + Sdk_39_Main.Y(200)) {
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -Sdk_39_Main.Object("807100-0-102")._Height.toFloat() + Sdk_39_Main.Y(200), 0f).apply{duration = 650.toLong() - view._Count_Id * 25; interpolator = DecelerateInterpolator();start()}
            }
            if (view._Tag[23] == layout.childCount) {
                GlobalScope.launch(Dispatchers.IO) {
                    Load_Data_6 = true
                    (Sdk_39_Main.Object("807100-0-102") as ScrollViewEx).setOnScrollChanged(Scroll_6)
                    Var_Object?.set(636, null)
                }
            }
        }
        159, 162 -> {
            view.layoutParams = params
            // The last item gets extra bottom space for the navigation bar
            if (view._Count_Id == view._Data_All.size - 1 && params != null) {
                // Params is changed before addView. For example, a 300-pixel row with a 48-pixel
                // bar becomes 348.
                params.height = params.height + Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)).toInt()
            }
            layout!!.addView(view)
        }
        304 -> {
            view.layoutParams = params
            layout!!.addView(view)
            // The view slides up from one group height below when its bottom is less than the
            // group height plus its own height.
            if (view.bottom < Sdk_39_Main.Object("807100-0-102")._Height + view.height) {
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, Sdk_39_Main.Object("807100-0-102")._Height.toFloat(), 0f).apply{duration = 350; interpolator = DecelerateInterpolator();start()}
            }
            if (view._Tag[23] == layout.childCount) {
                GlobalScope.launch(Dispatchers.IO) {
                    // Entry 634 is cleared two seconds after the last view is added.
                    Thread.sleep(2000)
                    Var_Object?.set(634, null)
                }
            }
        }
        else -> {
            // Any other _Potok value simply appends, as 113 does.
            view.layoutParams = params
            layout!!.addView(view)
        }
    }
}
