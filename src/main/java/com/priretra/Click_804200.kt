/*
 * Handles a click on one tab of a panel, where AR_Tag[0] holds the target tab number and
 * Var_Object[200] remembers the selected tab. Views are fetched by string keys through
 * Sdk_39_Main.Object and their layout params through Sdk_39_Main.Params. First every tab item is
 * reset to its idle look, then the chosen one is highlighted and the title text is set. A per-tab
 * branch then either keeps or clears that tab's content grid and starts two animators, one for the
 * content host 807050-0 and one for the title 807220-0. At the end, a slide-in of view 60000-0
 * runs once when the tag of 807250-0 asks for it.
 */
package com.priretra

import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelvavio.rupro.ScrollViewEx
import com.pelvavio.rupro.Sdk_39_Lib
import com.pelvavio.rupro.Sdk_39_Main

// Switches the panel to the screen given by AR_Tag[0]: highlights its tab, clears the
// previous screen's content when needed and starts the screen animations.
fun Click_804200(v: View?, AR_Tag:ArrayList<*>,code_sys:Int,anim_mode:Int){
    // code_sys 553050 or a non-null Intent_Type sets show_bar.
    var show_bar=false
    if(code_sys==553050){
        show_bar=true
    }
    // Any failed cast or lookup below lands in the empty catch, so every step after the failing
    // one is silently skipped, including the final slide-in.
    try {
        val item_=Sdk_39_Main.Object("807090-${0}-102") as ImageView
        item_.visibility=View.INVISIBLE
        Sdk_39_Main.Object_Create()
        if(Intent_Type!=null){
            show_bar=true
        }

        // The first two tests are complementary, so the block runs for every click whose
        // Var_Object[200] and AR_Tag[0] both cast to Int. A null Var_Object makes the first cast
        // throw and ends in the catch.
        if((Var_Object?.get(200) as Int)!=(AR_Tag[0] as Int) || (Var_Object!!.get(200) as Int)==(AR_Tag[0] as Int) || show_bar){

            // Tab 10 skips all highlighting and title changes and only opens the info panel
            // further down.
            if((AR_Tag[0] as Int)!=10) {
                // Tabs 3 and 5 have no items of their own, so they are never reset here. Each
                // other item gets black text, a transparent background and its 804208 marker moved
                // to X(100).
                for (i in 0..9) {
                    if ((i != 5) and (i != 3) and (i != 60)) {
                        val t = Sdk_39_Main.Object("804230-$i") as TextView
                        t.setTextColor(Color.parseColor("#000000"))
                        Sdk_39_Main.Object("804207-$i")
                            .setBackgroundColor(Color.TRANSPARENT)
                        Sdk_39_Main.Params("804208-$i").x=Sdk_39_Main.X( 100)
                        Sdk_39_Main.Object("804208-$i").requestLayout()
                    }
                }
                // The 804130-0 marker is moved off the same way and is brought back only for tab
                // 0.
                Sdk_39_Main.Params("804130-0").x=Sdk_39_Main.X( 100)
                Sdk_39_Main.Object("804130-0").requestLayout()
                // Stores the new tab before the branches below run, so later clicks compare
                // against it.
                Var_Object!![200] = AR_Tag[0]
                Sdk_39_Main.Object("804207-${AR_Tag[0] as Int}")
                    .setBackgroundColor(Color.parseColor("#000000"))
                // The black background at alpha 0.02 leaves the selected item only faintly tinted.
                Sdk_39_Main.Object("804207-${AR_Tag[0] as Int}").alpha=0.02f
                Sdk_39_Main.Params("804208-${AR_Tag[0] as Int}")
                    .x=0
                if((AR_Tag[0] as Int)==0){
                    Sdk_39_Main.Params("804130-0")
                        .x=0
                    Sdk_39_Main.Object("804130-0").requestLayout()
                }
                if((AR_Tag[0] as Int)>0){
                    // The separator left of the selected item is also set to x=0. Its index skips
                    // the missing items 3 and 5, so tab 2 uses 804208-1, tab 4 uses 804208-2, tab
                    // 6 uses 804208-4 and tab 70 uses 804208-67.
                    var marker_Offset:Int=1
                    if(( AR_Tag[0] as Int)==4 || ( AR_Tag[0] as Int)==6){
                        marker_Offset=2
                    }
                    if(( AR_Tag[0] as Int)==70){
                        marker_Offset=3
                    }
                    Sdk_39_Main.Params("804208-${( AR_Tag[0] as Int)-marker_Offset}").x=0

                    Sdk_39_Main.Object("804208-${( AR_Tag[0] as Int)-marker_Offset}").requestLayout()
                }
                val t = Sdk_39_Main.Object("804230-${AR_Tag[0] as Int}") as TextView
                // The selected label takes the system font colour, while every other label stays
                // black from the loop above.
                t.setTextColor(Sdk_39_Lib.Get_SYS_Font_Color())

                val title_Text=Sdk_39_Main.Object("807220-${0}") as TextView
                // The title is the item's own label, dictionary entry tab + 1000 (150 + tab holds texts of
                // the insurance screens), so tab 2 reads entry 1002, with Var_Object[890] as the second argument.
                title_Text.setText(Sdk_39_Main.Load_Dic_Name( ((AR_Tag[0] as Int)+1000 ), Var_Object!!.get(890) as Int))

            }

            // 807350-0 is hidden for every tab, and only tab 9 shows it again.
            Sdk_39_Main.Object("807350-${0}").visibility=View.INVISIBLE

            // Tab values without a branch here, such as 3, 5 or 70, get only the highlighting
            // above and start no animation.
            when ((AR_Tag[0] as Int)) {
                10->{
                    Sdk_39_Main.Info_Show_Panel(0, "", null)
                }
                0->{
                    (Sdk_39_Main.Object("807100-${0}-102") as ScrollViewEx).setOnScrollChanged(null)
                    // Only tab 0 honours anim_mode, and a value of 0 falls back to mode 2. Tab 0
                    // never clears any grid or forms.
                    Sdk_39_Main.Animator_Object(Sdk_39_Main.Object("807050-0"),Sdk_39_Main.Object("807050-0"),200,200,0,if(anim_mode==0){2}else{anim_mode})
                    Sdk_39_Main.Animator_Object(Sdk_39_Main.Object("807220-0"),Sdk_39_Main.Object("807220-0"),200,200,-1,if(anim_mode==0){2}else{anim_mode})
                }
                6->{
                    var is_repaint=true
                    // A non-null Var_Object[630 + tab] keeps the built screen. When it is null,
                    // the grid 807110-tab-102 and forms 200 + tab are cleared so the screen is
                    // rebuilt. Tabs 1, 2, 4, 6, 8 and 9 follow this rule.
                    Var_Object!![636]?.apply {
                        is_repaint=false}

                    if (is_repaint){
                        // Only tab 6 also resets Var_Object[629] to false before rebuilding.
                        Var_Object!![629]=false
                        (Sdk_39_Main.Object("807100-${0}-102") as ScrollViewEx).setOnScrollChanged(null)
                        val grd = (Sdk_39_Main.Object("807110-6-102") as ViewGroup)
                        grd.removeAllViews()
                        Sdk_39_Main.Clear_Object_Forms(206)
                    }
                    Sdk_39_Main.Object("807910-${0}").visibility=View.INVISIBLE
                    // Progress_Bar(false, ...) is called for tabs 1, 4, 6, 7, 8 and 9, but not for
                    // tabs 0 or 2.
                    Progress_Bar(false, "", 807000)
                    // The fifth argument is the tab number for the content host and -1 for the
                    // title, and every branch uses this same pair of calls.
                    Sdk_39_Main.Animator_Object(Sdk_39_Main.Object("807050-0"),Sdk_39_Main.Object("807050-0"),200,200,6,2)
                    Sdk_39_Main.Animator_Object(Sdk_39_Main.Object("807220-0"),Sdk_39_Main.Object("807220-0"),200,200,-1,2)
                }
                9->{
                    // This re-shows the view that was hidden for all tabs before the switch.
                    Sdk_39_Main.Object("807350-${0}").visibility=View.VISIBLE
                    Sdk_39_Main.Object("807910-${0}").visibility=View.INVISIBLE
                    Progress_Bar(false, "", 807000)
                    var is_repaint=true
                    // A non-null Var_Object[639] keeps tab 9's built screen, as the 63x rule does
                    // for the other tabs.
                    if (Var_Object!!.get(639)!=null){
                        is_repaint=false
                    }
                    if (is_repaint){
                        Sdk_39_Main.Clear_Object_Forms(209)
                        (Sdk_39_Main.Object("807100-${0}-102") as ScrollViewEx).setOnScrollChanged(null)
                        val grd = (Sdk_39_Main.Object("807110-9-102") as ViewGroup)
                        grd.removeAllViews()
                    }
                    Sdk_39_Main.Animator_Object(Sdk_39_Main.Object("807050-0"),Sdk_39_Main.Object("807050-0"),200,200,9,2)
                    Sdk_39_Main.Animator_Object(Sdk_39_Main.Object("807220-0"),Sdk_39_Main.Object("807220-0"),200,200,-1,2)
                }
                7->{
                    Sdk_39_Main.Object("807910-${0}").visibility=View.INVISIBLE
                    Progress_Bar(false, "", 807000)
                    // Tab 7 has no stored flag, so each visit clears forms 207 and its grid
                    // unconditionally.
                    Sdk_39_Main.Clear_Object_Forms(207)
                    (Sdk_39_Main.Object("807100-${0}-102") as ScrollViewEx).setOnScrollChanged(null)
                    val grd = (Sdk_39_Main.Object("807110-7-102") as ViewGroup)
                    grd.removeAllViews()
                    Sdk_39_Main.Animator_Object(Sdk_39_Main.Object("807050-0"),Sdk_39_Main.Object("807050-0"),200,200,7,2)
                    Sdk_39_Main.Animator_Object(Sdk_39_Main.Object("807220-0"),Sdk_39_Main.Object("807220-0"),200,200,-1,2)
                }
                8->{
                    var is_repaint=true
                    // Var_Object[638] decides for tab 8: null means forms 208 and grid
                    // 807110-8-102 are cleared.
                    if (Var_Object!!.get(638)!=null){
                        is_repaint=false
                    }
                    if (is_repaint){
                        Sdk_39_Main.Clear_Object_Forms(208)
                        (Sdk_39_Main.Object("807100-${0}-102") as ScrollViewEx).setOnScrollChanged(null)
                        val grd = (Sdk_39_Main.Object("807110-8-102") as ViewGroup)
                        grd.removeAllViews()
                    }
                    Sdk_39_Main.Object("807910-${0}").visibility=View.INVISIBLE
                    Progress_Bar(false, "", 807000)
                    Sdk_39_Main.Animator_Object(Sdk_39_Main.Object("807050-0"),Sdk_39_Main.Object("807050-0"),200,200,8,2)
                    Sdk_39_Main.Animator_Object(Sdk_39_Main.Object("807220-0"),Sdk_39_Main.Object("807220-0"),200,200,-1,2)
                }
                1->{
                    var is_repaint=true
                    // For tab 1 the scroll listener is detached before the grid is emptied and
                    // forms 201 are cleared.
                    Var_Object!![631]?.apply {
                        is_repaint=false}
                    if (is_repaint){
                        (Sdk_39_Main.Object("807100-${0}-102") as ScrollViewEx) .setOnScrollChanged(null)
                        val grd = (Sdk_39_Main.Object("807110-1-102") as ViewGroup)
                        grd.removeAllViews()
                        Sdk_39_Main.Clear_Object_Forms(201)
                    }
                    Progress_Bar(false, "", 807000)
                    Sdk_39_Main.Animator_Object(
                        Sdk_39_Main.Object("807050-0"),
                        Sdk_39_Main.Object("807050-0"),
                        200,
                        200,
                        1,
                        2
                    )
                    Sdk_39_Main.Animator_Object(
                        Sdk_39_Main.Object("807220-0"),
                        Sdk_39_Main.Object("807220-0"),
                        200,
                        200,
                        -1,
                        2
                    )
                }

                2->{
                    var is_repaint=true
                    // Tab 2 clears forms 202 before emptying its grid, the reverse of the order
                    // used for tab 1.
                    if (Var_Object!!.get(632)!=null){
                        is_repaint=false
                    }
                    if (is_repaint){
                        Sdk_39_Main.Clear_Object_Forms(202)
                        (Sdk_39_Main.Object("807100-${0}-102") as ScrollViewEx).setOnScrollChanged(null)
                        val grd = (Sdk_39_Main.Object("807110-2-102") as ViewGroup)
                        grd.removeAllViews()
                    }

                    Sdk_39_Main.Animator_Object(Sdk_39_Main.Object("807050-0"),Sdk_39_Main.Object("807050-0"),200,200,2,2)
                    Sdk_39_Main.Animator_Object(Sdk_39_Main.Object("807220-0"),Sdk_39_Main.Object("807220-0"),200,200,-1,2)
                }

                4->{
                    var is_repaint=true
                    // Var_Object[634] decides for tab 4 in the same way, using forms 204 and grid
                    // 807110-4-102.
                    if (Var_Object!!.get(634)!=null){
                        is_repaint=false
                    }
                    if (is_repaint){
                        Sdk_39_Main.Clear_Object_Forms(204)
                        (Sdk_39_Main.Object("807100-${0}-102") as ScrollViewEx).setOnScrollChanged(null)
                        val grd = (Sdk_39_Main.Object("807110-4-102") as ViewGroup)
                        grd.removeAllViews()
                    }
                    Progress_Bar(false, "", 807000)

                    Sdk_39_Main.Animator_Object(Sdk_39_Main.Object("807050-0"),Sdk_39_Main.Object("807050-0"),200,200,4,2)
                    Sdk_39_Main.Animator_Object(Sdk_39_Main.Object("807220-0"),Sdk_39_Main.Object("807220-0"),200,200,-1,2)
                }
            }
        }
        // The tag of 807250-0 must be a list whose second element is an Int. A value of 1 there
        // requests the slide-in below.
        val t= Sdk_39_Main.Object("807250-${0}").tag as ArrayList<Any?>
        // The slide-in is skipped for tab 10, and the flag stays 1 until a click on another tab.
        if (( AR_Tag[0] as Int)!=10 &&  (t[1] as Int)==1) {
            Sdk_39_Main.Object("807990-${0}").visibility=View.INVISIBLE
            // Moves 60000-0 from X(580) to 0 over 300 ms after hiding 807990-0.
            ObjectAnimator.ofFloat(Sdk_39_Main.Object("60000-${0}"), View.TRANSLATION_X, Sdk_39_Main.X(580).toFloat(),0.0f).setDuration(300).start()
            // Resetting the flag to 0 makes the slide-in run only once until something sets it
            // back to 1.
            t[1]=0
        }

    } catch (e: Throwable) {
    }
}
