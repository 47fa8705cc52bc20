/*
 * Dispatches on a view's id to adjust that view or a ViewGroup found through Sdk_39_Main.Object,
 * and for some ids starts a Sdk_39_Main.Create_Thread job. Most branches act only when tag index 0
 * marks the view as the last or second-to-last entry, checked against a list size or a stored
 * count. The jobs send an empty Message through their handler and pair it with a handler_interface
 * that restacks a group's children top to bottom, sliding some in. They then sleep and null one
 * Var_Object slot. Each row's place comes from its AbsoluteLayout.LayoutParams, so placement
 * follows child order.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.AbsoluteLayout
import com.priretra.System.get_Count_Id
import com.priretra.System.set_X
import com.priretra.System.set_Y
import com.pelvavio.rupro.Runnable_Interface
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Reacts to a tagged view's id: lays out and animates its child views and
// starts delayed background threads that clear slots of Var_Object.
fun Add_View_AR_Void(V: View) {

    // The tag must be an ArrayList, or this cast throws. Index 0 is read as an Int and compared
    // against index 6, 17 or 23, depending on the id.
    var View_Tag = V.tag as ArrayList<*>

    when(V.id) {

        536000 -> {

            // Fires only for the last entry. With a six-element list at tag index 6, only a view
            // whose tag index 0 is 5 starts the job.
            if (((View_Tag[6] as ArrayList<*>).size - 1) == (View_Tag[0]) as Int) {

                Sdk_39_Main.Create_Thread(null, object : Runnable_Interface {

                    override fun runnable_interface(handler: Handler, val_o: Any?) {

                        try {

                            // The sleep comes before both clears, so form 152 and slot 638 stay
                            // for 60 s. Any Throwable from the sleep or a clear is dropped, and a
                            // failed step leaves slot 638 as it was.
                            Thread.sleep(60000L)

                            Sdk_39_Main.Clear_Object_Forms(152)

                            // When Var_Object is null, the ?. skips the clear.
                            Var_Object?.set(638, null)

                        } catch (e: Throwable) {}

                    }

                    override fun handler_interface(message: Message, val_o: Any?) {

                    }

                })

            }

        }

        581000, 582000, 583000, 584000 -> {

            // A single target value animates from the current rotation to 180 degrees. With
            // duration 0 the view lands on 180 at once rather than turning.
            ObjectAnimator
                .ofFloat(V, View.ROTATION, 180f)
                .apply {

                    duration = 0

                    start()

                }

        }

        559000 -> {

            // Only a view whose get_Count_Id is 0 is moved. requestLayout makes the new Y value
            // take effect.
            if (get_Count_Id(V) == 0) {

                set_Y(V,
                    Sdk_39_Main.Y(112))

                V.requestLayout()

            }

        }

        574000 -> {

            // Tag index 17 picks the slot to clear: 202 clears 632 and 201 clears 631, each 15 s
            // after the last entry is seen. Any other value does nothing.
            when(View_Tag[17] as Int) {

                202 -> {

                    if (((View_Tag[6] as ArrayList<*>).size - 1) == (View_Tag[0]) as Int) {

                        Sdk_39_Main.Create_Thread(null, object : Runnable_Interface {

                            override fun runnable_interface(handler: Handler, val_o: Any?) {

                                try {

                                    Thread.sleep(15000L)

                                    Var_Object?.set(632, null)

                                } catch (e: Throwable) {}

                            }

                            override fun handler_interface(message: Message, val_o: Any?) {

                            }

                        })

                    }

                }

                201 -> {

                    if (((View_Tag[6] as ArrayList<*>).size - 1) == (View_Tag[0]) as Int) {

                        Sdk_39_Main.Create_Thread(null, object : Runnable_Interface {

                            override fun runnable_interface(handler: Handler, val_o: Any?) {

                                try {

                                    Thread.sleep(15000L)

                                    Var_Object?.set(631, null)

                                } catch (e: Throwable) {}

                            }

                            override fun handler_interface(message: Message, val_o: Any?) {

                            }

                        })

                    }

                }

            }

        }

        5760000, 5800000 -> {

            // This gate uses the count at tag index 23 instead of a list size. A count of 8 fires
            // only when tag index 0 is 7.
            if ( ((View_Tag[23] as Int) - 1) == (View_Tag[0]) as Int) {

                Sdk_39_Main.Create_Thread(null, object : Runnable_Interface {

                    override fun runnable_interface(handler: Handler, val_o: Any?) {

                        try {

                            // As in the 58100000 case, the layout pass runs right away and slot
                            // 634 is cleared 5 s later.
                            handler.sendMessage(Message())

                            Thread.sleep(5000L)

                            Var_Object?.set(634, null)

                        } catch (e: Throwable) {}

                    }

                    override fun handler_interface(message: Message, val_o: Any?) {

                        // The group is fetched each time a message is handled, so the layout
                        // reflects its children at that moment.
                        var Rows_Group = Sdk_39_Main.Object(
                            "807110-4-102") as ViewGroup

                        var Count = 0

                        var Rows_Count = Rows_Group.childCount

                        for (i in 0..(Rows_Count - 1)) {

                            var Position_Proporsion = Rows_Group.getChildAt(i).layoutParams as AbsoluteLayout.LayoutParams

                            if (i > 0) {

                                var Before = Rows_Group.getChildAt(i - 1).layoutParams as AbsoluteLayout.LayoutParams

                                // Count rises once per row after the first, so it always equals i.
                                Count += 1

                                // At row 10 the view's X is reset inside the loop. It is reset
                                // again after the loop, so groups of ten rows or fewer still get
                                // it.
                                if (Count == 10) {

                                    set_X(
                                        Sdk_39_Main.Object("807100-0-102"),
                                        0)

                                    Sdk_39_Main.Object("807100-0-102").requestLayout()

                                }

                                // Only the first rows slide in
                                if (Count < 10) {

                                    // Slot 78 of Var_Object must hold a Double. Its integer part
                                    // is the start offset, so 120.7 makes the row slide from 120
                                    // to 0 over 400 ms.
                                    val Slide_Anim = ObjectAnimator.ofFloat(Rows_Group.getChildAt(i),
                                        View.TRANSLATION_Y,  (Var_Object?.get(78) as Double).toInt().toFloat(), 0F)

                                        .setDuration(400L)

                                    // Each row gets its own animator, and all start together, so
                                    // the rows slide in at once rather than one after another.
                                    Slide_Anim.interpolator = DecelerateInterpolator()

                                        Slide_Anim.start()

                                }

                                // Each row sits right under the one before: if row 3 has y 300 and
                                // height 60, row 4 goes to y 360. The sum uses the params height,
                                // so rows need a fixed pixel height for it to hold.
                                Position_Proporsion.x = 0

                                Position_Proporsion.y = Before.y + Before.height

                                Rows_Group.getChildAt(i).requestLayout()

                            } else {

                                // Row 0 always slides in and is pinned at Sdk_39_Main.Y(170), the
                                // base every later row stacks from.
                                val Slide_Anim = ObjectAnimator.ofFloat(Rows_Group.getChildAt(i),
                                    View.TRANSLATION_Y,  (Var_Object?.get(78) as Double).toInt().toFloat(), 0F)

                                    .setDuration(400L)

                                Slide_Anim.interpolator = DecelerateInterpolator()

                                Slide_Anim.start()

                                Position_Proporsion.x = 0

                                Position_Proporsion.y = Sdk_39_Main.Y(170)

                                Rows_Group.getChildAt(i).requestLayout()

                            }

                        }

                        // Runs after every row is placed, whatever the row count.
                        set_X(
                            Sdk_39_Main.Object("807100-0-102"),
                            0)

                        Sdk_39_Main.Object("807100-0-102").requestLayout()

                    }

                })

            }

        }

        58100000 -> {

            // Fires on the second-to-last index: with 8 at tag index 23, only a tag index 0 of 6
            // starts the job.
            if ( ((View_Tag[23] as Int) - 1 - 1) == (View_Tag[0]) as Int) {

                Sdk_39_Main.Create_Thread(null, object : Runnable_Interface {

                    override fun runnable_interface(handler: Handler, val_o: Any?) {

                        try {

                            handler.sendMessage(Message())

                            Thread.sleep(5000L)

                            Var_Object?.set(636, null)

                        } catch (e: Throwable) {}

                    }

                    override fun handler_interface(message: Message, val_o: Any?) {

                        var Rows_Group = Sdk_39_Main.Object(
                                    "807110-6-102") as ViewGroup




                        for (i in 0..(Rows_Group.childCount - 1)) {

                            // Row 0 is neither moved nor animated here, so stacking starts from
                            // wherever it already sits.
                            if (i > 0) {

                                var Prev_Params =
                                    Rows_Group.getChildAt(i - 1).layoutParams as AbsoluteLayout.LayoutParams

                                var Row_Params =
                                    Rows_Group.getChildAt(i).layoutParams as AbsoluteLayout.LayoutParams

                                // Only the last rows slide in
                                if (i > (Rows_Group.childCount - 10)) {

                                    // With 25 children, i > 15, so rows 16 to 24 animate. In a
                                    // group of ten or fewer, every row after the first animates.
                                    val Slide_Anim = ObjectAnimator.ofFloat(Rows_Group.getChildAt(i),
                                        View.TRANSLATION_Y,  (Var_Object?.get(78) as Double).toInt().toFloat(), 0F)

                                        .setDuration(400L)

                                    Slide_Anim.interpolator = DecelerateInterpolator()

                                    Slide_Anim.start()

                                }

                                Row_Params.x = 0

                                Row_Params.y = Prev_Params.y + Prev_Params.height

                                Rows_Group.getChildAt(i).requestLayout()

                            }

                        }

                        GlobalScope.launch(Dispatchers.IO) {

                        }

                    }

                })

            } else if ((View_Tag[0] as Int) == 3000000) {

                // Reached only when the second-to-last gate fails and tag index 0 is 3000000. It
                // runs on the calling thread with no delay and no slot clear. It reads children 0
                // to 19, so the group needs at least 20 children, or getChildAt yields null and
                // the access throws.
                var Rows_Group = Sdk_39_Main.Object("807110-6-102") as ViewGroup

                (0..19).forEach { i ->

                    if (i > 0) {

                        val Prev_Params =
                            Rows_Group.getChildAt(i - 1).layoutParams as AbsoluteLayout.LayoutParams

                        val Row_Params = Rows_Group.getChildAt(i).layoutParams as AbsoluteLayout.LayoutParams

                        // Rows 1 to 19 all slide in from the offset held in slot 78, while row 0
                        // stays still.
                        val Slide_Anim = ObjectAnimator.ofFloat(Rows_Group.getChildAt(i),
                            View.TRANSLATION_Y,  (Var_Object?.get(78) as Double).toInt().toFloat(), 0F)

                            .setDuration(400L)

                        Slide_Anim.interpolator = DecelerateInterpolator()

                        Slide_Anim.start()

                        Row_Params.x = 0

                        Row_Params.y = Prev_Params.y + Prev_Params.height

                        Rows_Group.getChildAt(i).requestLayout()

                    }

                }


                // Done once after the 20 rows are placed, matching the reset in the threaded
                // paths.
                set_X(
                    Sdk_39_Main.Object("807100-0-102"),
                    0)

                Sdk_39_Main.Object("807100-0-102").requestLayout()

            }

        }

        58300000, 58400000 -> {

            // Same last-entry gate as the 536000 branch. Here slot 639 is cleared 5 s after the
            // message is sent.
            if (((View_Tag[6] as ArrayList<*>).size - 1) == (View_Tag[0]) as Int) {

                Sdk_39_Main.Create_Thread(null, object : Runnable_Interface {

                    override fun runnable_interface(handler: Handler, val_o: Any?) {

                        try {

                            handler.sendMessage(Message())

                            Thread.sleep(5000L)

                            Var_Object?.set(639, null)

                        } catch (e: Throwable) {}

                    }

                    override fun handler_interface(message: Message, val_o: Any?) {

                        var ContentList = Sdk_39_Main.Object(
                            "807110-9-102") as ViewGroup

                        for (i in 0..(ContentList.childCount - 1)) {

                            // Every child is made visible, row 0 included. Row 0 is not moved, and
                            // no row is animated or has its x changed.
                            ContentList.getChildAt(i).visibility = View.VISIBLE

                            if (i > 0) {

                                var ContentListBefore =
                                    ContentList.getChildAt(i - 1).layoutParams as AbsoluteLayout.LayoutParams

                                (ContentList.getChildAt(i).layoutParams as AbsoluteLayout.LayoutParams).y =
                                    ContentListBefore.y + ContentListBefore.height

                                // Each row's y is set before the next row reads it, so one pass
                                // down the list stacks the whole group.
                                ContentList.getChildAt(i).requestLayout()

                            }

                        }

                        GlobalScope.launch(Dispatchers.IO) {

                        }

                    }

                })

            }

        }

    }

}
