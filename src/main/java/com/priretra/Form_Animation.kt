/*
 * Switches a result panel between numbered tabs and reacts to form animations as they finish.
 * Anim_Rezult_Void first resets the panel's rotation and shows or hides view I_. It then swaps in
 * the tab's layout and starts a thread that fetches that tab's data. The two After_Animation
 * callbacks branch on Sdk_39_Main.Real_Potok_Index(). Most of their branches wait 400 ms on the IO
 * dispatcher before touching views on the main dispatcher. Correct_Y_Add_View_Void shifts a view's
 * layout params by a code-dependent offset.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.AbsoluteLayout
import com.priretra.Data.getBonus
import com.priretra.Data.getCheques
import com.priretra.Data.getFAQ
import com.priretra.Data.getPartners
import com.priretra.Data.getPromotions
import com.priretra.Data.getfeedback
import com.priretra.Data.getnotifications
import com.pelvavio.rupro.Sdk_39_Main
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Any Throwable is swallowed. If Object returns null for I_ on tabs 1, 2, 4 or 9, the !! throws
 * before the second when, so that tab's layout and data are never loaded.
 */
@Suppress("DuplicatedCode")
fun Anim_Rezult_Void(int : Int){
    try {
        val I_ = Sdk_39_Main.Object("807005-0")
        when(int){
            1,2,4->{
                // A 180→0 animation with zero duration finishes at once at rotation 0, so it works
                // as an instant reset rather than a visible turn.
                ObjectAnimator.ofFloat(Sdk_39_Main.Object("807100-0-102"),

                    View.ROTATION, 180f, 0f)
                    .setDuration(0).start()
                // Tabs 1, 2 and 4 run Anim_Object mode 1 over 400 on I_ only while it is
                // invisible, so pressing them again does not replay it.
                if(I_!!.visibility == View.INVISIBLE) Sdk_39_Main.Anim_Object(1,I_,400,0,0,0,0,0)
            }
            9->
            {
                ObjectAnimator.ofFloat(Sdk_39_Main.Object("807100-0-102"),

                    View.ROTATION, 180f, 0f)
                    .setDuration(0).start()
                // Tab 9 runs mode 0 only while I_ is visible; tabs 0, 7 and 8 leave its visibility
                // unchanged.
                if(I_!!.visibility == View.VISIBLE) Sdk_39_Main.Anim_Object(0,I_,400,0,0,0,0,0)
            }
            // The messages tab (6) turns the panel by 180°; every other tab reads it upright.
            0,7,8->
                ObjectAnimator.ofFloat(Sdk_39_Main.Object("807100-0-102"),
                    View.ROTATION, 180f, 0f)
                    .setDuration(0).start()
        }
        // clear the result panel, load the matching layout and start fetching its data
        when(int){
            // Each case empties the panel before adding a layout, so layouts never stack, and
            // starts loading only after the layout exists. Values 3 and 5 load nothing.
            0->{
                (Sdk_39_Main.Object("807100-0-102") as ViewGroup).removeAllViews()
                // The middle part of the layout id carries the tab number, e.g. tab 0 gives
                // "807110-0-102" and tab 9 gives "807110-9-102".
                Sdk_39_Main.Add_Panel(102,"807100-0-102&807110-0-102&0",0)
                // The raw Thread returns at once, so the fetch can finish after the user has
                // already moved to another tab.
                Thread(getBonus).start()
            }

            1->{
                (Sdk_39_Main.Object("807100-0-102") as ViewGroup).removeAllViews()
                Sdk_39_Main.Add_Panel(102,"807100-0-102&807110-1-102&0",0)
                Thread(getPartners).start()
            }
            2->{
                (Sdk_39_Main.Object("807100-0-102") as ViewGroup).removeAllViews()
                Sdk_39_Main.Add_Panel(102,"807100-0-102&807110-2-102&0",0)
                Thread(getPromotions).start()
            }
            4->{
                (Sdk_39_Main.Object("807100-0-102") as ViewGroup).removeAllViews()
                Sdk_39_Main.Add_Panel(102,"807100-0-102&807110-4-102&0",0)
                Thread(getCheques).start()
            }
            6->{
                (Sdk_39_Main.Object("807100-0-102") as ViewGroup).removeAllViews()
                Sdk_39_Main.Add_Panel(102,"807100-0-102&807110-6-102&0",0)
                Thread(getnotifications).start()
            }
            7->{
                (Sdk_39_Main.Object("807100-0-102") as ViewGroup).removeAllViews()
                Sdk_39_Main.Add_Panel(102,"807100-0-102&807110-7-102&0",0)
                Thread(getSettings).start()
            }
            8->{
                (Sdk_39_Main.Object("807100-0-102") as ViewGroup).removeAllViews()
                Sdk_39_Main.Add_Panel(102,"807100-0-102&807110-8-102&0",0)
                Thread(getFAQ).start()

            }
            9->{
                (Sdk_39_Main.Object("807100-0-102") as ViewGroup).removeAllViews()
                Sdk_39_Main.Add_Panel(102,"807100-0-102&807110-9-102&0",0)
                Thread(getfeedback).start()
            }
        }

    }catch (_: Throwable){}
}
fun After_Animation_Open_Form_Void(view: View) {
    // This first call's result is discarded; the check below calls the method again.
    Sdk_39_Main.Real_Potok_Index()
    if(Sdk_39_Main.Real_Potok_Index() == 164){
        // The sleep runs on an IO thread so the UI is not blocked; the view change itself is
        // posted back to Main.
        GlobalScope.launch(Dispatchers.IO) {
            Thread.sleep(400)
            GlobalScope.launch(Dispatchers.Main) {
                ObjectAnimator.ofFloat(Sdk_39_Main.Object("807100-0-102"),

                    View.ROTATION, 180f, 0f)
                    .setDuration(0).start()
            }
        }
    }
}
/**
 * Codes not listed, and 204, leave rl unchanged. A null rl throws on the !!, and the throw is
 * swallowed.
 */
