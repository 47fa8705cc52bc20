/*
 * Sets up one panel for a mode of 0, 1, 2 or 10. Every call first compacts the panel unless the
 * height of 730300-0 already equals Y(210), and mode 10 then undoes that compacting. Each mode
 * fills the 730710-0, 730410-0 and 730610-0 texts with dictionary entries, using the value stored
 * at Var_Object index 890. It then sets which parts are visible and writes a mode code into slot 0
 * of the tag lists of 730400-0 and 730600-0.
 */
package com.priretra

import android.view.View
import com.priretra.System.get_Height
import com.priretra.System.get_Y
import com.priretra.System.set_Height
import com.priretra.System.set_Y
import com.pelvavio.rupro.Sdk_39_Main

/**
 * Any mode other than 0, 1, 2 and 10 matches no branch, so only the compacting step runs.
 * Var_Object must be non-null and hold an Int at 890: the first read in each branch uses ?., which
 * yields null, and casting null to Int throws, as the !! reads also do. The tags of 730400-0 and
 * 730600-0 must already be ArrayLists with at least one element, or the cast or set(0, …) throws.
 */
fun Correct_Info_Show_Panel_Void(`mode`: Int): Unit {
        // Shift the panel parts and shrink the panel unless its height already equals Y(210)
        if (get_Height(Sdk_39_Main.Object("730300-0"))!=Sdk_39_Main.Y(210))
            {
            // These offsets pair with the reverse block in mode 10: +Y(150) here and -Y(150)
            // there, -Y(200) and +Y(200) on the height, -Y(30) and +Y(30) on the two rows. For
            // example, if Y(n) returns n, a panel 410 high becomes 210, so later calls skip this
            // block until mode 10 restores 410.
            set_Y(Sdk_39_Main.Object("730700-0"),get_Y(Sdk_39_Main.Object("730700-0"))+Sdk_39_Main.Y(150))
            set_Y(Sdk_39_Main.Object("730300-0"),get_Y(Sdk_39_Main.Object("730300-0"))+Sdk_39_Main.Y(150))
            set_Height(Sdk_39_Main.Object("730300-0"),get_Height(Sdk_39_Main.Object("730300-0"))-Sdk_39_Main.Y(200))
            set_Y(Sdk_39_Main.Object("730400-0"),get_Y(Sdk_39_Main.Object("730400-0"))-Sdk_39_Main.Y(30))
            set_Y(Sdk_39_Main.Object("730600-0"),get_Y(Sdk_39_Main.Object("730600-0"))-Sdk_39_Main.Y(30))
            // requestLayout on 730000-0 asks for a new layout pass, so the changed positions and
            // height are drawn; setting them alone does not lay them out again.
            Sdk_39_Main.Object("730000-0").requestLayout()
            }
        when(`mode`)
        {

            // Modes 0, 1 and 2 set the same visibility; they differ only in their texts and in the
            // codes written to the tags.
            0->{
                // The log-out question is dic 1033: 33 holds the insurance "first name" label
                (Sdk_39_Main.Object("730710-0") as android.widget.TextView).text=Sdk_39_Main.Load_Dic_Name(1033,Var_Object?.get(890) as Int)
                (Sdk_39_Main.Object("730410-0") as android.widget.TextView).text=Sdk_39_Main.Load_Dic_Name(5,Var_Object!!.get(890) as Int)
                (Sdk_39_Main.Object("730610-0") as android.widget.TextView).text=Sdk_39_Main.Load_Dic_Name(6,Var_Object!!.get(890) as Int)

               // INVISIBLE hides a view but keeps its layout space, so the shifted positions of
               // the other parts do not move when these are hidden.
               Sdk_39_Main.Object("730960-0").setVisibility(View.INVISIBLE)
               Sdk_39_Main.Object("730950-0").setVisibility(View.INVISIBLE)

               Sdk_39_Main.Object("730400-0").setVisibility(View.VISIBLE)
               Sdk_39_Main.Object("730500-0").setVisibility(View.INVISIBLE)

               Sdk_39_Main.Object("730600-0").setVisibility(View.VISIBLE)
               Sdk_39_Main.Object("730700-0").setVisibility(View.VISIBLE)

               Sdk_39_Main.Object("730800-0").setVisibility(View.INVISIBLE)
               Sdk_39_Main.Object("730900-0").setVisibility(View.INVISIBLE)

               Sdk_39_Main.Object("730970-0").setVisibility(View.INVISIBLE)
               Sdk_39_Main.Object("730200-0").setVisibility(View.INVISIBLE)


                (Sdk_39_Main.Object("730400-0").getTag() as java.util.ArrayList<Any?>).set(0,1)
                (Sdk_39_Main.Object("730600-0").getTag() as java.util.ArrayList<Any?>).set(0,0)

                }

            // The first text is dictionary entry 192, then a line break, then the current text of
            // 562470-0 with its line breaks removed and " ?" added. For example, "Ann\nLee" there
            // gives "AnnLee ?" on the second line.
            1-> {
                (Sdk_39_Main.Object("730710-0") as android.widget.TextView).text=Sdk_39_Main.Load_Dic_Name(192,Var_Object?.get(890) as Int).toString()+"\n"+(Sdk_39_Main.Object("562470-0") as android.widget.TextView).text.toString().replace("\n","")+" ?"
                (Sdk_39_Main.Object("730410-0") as android.widget.TextView).text=Sdk_39_Main.Load_Dic_Name(5,Var_Object!!.get(890) as Int)
                (Sdk_39_Main.Object("730610-0") as android.widget.TextView).text=Sdk_39_Main.Load_Dic_Name(6,Var_Object!!.get(890) as Int)

               Sdk_39_Main.Object("730960-0").setVisibility(View.INVISIBLE)
               Sdk_39_Main.Object("730950-0").setVisibility(View.INVISIBLE)

               Sdk_39_Main.Object("730400-0").setVisibility(View.VISIBLE)
               Sdk_39_Main.Object("730500-0").setVisibility(View.INVISIBLE)

               Sdk_39_Main.Object("730600-0").setVisibility(View.VISIBLE)
               Sdk_39_Main.Object("730700-0").setVisibility(View.VISIBLE)

               Sdk_39_Main.Object("730800-0").setVisibility(View.INVISIBLE)
               Sdk_39_Main.Object("730900-0").setVisibility(View.INVISIBLE)

               Sdk_39_Main.Object("730970-0").setVisibility(View.INVISIBLE)
               Sdk_39_Main.Object("730200-0").setVisibility(View.INVISIBLE)


                (Sdk_39_Main.Object("730400-0").getTag() as java.util.ArrayList<Any?>).set(0,2)
                (Sdk_39_Main.Object("730600-0").getTag() as java.util.ArrayList<Any?>).set(0,0)


                }

            // Of the first three modes, only mode 2 gives 730600-0 a non-zero code, 4. It also
            // draws all three texts from entries 200 to 202.
            2->
                {
                (Sdk_39_Main.Object("730710-0") as android.widget.TextView).text=Sdk_39_Main.Load_Dic_Name(200,Var_Object?.get(890) as Int)
                (Sdk_39_Main.Object("730410-0") as android.widget.TextView).text=Sdk_39_Main.Load_Dic_Name(201,Var_Object!!.get(890) as Int)
                (Sdk_39_Main.Object("730610-0") as android.widget.TextView).text=Sdk_39_Main.Load_Dic_Name(202,Var_Object!!.get(890) as Int)


               Sdk_39_Main.Object("730960-0").setVisibility(View.INVISIBLE)
               Sdk_39_Main.Object("730950-0").setVisibility(View.INVISIBLE)

               Sdk_39_Main.Object("730400-0").setVisibility(View.VISIBLE)
               Sdk_39_Main.Object("730500-0").setVisibility(View.INVISIBLE)

               Sdk_39_Main.Object("730600-0").setVisibility(View.VISIBLE)
               Sdk_39_Main.Object("730700-0").setVisibility(View.VISIBLE)

               Sdk_39_Main.Object("730800-0").setVisibility(View.INVISIBLE)
               Sdk_39_Main.Object("730900-0").setVisibility(View.INVISIBLE)

               Sdk_39_Main.Object("730970-0").setVisibility(View.INVISIBLE)
               Sdk_39_Main.Object("730200-0").setVisibility(View.INVISIBLE)


                (Sdk_39_Main.Object("730400-0").getTag() as java.util.ArrayList<Any?>).set(0,3)
                (Sdk_39_Main.Object("730600-0").getTag() as java.util.ArrayList<Any?>).set(0,4)

                }
            // Mode 10 also fills 730210-0 and shows 730200-0, which every other mode hides.
            10->
                {
                (Sdk_39_Main.Object("730710-0") as android.widget.TextView).text=Sdk_39_Main.Load_Dic_Name(275,Var_Object?.get(890) as Int)
                (Sdk_39_Main.Object("730410-0") as android.widget.TextView).text=Sdk_39_Main.Load_Dic_Name(277,Var_Object!!.get(890) as Int)
                (Sdk_39_Main.Object("730610-0") as android.widget.TextView).text=Sdk_39_Main.Load_Dic_Name(202,Var_Object!!.get(890) as Int)
                (Sdk_39_Main.Object("730210-0") as android.widget.TextView).text=Sdk_39_Main.Load_Dic_Name(276,Var_Object!!.get(890) as Int)


               Sdk_39_Main.Object("730960-0").setVisibility(View.INVISIBLE)
               Sdk_39_Main.Object("730950-0").setVisibility(View.INVISIBLE)

               Sdk_39_Main.Object("730400-0").setVisibility(View.VISIBLE)
               Sdk_39_Main.Object("730500-0").setVisibility(View.INVISIBLE)

               Sdk_39_Main.Object("730600-0").setVisibility(View.VISIBLE)
               Sdk_39_Main.Object("730700-0").setVisibility(View.VISIBLE)

               Sdk_39_Main.Object("730800-0").setVisibility(View.INVISIBLE)
               Sdk_39_Main.Object("730900-0").setVisibility(View.INVISIBLE)

               Sdk_39_Main.Object("730970-0").setVisibility(View.INVISIBLE)
               Sdk_39_Main.Object("730200-0").setVisibility(View.VISIBLE)

                // Undo the shift and shrink when the panel height equals Y(210)
                if (get_Height(Sdk_39_Main.Object("730300-0"))==Sdk_39_Main.Y(210))
                    {
                    // This runs after the compacting step at the top. A panel that was just
                    // compacted on this call is therefore grown straight back, which costs two
                    // layout requests but leaves its positions as they were.
                    set_Y(Sdk_39_Main.Object("730700-0"),get_Y(Sdk_39_Main.Object("730700-0"))-Sdk_39_Main.Y(150))
                    set_Y(Sdk_39_Main.Object("730300-0"),get_Y(Sdk_39_Main.Object("730300-0"))-Sdk_39_Main.Y(150))
                    set_Height(Sdk_39_Main.Object("730300-0"),get_Height(Sdk_39_Main.Object("730300-0"))+Sdk_39_Main.Y(200))
                    set_Y(Sdk_39_Main.Object("730400-0"),get_Y(Sdk_39_Main.Object("730400-0"))+Sdk_39_Main.Y(30))
                    set_Y(Sdk_39_Main.Object("730600-0"),get_Y(Sdk_39_Main.Object("730600-0"))+Sdk_39_Main.Y(30))
                    Sdk_39_Main.Object("730000-0").requestLayout()
                    }


                (Sdk_39_Main.Object("730400-0").getTag() as java.util.ArrayList<Any?>).set(0,10)
                (Sdk_39_Main.Object("730600-0").getTag() as java.util.ArrayList<Any?>).set(0,5)
                }
        }

    // Every mode reaches this point. A mode that matched no branch leaves the texts, visibility
    // and tags as they were.
    return
}