fun Correct_Y_Add_View_Void(int: Int, int1: Int, int2: Int, rl: AbsoluteLayout.LayoutParams?){
    try {
        when(int){
            202,201->{
                // For codes 201 and 202, a positive int1 moves the view up by Y(200); zero or
                // negative moves it up by Y(120).
                if(int1 > 0) rl!!.y -= Sdk_39_Main.Y(200)
                else rl!!.y -= Sdk_39_Main.Y(120)
            }

            208->{
                if(int1 == 0) rl!!.y -= Sdk_39_Main.Y(120)
            }
            204-> {}
            // Setting x to rl.width puts the view's left edge one own width from the parent's
            // left.
            206-> if(int1 > 0) rl!!.x = rl.width
            130->{
                // For code 130, int1 of 0 pins the view at Y(0) instead of shifting it up.
                if( int1 == 0)rl!!.y = Sdk_39_Main.Y(0)
                else rl!!.y -= Sdk_39_Main.Y(200)
            }
        }
    }catch (_: Throwable){}
}
fun After_Animation_Close_Form_Void(view: View) {
    // Index 129 builds view 138 with the "Error send PIN" text and logs it; the when below runs
    // regardless.
    if(Sdk_39_Main.Real_Potok_Index() == 129){
        Sdk_39_Main.Build_View(138,"116&130\$synap$0$20$16$0$0&130",
            "Error send PIN", "");
        Sdk_39_Main.log(" after_animation_Close_Form_Void.Refresh_all_Person_Void")
    }
    when(Sdk_39_Main.Real_Potok_Index()){
        131,133->GlobalScope.launch(Dispatchers.IO)  {
            Thread.sleep(400)
            GlobalScope.launch(Dispatchers.Main) {
                view.viewTreeObserver.removeOnGlobalLayoutListener {  }
                // Action(123,1) runs on Main 400 ms after the closing animation, only for indexes
                // 131 and 133.
                Sdk_39_Main.Action(123,1)
            }
        }
    }
}
