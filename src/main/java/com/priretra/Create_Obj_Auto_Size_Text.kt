/*
 * Adjusts the size and position of already-built views once their text has been laid out. Each
 * card, list row or panel grows by the extra height its wrapped text needs, and the views below it
 * move down by the same amount. The function picks its case from view.id. Views are fetched by
 * string keys: a numeric prefix joined either to view._Id or to "-" + tag[0] + "-" + tag[17] (or
 * tag[5]). Within each case the order is fixed: measure the texts first, then place the views that
 * follow them, then grow the containers, then call requestLayout. Shared state is read and written
 * through Var_Object, Intent_Id, Intent_Type and Load_Data_4. Images are downloaded through
 * Sdk_39_Main.Create_Thread, and their bytes are cached in the list held at Var_Object[233].
 */
package com.priretra

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsoluteLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.priretra.Data.*
import com.priretra.Lib.*
import com.priretra.System.*
import com.pelvavio.rupro.*
import com.pelvavio.rupro.Sdk_39_Main.Anim_Object
import com.pelvavio.rupro.Sdk_39_Main.Clear_Object_Forms
import com.pelvavio.rupro.Sdk_39_Main.Click_Open_Form
import com.pelvavio.rupro.Sdk_39_Main.Object
import com.pelvavio.rupro.Sdk_39_Main.Params
import com.pelvavio.rupro.Sdk_39_Main.Screen_Height
import com.pelvavio.rupro.Sdk_39_Main.Screen_Height_Bar
import com.pelvavio.rupro.Sdk_39_Main.Screen_Width
import com.pelvavio.rupro.Sdk_39_Main.X
import com.pelvavio.rupro.Sdk_39_Main.Y
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.apache.commons.io.IOUtils
import java.net.URL

/**
 * Sizes are taken from TextView.lineCount, which is 0 until the text has a layout, so this must
 * run after the item's views have been measured. Most cases change fields of existing LayoutParams
 * or add to current _Y/_Height values rather than set them outright. A second call on the same
 * view therefore adds the growth and shifts again.
 */
fun Create_Obj_Auto_Size_Text_Void(view: View) {

    // The tag must be an ArrayList, or this cast throws for every id. Only the 559000 case reads
    // T; the other cases cast the tag again as T9.
    val T = view.tag as ArrayList<Any?>
    // Runs before the when. Every call, whatever the id, therefore needs Var_Object to be non-null
    // and index 77 to hold a Double. Otherwise the cast throws before any layout work.
    val SD = Var_Object?.get(77) as Double

    // Ids not listed here fall through to the empty else branch and leave the view untouched.
    when (view.id) {
        536000 -> {
            // The text is sized to one line more than it holds. For example, lineHeight 40 and 3
            // lines give a height of 40 * 4 = 160.
            val T9 = Obj_T("536150" + view._Id)!!
            val layoutParams2 = T9.layoutParams as AbsoluteLayout.LayoutParams
            layoutParams2.height = T9.lineHeight * (T9.lineCount + 1)

            val H = Obj_V("536100" + view._Id)?._Height

            // 536100 and the item view only ever grow here, never shrink. H!! throws when no view
            // is found for the 536100 key.
            if (H!! < layoutParams2.height) {

                Obj_V("536100" + view._Id)?._Height = layoutParams2.height
                view.layoutParams.height = layoutParams2.height

            }

            // The second text block gets the same "lines + 1" sizing, and 537000 takes that height
            // so it frames the text exactly.
            val T9_2 = Obj_T("537050" + view._Id)!!
            val layoutParams4 = T9_2.layoutParams as AbsoluteLayout.LayoutParams
            layoutParams4.height = T9_2.lineHeight * (T9_2.lineCount + 1)
            Obj_V("537000" + view._Id)?._Height = layoutParams4.height

            // 537000 is placed flush under 536100, using the height that may just have been raised
            // above. For example, a Y of 20 and a height of 160 put 537000 at 180. Running this
            // before the height update would leave a gap or an overlap.
            Obj_V("537000" + view._Id)?._Y = Obj_V("536100" + view._Id)?._Height!! + Obj_V("536100" + view._Id)?._Y!!

            // Only the last entry of _Data_All gets the extra Y(300) and the visible 536195
            // marker. With an empty _Data_All the right side is -1 and never matches a
            // non-negative _Count_Id.
            if (view._Count_Id == view._Data_All.size - 1) {
                view.layoutParams.height = view.layoutParams.height + Y(300)
                // The Y that aligns the bottom of 536195 with the bottom of 536100 is the
                // container height minus the marker height.
                Obj_V("536195" + view._Id)?._Y = Obj_V("536100" + view._Id)?._Height!! - Obj_V("536195" + view._Id)?._Height!!
                Obj_V("536195" + view._Id)?.visibility = View.VISIBLE
            }

            view.requestLayout()
        }
        554000 -> {
            val T9 = view.tag as ArrayList<Any?>

            // In this case every key is built as prefix + "-" + tag[0] + "-" + tag[17]. tag[0] and
            // tag[17] must both be Int, or the casts throw.
            val layoutParams1 = Object("554110"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            val layoutParams2 = Object("554120"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            val layoutParams3 = Object("554130"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            val layoutParams3_2 = Object("554140"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            // Each block is stacked under the one before, after that block's current height: a
            // Y(30) gap after 554110, then Y(10) gaps. For example, 554110 at y 0 with height 100
            // puts 554120 at 100 + Y(30).
            layoutParams2.y = layoutParams1.y + layoutParams1.height+Y(30)
            layoutParams3.y = layoutParams2.y + layoutParams2.height+Y(10)
            layoutParams3_2.y = layoutParams3.y + layoutParams3.height +Y(10)

            val PY = 130
            val height9 = Object("554100"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams.height
            val layoutParams5 = Object("554000"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            val layoutParams6 = Object("554010"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams

            // Only the bottom of 554120 is compared against the 554100 height less a reserve of
            // Y(PY). For example, height9 1000 and Y(PY) 130 give a limit of 870. A bottom at 950
            // means an overflow of 80, so 554100 becomes 1080 and 554000 and 554010 also grow by
            // 80.
            if(layoutParams2.y + layoutParams2.height > height9-Y(PY)) {
                Object("554100"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams.height = layoutParams2.y + layoutParams2.height-(height9-Y(PY))+height9
                layoutParams5.height    = layoutParams5.height  +   (layoutParams2.y + layoutParams2.height-(height9-Y(PY)))
                layoutParams6.height    = layoutParams6.height  +   (layoutParams2.y + layoutParams2.height-(height9-Y(PY)))
            }

            // Changing LayoutParams fields in place does not trigger a new layout. This request on
            // the outer 554000 view makes the new positions and heights apply.
            Object("554000"+"-"+T9[0] as Int+"-"+T9[17] as Int).requestLayout()
        }
        559000 -> {
            val TV = Object("559020" + view._Id) as TextView?
            val T01 = Object("559030" + view._Id) as TextView?
            if (T01!!.lineCount > 1) {
                val height = T01.lineHeight*(T01.lineCount-1)
                Object("559050" + view._Id)._Y = Object("559050" + view._Id)._Y + height
                Object("559060" + view._Id)._Y = Object("559060" + view._Id)._Y + height
                Object("559070" + view._Id)._Y = Object("559070" + view._Id)._Y + height
                Object("559200" + view._Id)._Y = Object("559200" + view._Id)._Y + height
                Object("559000" + view._Id)._Height = Object("559000" + view._Id)._Height + height
                Object("559000" + view._Id).requestLayout()
            }

            // Kotlin's infix and evaluates both sides, so the navigation bar height is queried
            // even when this is not the last item. The last item, judged by tag[0] against
            // _Data_All, gets twice the bar height minus Y(30).
            if ((view._Data_All.size - 1 == T[0] as Int) and (Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)) > 0)) {
                val height = Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)).toInt()*2
                Object("559000" + view._Id)._Height = Object("559000" + view._Id)._Height + height - Y(30)
                Object("559000" + view._Id).requestLayout()
            }

        }
        574000 -> {
            val T9 = view.tag as ArrayList<Any?>

            // Here 574110 to 574150 are keyed by view._Id, while the tag is read for the layout
            // variant in tag[17] and for the item list in tag[6].
            val layoutParams1 = Object("574110" + view._Id).layoutParams as AbsoluteLayout.LayoutParams
            val tvName = Object("574120" + view._Id) as TextView?
            val layoutParams2 = Object("574120" + view._Id).layoutParams as AbsoluteLayout.LayoutParams
            // 574120 grows by one lineHeight for each line after the first, and 574130 below does
            // the same.
            if (tvName!!.lineCount > 1) layoutParams2.height = layoutParams2.height + tvName.lineHeight * (tvName.lineCount - 1)
            // tag[17] picks the layout variant. In 130 and 202, 574120 sits Y(20) under 574110 and
            // 574150 overlaps the bottom of 574110 by Y(20). In 201, 574120 starts at Y(40). Any
            // other value leaves both positions as they were.
            when (T9[17] as Int){
                130, 202 -> {
                    layoutParams2.y = layoutParams1.height+Y(20)
                    Object("574150" + view._Id)._Y = layoutParams1.height-Y(20)
                }
                201 -> layoutParams2.y = Y(40)
            }

            val layoutParams3 = Object("574130" + view._Id).layoutParams as AbsoluteLayout.LayoutParams
            // 574130 is placed Y(10) under 574120. This must come after the 574120 growth, or the
            // two texts overlap.
            layoutParams3.y = layoutParams2.height + layoutParams2.y+Y(10)
            val tvName3 = Object("574130" + view._Id) as TextView?
            if (tvName3!!.lineCount > 1) layoutParams3.height = layoutParams3.height + tvName3.lineHeight * (tvName3.lineCount - 1)

            // In variants 130 and 202, 574110 stays at the top and 574145 appears just under
            // 574130, overlapping it by Y(5). In 201, 574110 moves below the texts instead, so the
            // block order is reversed.
            when (T9[17] as Int){
                130, 202 -> {
                    layoutParams1.y = 0
                    Object("574145" + view._Id)._Y = layoutParams3.height+layoutParams3.y-Y(5)
                    Object("574145" + view._Id).visibility = View.VISIBLE
                }
                201 -> {
                    layoutParams1.y = layoutParams3.height+layoutParams3.y+Y(0)
                }
            }

            val Item_Data = view._Data
            // Hidden_Height adds Y(91) for each hidden button row, and the total is taken off the height of
            // 574210. For example, with no internetshop value and isInCity false, 574210 shrinks
            // by 2 * Y(91).
            var Hidden_Height: Int
            // A null result from _Is_Object is treated the same as true, so a missing internetshop
            // entry also hides the 574700 row.
            if ((_Is_Object(Item_Data, "internetshop", "null") == true) || (_Is_Object(Item_Data, "internetshop", "null") == null)) {
                Hidden_Height = Y(91) + 0
                Object("574700" + view._Id).visibility = View.INVISIBLE
            } else {
                Hidden_Height = 0
            }

            if (_Is_Object(Item_Data, "isInCity", "false")==true) {
                Hidden_Height = Hidden_Height + Y(91)
                Object("574600" + view._Id).visibility = View.INVISIBLE
            }

            // The noposes row counts only when _Is_Object reports true and the stored value is the
            // string "true". Then 574500 moves to the top and 574700 to Y(90), into the freed
            // slots.
            if ((_Is_Object(Item_Data, "noposes", "true")==true) && (_Get_Object(Item_Data, "noposes")=="true")) {
                Hidden_Height = Hidden_Height + Y(91)
                Object("574600" + view._Id).visibility = View.INVISIBLE
                Object("574500" + view._Id)._Y = 0
                Object("574700" + view._Id)._Y = Y(90)
            }

            val layoutParams200 = Object("574210" + view._Id).layoutParams as AbsoluteLayout.LayoutParams
            layoutParams200.height = layoutParams200.height - Hidden_Height

            when (T9[17] as Int){
                // In variants 130 and 202, 574210 starts Y(20) under 574130 plus the height of
                // 574145. In 201, it starts directly under 574110, which now sits below the texts.
                130, 202 ->  layoutParams200.y = layoutParams3.y+layoutParams3.height+Y(20)+Object("574145" + view._Id)._Height
                201 ->  layoutParams200.y = layoutParams1.y+layoutParams1.height+Y(0)
            }

            val mainLayoutParams = Object("574000" + view._Id).layoutParams as AbsoluteLayout.LayoutParams
            val bg_layoutParams = Object("574100" + view._Id).layoutParams as AbsoluteLayout.LayoutParams
            val bg_layoutParams1 = Object("574010" + view._Id).layoutParams as AbsoluteLayout.LayoutParams?

            val Items_List = T9[6] as ArrayList<*>
            val Bottom_Pad:Int
            // The navigation bar padding applies only to the last entry of the list in tag[6]. It
            // is twice the bar height, otherwise 0.
            if((Items_List.size-1==T9[0] as Int) and (Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)) > 0)){
                Bottom_Pad = Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)).toInt()*2
            } else {
                Bottom_Pad = 0
            }

            // The outer view ends Y(200) past the bottom of 574210, plus the padding. The
            // background 574100 ends exactly at that bottom, and 574010 ends Y(70) short of it.
            // For example, 574210 at y 500 with height 300 gives a background of 800.
            mainLayoutParams.height = layoutParams200.y + layoutParams200.height + Bottom_Pad + Y(200)
            bg_layoutParams.height = layoutParams200.y + layoutParams200.height
            bg_layoutParams1!!.height = (layoutParams200.y + layoutParams200.height)-Y(70)

            mainLayoutParams.x = 0
            // Every item but the first is moved up Y(30) from its current y. A repeated call moves
            // it up again.
            if(view._Count_Id>0) mainLayoutParams.y =mainLayoutParams.y - Y(30)

            Object("574000" + view._Id).requestLayout()
            Object("574000" + view._Id).visibility = View.VISIBLE

            // Variant 130 reveals 836110-0-130. Variants 201 and 202 reveal 807110 with the index
            // tag[17] - 200, so 202 gives the key "807110-2-102".
            when (T9[17] as Int){
                130 -> Object("836110"+"-0-130").visibility = View.VISIBLE
                201, 202 -> {
                    Object("807110"+"-"+(T9[17] as Int - 200)+"-102").visibility = View.VISIBLE

                    try {
                        // Only the item whose id equals Intent_Id opens the form. The intent
                        // fields are then cleared so later items do not open it again. A null
                        // Intent_Id or a non-numeric id throws here, the throw is swallowed, and
                        // the item is simply not opened.
                        if(Integer.parseInt(_Get_Object(view._Data, "id").toString())==Integer.parseInt(Intent_Id!!)){
                            // The 574500 view is stored in Var_Object[218] before
                            // Clear_Object_Forms(112) and Click_Open_Form run, in that order.
                            Var_Object!![218] = Object("574500" + view._Id)
                            Clear_Object_Forms(112)
                            Click_Open_Form(Object("574500" + view._Id), 0)
                            Intent_Id = null
                            Intent_Type = null
                        }

                    } catch (e: Throwable){}

                }
            }

        }
        575000 -> {
            val T9 = view.tag as ArrayList<Any?>

            // Whether the data has a startDate decides the whole layout of this card. Without it,
            // the texts come first and the 575110 block moves under them. With it, 575110 stays on
            // top.
            val layoutParams1 = Object("575110" + view._Id).layoutParams as AbsoluteLayout.LayoutParams
            val tvName = Object("575120" + view._Id) as TextView?
            val layoutParams2 = Object("575120" + view._Id).layoutParams as AbsoluteLayout.LayoutParams
            // Without startDate, 575120 starts at Y(70). With it, 575120 starts Y(50) under the
            // 575110 block.
            when (_Is_Data(view._Data, "startDate")){
                false -> layoutParams2.y = Y(70)
                true -> layoutParams2.y = layoutParams1.height+Y(50)
            }
            if (tvName!!.lineCount > 1) layoutParams2.height = layoutParams2.height + tvName.lineHeight * (tvName.lineCount - 1)

            // From here on, keys use tag[0] and tag[17], while 575110 and 575120 above are keyed
            // by view._Id.
            val layoutParams5 = Object("575130"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            // 575130 sits Y(10) under 575120, and 575140 sits directly under 575130 with no gap.
            // Each grows by one lineHeight for each extra line, and each is placed only after the
            // view above has grown.
            layoutParams5.y = layoutParams2.height + layoutParams2.y+Y(10)
            val tvName2 = Object("575130"+"-"+T9[0] as Int+"-"+T9[17] as Int) as TextView?
            if (tvName2!!.lineCount > 1) layoutParams5.height = layoutParams5.height + tvName2.lineHeight * (tvName2.lineCount - 1)

            val layoutParams6 = Object("575140"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            layoutParams6.y = layoutParams5.height + layoutParams5.y
            val tvName3 = Object("575140"+"-"+T9[0] as Int+"-"+T9[17] as Int) as TextView?
            if (tvName3!!.lineCount > 1) layoutParams6.height = layoutParams6.height + tvName3.lineHeight * (tvName3.lineCount - 1)
            // Without startDate, 575140 is hidden but keeps its space, and 575110 moves directly
            // under 575130. With startDate, 575110 goes back to the top.
            when (_Is_Data(view._Data, "startDate")){
                false -> {
                    Object("575140"+"-"+T9[0] as Int+"-"+T9[17] as Int).visibility = View.INVISIBLE
                    layoutParams1.y = layoutParams5.height+layoutParams5.y+Y(0)
                }
                true -> layoutParams1.y = 0
            }

            val Item_Data = view._Data
            // This card hides a row of Y(90), not the Y(91) used by the 574000 and 808000 cases.
            val Hidden_Height = if ((_Is_Object(Item_Data, "internetshop", "null") == true) || (_Is_Object(Item_Data, "internetshop", "null") == null)) {
                Y(90) + 0
            } else {
                0
            }

            val layoutParams301_image = Object("575210"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            layoutParams301_image.height = layoutParams301_image.height-Hidden_Height
            if ((_Is_Object(Item_Data, "noposes", "true")==true) && (_Get_Object(Item_Data, "noposes")=="true")) {
                // When noposes is the string "true", the 575210 view keyed by view._Id is set to
                // height Y(0). The shrink by Hidden_Height just above went through the tag-keyed
                // params.
                Object("575210" + view._Id)._Height = Y(0)
            }
            // Without startDate, 575210 starts directly under 575110. With it, 575210 starts Y(40)
            // under 575140.
            when (_Is_Data(view._Data, "startDate")){
                false -> layoutParams301_image.y = layoutParams1.y+layoutParams1.height+Y(0)
                true -> layoutParams301_image.y = layoutParams6.y+layoutParams6.height+Y(40)
            }

            val Body_Params = Object("575700"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            Body_Params.y = layoutParams301_image.height+layoutParams301_image.y+Y(40)
            val Body_Text = Object("575700"+"-"+T9[0] as Int+"-"+T9[17] as Int) as TextView?
            Body_Text!!.setTextIsSelectable(true)
            // For multi-line bodies, the added height is 1.2 lineHeights for every line, including
            // the first, and the product is truncated by toInt. For example, lineHeight 40 and 5
            // lines add 40 * 6.0 = 240.
            if (Body_Text.lineCount > 1) Body_Params.height = (Body_Params.height + Body_Text.lineHeight*(Body_Text.lineCount +( Body_Text.lineCount * 0.2))).toInt()

            val mainLayoutParams = Object("575000"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            val bg_layoutParams = Object("575100"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            val bg_layoutParams1 = Object("575010"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams

            var Bottom_Pad:Int
            // Unlike the 574000 and 808000 cases, the bottom padding applies to every item. It is
            // Y(100) by default, or twice the navigation bar height when a bar is reported.
            Bottom_Pad = Y(100)
            if(Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)) > 0){
                Bottom_Pad = Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)).toInt()*2
            }

            mainLayoutParams.height = Body_Params.y + Body_Params.height + Bottom_Pad
            bg_layoutParams.height = Body_Params.y + Body_Params.height
            bg_layoutParams1.height = (Body_Params.y + Body_Params.height)-Y(0)

            mainLayoutParams.x = 0
            // Every item, the first included, moves up Y(30) from its current y on each call.
            mainLayoutParams.y = mainLayoutParams.y - Y(30)

            Object("575000"+"-"+T9[0] as Int+"-"+T9[17] as Int).requestLayout()
        }
        576000, 580000 -> {

            val T9 = view.tag as ArrayList<Any?>

            // Var_Object[78] must hold a Double, or this cast throws for both ids.
            val nav_bar_ctrl = (Var_Object!![78] as Double).toInt()
            // On the last item of _Data_All with a navigation bar, the item grows by twice the bar
            // height and the Scroll_4 listener is attached.
            val Is_Last = view._Data_All.size - 1 == T9[0] as Int
            // Being last is judged from tag[0] against _Data_All. Both sides of and are evaluated,
            // so the bar height is queried for every item.
            if (Is_Last and (Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)) > 0)) {
                view.layoutParams.height = view.layoutParams.height + Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)).toInt()*2
                view.requestLayout()

                // The scroll view keyed "807100-0-102" must be a ScrollViewEx, or the cast throws.
                val scrollViewEx = Object("807100"+"-"+"0"+"-102") as ScrollViewEx
                scrollViewEx.setOnScrollChanged(Scroll_4)
                Load_Data_4 = true
            }

            // the first item is pushed down to leave a top margin
            if (T9[0] as Int==0) {
                // The item grows Y(30) and its first child moves down Y(30), which keeps the
                // child's bottom gap unchanged. The view must be a ViewGroup with at least one
                // child.
                view.layoutParams.height = view.layoutParams.height+Y(30)
                val VG = view as ViewGroup
                VG.getChildAt(0)._Y = VG.getChildAt(0)._Y + Y(30)
                view.requestLayout()
            }

            // When the index equals T9[23] - 1, the Scroll_4 listener is attached and Load_Data_4
            // is set, whether or not a navigation bar exists.
            val Last_Index = (T9[23] as Int)-1
            // For example, tag[23] of 20 attaches the listener on the item with tag[0] 19. This is
            // separate from the last-item check above, which uses _Data_All.
            if (Last_Index==T9[0] as Int) {
                Load_Data_4 = true
                val scrollViewEx = Object("807100"+"-"+"0"+"-102") as ScrollViewEx
                scrollViewEx.setOnScrollChanged(Scroll_4)
            }

            view.bottom
        }
        578000, 598000 -> {
            // Only _Potok values 150, 153, 163 and 167 are handled. The two id values share the
            // branches, and the 163/167 branch uses the 598 keys.
            when (view._Potok){
                150 -> {
                    val T01 = Object("578030" + view._Id) as TextView?
                    val layoutParams00 = Object("578030" + view._Id).layoutParams as AbsoluteLayout.LayoutParams
                    val layoutParams2 = Object("578000" + view._Id).layoutParams as AbsoluteLayout.LayoutParams
                    // The text moves Y(20) down from its current y, so the shift builds up if this
                    // runs twice.
                    layoutParams00.y = layoutParams00.y +Y(20)
                    // Multi-line text grows by lineCount + 1 lines on top of its existing height.
                    // For example, lineHeight 40 and 3 lines add 160. The container grows only if
                    // the text is now taller. It then becomes text height + Y(340) + the raw
                    // navigation bar height, not doubled.
                    if (T01!!.lineCount > 1) layoutParams00.height = layoutParams00.height + T01.lineHeight * (T01.lineCount + 1)
                    if (layoutParams2.height < layoutParams00.height) {
                        layoutParams2.height = layoutParams00.height+Y(340)+Sdk_39_Lib.GetNavigationBarHeight(context, null).toInt()
                    }
                    view.requestLayout()
                }
                153 -> {
                    val T01 = Object("578030" + view._Id) as TextView?
                    T01?.linksClickable = true
                    T01?.movementMethod = LinkMovementMethod.getInstance()
                    T01?.autoLinkMask= Linkify.ALL
                    Linkify.addLinks(T01!!, Linkify.ALL)
                    val layoutParams00 = Object("578030" + view._Id).layoutParams as AbsoluteLayout.LayoutParams
                    val layoutParams2 = Object("578000" + view._Id).layoutParams as AbsoluteLayout.LayoutParams
                    layoutParams00.y = layoutParams00.y +Y(20)
                    if (T01!!.lineCount > 1) layoutParams00.height = layoutParams00.height + T01.lineHeight * (T01.lineCount + 1)
                    if (layoutParams2.height < layoutParams00.height) {
                        layoutParams2.height = layoutParams00.height+Y(340)+Sdk_39_Lib.GetNavigationBarHeight(context, null).toInt()
                    }
                    view.requestLayout()
                }
                // Same sizing as case 150 on the 598030 text and 598000 container, with links
                // enabled as in case 153.
                163, 167 -> {
                    val T01 = Object("598030" + view._Id) as TextView?
                    T01?.linksClickable = true
                    T01?.movementMethod = LinkMovementMethod.getInstance()
                    T01?.autoLinkMask= Linkify.ALL
                    Linkify.addLinks(T01!!, Linkify.ALL)
                    val layoutParams00 = Object("598030" + view._Id).layoutParams as AbsoluteLayout.LayoutParams
                    val layoutParams2 = Object("598000" + view._Id).layoutParams as AbsoluteLayout.LayoutParams
                    layoutParams00.y = layoutParams00.y + Y(20)
                    if (T01!!.lineCount > 1) layoutParams00.height = layoutParams00.height + T01.lineHeight * (T01.lineCount + 1)
                    if (layoutParams2.height < layoutParams00.height) {
                        layoutParams2.height = layoutParams00.height+Y(340)+Sdk_39_Lib.GetNavigationBarHeight(context, null).toInt()
                    }
                    view.requestLayout()
                }
            }
        }
        581000 -> {
            val T10 = Object("581110" + view._Id) as TextView?
            var count: Int
            var Added_Height: Int
            // An empty 581110 is hidden but keeps a width of X(40) and adds no height. Otherwise
            // it takes its measured width, grows for extra lines, adds its full height to
            // Added_Height, and pushes 581120 directly below it.
            if (T10!!.text.length ==0) {
                T10.visibility = View.INVISIBLE
                T10._Width = X(40)
                count = 0
                Added_Height = 0
            } else {
                // count holds the widest text width seen so far. The wider of the two texts later
                // sets the shared width.
                count = String_Whith_Line(T10, X(150))
                T10._Width = X(40) + count
                T10._Height = T10._Height + T10.lineHeight * (T10.lineCount - 1)
                Added_Height = T10._Height
                val Obj_View = Object("581120" + view._Id)
                Obj_View._Y = T10._Y + T10._Height
            }

            // With an image, count is raised to X(450) before the second text is measured, so the
            // bubble is at least that wide. The image load runs only when the Image field is not
            // the string "null".
            if (!_Get_Object(view._Data, "Image").toString().equals("null")) {
                count = X(450)
                // runnable_interface builds the bitmap and sends it through mHandler as msg.obj.
                // handler_interface receives that message together with the view passed as M, and
                // does all view changes there.
                Sdk_39_Main.Create_Thread(view, object :
                    Runnable_Interface {
                    override fun handler_interface(msg: Message, M: Any?) {
                        val V = M as View
                        Object("581050" + V._Id)._Width
                        val potok = (msg.obj as Bitmap).height
                        // The displayed height keeps the bitmap's aspect ratio at the current
                        // 581050 width, using integer division. For example, a 770 x 385 bitmap
                        // shown 600 wide gives 385 * 600 / 770 = 300.
                        val ImgH = potok * Object("581050" + V._Id)._Width / (msg.obj as Bitmap).width
                        val Img = Object("581050" + V._Id) as ImageView
                        Img.setImageBitmap(msg.obj as Bitmap)
                        Object("581050" + V._Id).visibility = View.VISIBLE
                        Object("581050" + V._Id)._Height = ImgH

                        // The image is inset X(2) on every side: width and height lose X(4), and x
                        // and y move by X(2).
                        Object("581050" + V._Id)._Width = Object("581050" + V._Id)._Width - X(4)
                        Object("581050" + V._Id)._Height = Object("581050" + V._Id)._Height - X(4)
                        Object("581050" + V._Id)._X = Object("581050" + V._Id)._X + X(2)
                        Object("581050" + V._Id)._Y = Object("581050" + V._Id)._Y + X(2)

                        // The content box and outer 581000 grow by the full image height, and
                        // 581100 moves down by it, so the texts sit under the picture.
                        Object("581010" + V._Id)._Height = Object("581010" + V._Id)._Height + ImgH
                        Object("581100" + V._Id)._Y = Object("581100" + V._Id)._Y + ImgH

                        Object("581000" + V._Id).layoutParams.height = Object("581000" + V._Id).layoutParams.height + ImgH
                        Object("581000" + V._Id).requestLayout()
                    }

                    override fun runnable_interface(mHandler: Handler, M: Any?) {
                        var bitmap: Bitmap? = null
                        var Image_Url = _Get_Object(view._Data, "Image").toString()
                        val option: BitmapFactory.Options = BitmapFactory.Options()
                        option.inSampleSize = 1
                        // RGB_565 decodes without alpha, at two bytes per pixel.
                        option.inPreferredConfig = Bitmap.Config.RGB_565
                        option.inDensity = 18
                        option.inTempStorage = ByteArray(16 * 1024)
                        option.inJustDecodeBounds = false
                        if (!Image_Url.contains("https://")) Image_Url = "https://" + Image_Url
                        val url = URL(Image_Url)
                        try {
                            if (Image_Url.contains("vk.cc")) option.inSampleSize = 1
                            // downloaded images are cached as (url, bytes) pairs
                            val DT: ArrayList<Any?> = Var_Object!![233] as ArrayList<Any?>
                            // The image cache in Var_Object[233] is a flat list of alternating
                            // entries, a URL followed by its bytes. A URL not yet in the list is
                            // downloaded once and then decoded from the stored bytes on every
                            // later call.
                            if (DT.indexOf(Image_Url) == -1) {
                                // A failed connection or read is caught below and leaves bitmap
                                // null. The URL and its bytes are appended only after the whole
                                // stream has been read.
                                val ik = url.openConnection().getInputStream()
                                val byts = ik.use { IOUtils.toByteArray(it) }
                                DT.add(Image_Url); DT.add(byts)
                                bitmap = BitmapFactory.decodeByteArray(byts, 0, byts.size, option)
                            } else {
                                val byts: ByteArray = _Get_Object(DT, Image_Url) as ByteArray
                                bitmap = BitmapFactory.decodeByteArray(byts, 0, byts.size, option)
                            }
                        } catch (e: Throwable) { }
                        // Every image is rescaled to a width of 770, with the height kept in
                        // proportion. For example, 1540 x 1000 gives a scale of 2 and a result of
                        // 770 x 500. If the download or decode failed, bitmap is null and bitmap!!
                        // throws here, so no message is sent.
                        val ImgWidth = 770
                        val scale = bitmap!!.width.toFloat() / ImgWidth
                        val ScaledBM = Bitmap.createScaledBitmap(bitmap, (bitmap.width / scale).toInt(), (bitmap.height / scale).toInt(), true)

                        Thread.sleep(200)
                        val msg = Message()
                        // The rescaled bitmap gets Y(14) as the corner argument of
                        // getRoundedCornerBitmap before it is sent.
                        msg.obj = getRoundedCornerBitmap(ScaledBM!!, Y(14))
                        mHandler.sendMessage(msg)
                    }
                })

            }

            val T55_2 = Object("581120" + view._Id) as TextView?
            if (T55_2!!.lineCount > 1) {
                // Growth of 581120 from extra lines is added to Added_Height on top of any 581110
                // height.
                val oldHeight = T55_2._Height
                T55_2._Height = T55_2._Height + T55_2.lineHeight * (T55_2.lineCount - 1)
                Added_Height = Added_Height + T55_2._Height - oldHeight
            }
            // Only web URLs are linked in this text, and the text stays selectable for copying.
            T55_2.setTextIsSelectable(true)
            T55_2.autoLinkMask = Linkify.WEB_URLS
            Linkify.addLinks(T55_2, Linkify.WEB_URLS)

            // When 581110 is empty, 581120 takes over its slot at the same Y.
            if (T10.text.length ==0) T55_2._Y = T10._Y
            val count2 = String_Whith_Line(T55_2, X(150))
            if (count2 > count) count = count2
            // 581120 is X(40) wider than the widest measured text. Either text wider than X(450)
            // beats the image minimum.
            T55_2._Width = X(40) + count

            var Right_Edge = T55_2._X + T55_2._Width
            // Right_Edge is the right edge of whichever text reaches further, and it becomes the width
            // of the container.
            if (Right_Edge < T10._X + T10._Width) Right_Edge = T10._X + T10._Width
            // Max_Width is the larger of the two text widths. The footer 581130 below is X(10)
            // narrower than it and sits Y(10) under 581120.
            var Max_Width = T55_2._Width
            if (Max_Width < T10._Width) Max_Width = T10._Width

            val Content_Box = Object("581010" + view._Id)
            Content_Box._Height = Content_Box._Height + Added_Height
            Content_Box._Width = Right_Edge
            // handler_interface reads this 581050 width to work out the image height.
            Object("581050" + view._Id)._Width = Content_Box._Width

            val T910 = Object("581130" + view._Id)
            T910._Y = T55_2._Y + T55_2._Height + Y(10)
            T910._Width = Max_Width - X(10)

            val T10_2 = Object("581100" + view._Id)
            T10_2._Height = T10_2._Height + Added_Height

            val Main_View = Object("581000" + view._Id)
            // The outer 581000 and the 581100 block grow by the same total text growth that was
            // added to the content box.
            Main_View.layoutParams.height = Main_View.layoutParams.height + Added_Height + 0

            // Only the first item (_Count_Id 0) gets the navigation bar padding: twice the bar
            // height minus Y(30).
            if ((view._Count_Id == 0) and (Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)) > 0)) Main_View.layoutParams.height = Main_View.layoutParams.height + Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)).toInt()*2 - Y(30)

            // When no text height was added, only 581100 is asked to relayout, not the whole
            // 581000.
            when (Added_Height>0){
                true -> Object("581000" + view._Id).requestLayout()
                false -> Object("581100" + view._Id).requestLayout()
            }

        }
        582000 -> {
            // 844110-0-164 must have at least one child. getChildAt(-1) returns null, and reading
            // bottom from it then throws.
            val childAt = Obj_VG("844110-0-164")!!.getChildAt(Obj_VG("844110-0-164")!!.childCount - 1)
            // When Var_Object[750] is true, 844100 shrinks to fit its last child if the content is
            // shorter. Otherwise it is reset to tag[3] minus the 594000 height and the navigation
            // bar height. A non-numeric tag[3] throws.
            if (Var_Object?.get(750) == true) {
                if (childAt.bottom < Object("844100-0-164")._Height) {
                    Obj_V("844100-0-164")?._Height = childAt.bottom
                    Obj_V("844100-0-164")?.requestLayout()
                } else {
                    // For example, tag[3] "2000", a 594000 height of 150 and a bar height of 100
                    // give 1750.
                    Obj_V("844100-0-164")?._Height = Integer.parseInt(Obj_V("844100-0-164")?._Tag?.get(3).toString()) - Obj_V("594000-0-164")!!._Height - Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)).toInt()
                    Object("844100-0-164").requestLayout()
                }
            }
        }
        583000 -> {
            val T55 = Object("583110" + view._Id) as TextView?
            var count = String_Whith_Line(T55!!, X(150))

            val T55_2 = Object("583115" + view._Id) as TextView?
            var Added_Height = T55_2!!._Height + 0
            T55_2._Y = T55._Y

            val T55_3 = Object("583120" + view._Id) as TextView?
            if (T55_3!!.lineCount > 1) {
                val oldHeight = T55_3._Height
                T55_3._Height = T55_3._Height + T55_3.lineHeight * (T55_3.lineCount - 1)
                Added_Height = Added_Height + T55_3._Height - oldHeight
            }

            // 583110, 583115 and 583120 share one top Y, so they overlap vertically and are
            // separated only by X.
            T55_3._Y = T55_2._Y
            val count3 = String_Whith_Line(T55_3, X(150))
            if (count3 > count) count = count3
            // The widest of 583110 and 583120 sets count, and 583120 becomes X(10) wider than
            // that.
            T55_3._Width = X(10) + count

            // Spare_Width is the unused width of 583110. Moving 583110 right by it, aligning the
            // other texts to its new X, and narrowing and shifting 583010 by the same amount keeps
            // the right edge fixed. For example, width 600 and count 400 give 200. An X of 100
            // becomes 300, and the right edge stays at 700.
            val Spare_Width = T55._Width - count
            T55._X = T55._X + (T55._Width - count)
            T55_3._X = T55._X
            T55_2._X = T55._X

            val T10 = Object("583010" + view._Id)
            T10._Height = T10._Height + Added_Height
            T10._Width = T10._Width - Spare_Width
            T10._X = T10._X + Spare_Width

            val T910 = Object("583130" + view._Id)
            // The footer 583130 sits Y(30) under 583120 and moves X(30) left. 583140 is pinned
            // X(70) from the right screen edge, Y(5) above the footer.
            T910._Y = T55_3._Y + T55_3._Height + Y(30)
            T910._X = T910._X - X(30)

            val T940 = Object("583140" + view._Id)
            T940._X = Screen_Width() - X(70)
            T940._Y = T910._Y - Y(5)

            val T10_2 = Object("583100" + view._Id)
            T10_2._Height = T10_2._Height + Added_Height + Y(5)

            val Main_View = Object("583000" + view._Id)
            // The new outer height, including Added_Height and Y(50), is also saved in _Tag[25].
            Main_View.layoutParams.height = Main_View.layoutParams.height + Added_Height + 0 + Y(50)
            Main_View._Tag[25] = Main_View.layoutParams.height

            view._Count_Id
            Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)) > 0

            // The whole 583000 relays out when height was added. Otherwise only 583100 does.
            Object(( when (Added_Height > 0) {true -> "583000" false-> "583100"}) + view._Id).requestLayout()

            // Runs only when Var_Object[750] is exactly false, so null skips it. After 200 ms,
            // 844100 is fitted on the main thread. If its last child reaches past the top of
            // 594000, it stops at 594000's Y. Otherwise it ends at that child's bottom. For
            // example, 594000 at Y 1500, 844100 at Y 200 and a child bottom of 1600 give a height
            // of 1300.
            if (Var_Object?.get(750) == false)
                GlobalScope.launch(Dispatchers.IO) {
                    Thread.sleep(200)
                    GlobalScope.launch(Dispatchers.Main) {
                        val lastChild = Obj_VG("844110-0-164")!!.getChildAt(Obj_VG("844110-0-164")!!.childCount - 1)
                        if (lastChild.bottom > Obj_V("594000-0-164")!!._Y) {
                            Obj_V("844100-0-164")?._Height = Obj_V("594000-0-164")!!._Y - Obj_V("844100-0-164")!!._Y
                        } else {
                            Obj_V("844100-0-164")?._Height = Obj_VG("844110-0-164")!!.getChildAt(Obj_VG("844110-0-164")!!.childCount - 1).bottom
                        }
                        Obj_V("844100-0-164")?.requestLayout()

                        // Finally 844110 gets requestChildFocus with this view as both arguments.
                        Obj_VG("844110-0-164")!!.requestChildFocus(view, view)
                    }
                }
        }
        584000 -> {
            // A left-aligned variant of the 583000 layout. 584110 is X(50) wider than its text,
            // and widths grow rightwards from each view's X instead of keeping a right edge fixed.
            val T55 = Object("584110" + view._Id) as TextView?
            val count = String_Whith_Line(T55!!, X(150))
            T55._Width = X(50) + count

            val T55_2 = Object("584115" + view._Id) as TextView?
            var Added_Height = T55_2!!._Height + 0
            T55_2._Y = T55._Y

            val T55_3 = Object("584120" + view._Id) as TextView?
            if (T55_3!!.lineCount > 1) {
                val oldHeight = T55_3._Height
                T55_3._Height = T55_3._Height + T55_3.lineHeight * (T55_3.lineCount - 1)
                Added_Height = Added_Height + T55_3._Height - oldHeight
            }

            T55_3._Y = T55_2._Y
            val count3 = String_Whith_Line(T55_3, X(150))
            // 584120 takes the wider of the two measured widths plus X(20).
            T55_3._Width = (if (count3 > count) count3 else count) + X(20)

            T55._Width

            // The right edge of 584120 becomes the width of the 584010 container. The footer
            // 584130 is X(50) narrower than that, starts at 584120's X, and sits X(30) under it.
            val Right_Edge = T55_3._Width + T55_3._X

            val T10 = Object("584010" + view._Id)
            T10._Height = T10._Height + Added_Height
            T10._Width = Right_Edge

            val T910 = Object("584130" + view._Id)
            T910._Y = T55_3._Y + T55_3._Height + X(30)
            T910._Width = Right_Edge - X(50)
            T910._X = T55_3._X

            val T10_2 = Object("584100" + view._Id)
            // 584100 grows by Added_Height + X(10) and the outer 584000 by Added_Height + X(20).
            // The outer height is saved in _Tag[25].
            T10_2._Height = T10_2._Height + Added_Height + X(10)

            val Main_View = Object("584000" + view._Id)
            Main_View.layoutParams.height = Main_View.layoutParams.height + Added_Height + 0 + X(20)
            Main_View._Tag[25] = Main_View.layoutParams.height

            view._Count_Id
            Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)) > 0

            Object(( when (Added_Height > 0) {true -> "584000" false-> "584100"}) + view._Id).requestLayout()

            // Same delayed fit of 844100 against 594000 as in the 583000 case, and only when
            // Var_Object[750] is false.
            if (Var_Object?.get(750) == false)
                GlobalScope.launch(Dispatchers.IO) {
                    Thread.sleep(200)
                    GlobalScope.launch(Dispatchers.Main) {
                        val lastChild = Obj_VG("844110-0-164")!!.getChildAt(Obj_VG("844110-0-164")!!.childCount - 1)
                        if (lastChild.bottom > Obj_V("594000-0-164")!!._Y) {
                            Obj_V("844100-0-164")?._Height = Obj_V("594000-0-164")!!._Y - Obj_V("844100-0-164")!!._Y
                        } else {
                            Obj_V("844100-0-164")?._Height = Obj_VG("844110-0-164")!!.getChildAt(Obj_VG("844110-0-164")!!.childCount - 1).bottom
                        }
                        Obj_V("844100-0-164")?.requestLayout()

                        Obj_VG("844110-0-164")!!.requestChildFocus(view, view)
                    }
                }
        }
        587000 -> {
            val T10 = Object("587110" + view._Id) as TextView?
            var Added_Height: Int
            // An empty 587110 is hidden and adds no height. Otherwise its full height counts in
            // Added_Height, with no growth for extra lines.
            if (T10!!.text.length == 0) {
                T10.visibility = View.INVISIBLE
                T10._Width = X(40)
                Added_Height = 0
            } else {
                val count = String_Whith_Line(T10, X(150))
                T10._Width = count + X(40)
                Added_Height = T10._Height
            }

            // Whatever the text, 587110 ends X(40) + X(450) wide, replacing the width just set.
            // potok is the minimum width that 587120 is measured against.
            var potok = X(450)
            T10._Width = X(40) + potok

            if (!_Get_Object(view._Data, "Image").toString().equals("null")) {
                Sdk_39_Main.Create_Thread(view, object :
                    Runnable_Interface {
                    override fun runnable_interface(mHandler: Handler, M: Any?) {
                        // ObjectAnimator.start must run on a thread with a Looper, so the spin on
                        // 571120-0-601 is started through the Main dispatcher and cancelled the
                        // same way once the bitmap is ready.
                        var rotate = ObjectAnimator.ofFloat(Object("571120-0-601"), View.ROTATION, 360f).setDuration(1000)
                        GlobalScope.launch(Dispatchers.Main) {
                            rotate.start()
                        }
                        // No https prefix is added here. URL() sits inside the try, so a malformed
                        // address also falls through to the fallback bitmap.
                        val Image_Url = _Get_Object(view._Data, "Image").toString()
                        val option: BitmapFactory.Options = BitmapFactory.Options()
                        option.inSampleSize = 1
                        option.inPreferredConfig = Bitmap.Config.RGB_565
                        option.inDensity = 18
                        option.inTempStorage = ByteArray(16 * 1024)
                        option.inJustDecodeBounds = false
                        var bitmap: Bitmap? = null
                        try {
                            val url = URL(Image_Url)
                            // downloaded images are cached as (url, bytes) pairs
                            val DT: ArrayList<Any?> = Var_Object!![233] as ArrayList<Any?>
                            if (DT.indexOf(Image_Url) == -1) {
                                val ik = url.openConnection().getInputStream()
                                val byts = ik.use { IOUtils.toByteArray(it) }
                                DT.add(Image_Url); DT.add(byts)
                                bitmap = BitmapFactory.decodeByteArray(byts, 0, byts.size, option)
                            } else {
                                val byts: ByteArray = _Get_Object(DT, Image_Url) as ByteArray
                                bitmap = BitmapFactory.decodeByteArray(byts, 0, byts.size, option)
                            }
                        } catch (e: Throwable) {
                            // Any failure in the download, cache lookup or decode replaces the
                            // image with the bitmap that Load_BM returns, so bitmap is set in both
                            // paths.
                            bitmap = Sdk_39_Main.Load_BM("1&242&1", null)
                        }
                        val ImgWidth = 770
                        // The bitmap is rescaled to a width of 770 with the height in proportion,
                        // as in the 581000 case.
                        val scale = bitmap!!.width.toFloat() / ImgWidth
                        val ScaledBM = Bitmap.createScaledBitmap(bitmap, (bitmap.width / scale).toInt(), (bitmap.height / scale).toInt(), true)

                        Thread.sleep(200)
                        GlobalScope.launch(Dispatchers.Main) {
                            rotate.cancel()
                        }
                        val msg = Message()
                        msg.obj = getRoundedCornerBitmap(ScaledBM!!, Y(14))
                        mHandler.sendMessage(msg)
                    }

                    override fun handler_interface(msg: Message, M: Any?) {
                        val V = M as View
                        Object("587050" + V._Id)._Width
                        val potok = (msg.obj as Bitmap).height
                        // The image height keeps the bitmap's aspect ratio at the current 587050
                        // width, with integer division.
                        val ImgH = potok * Object("587050" + V._Id)._Width / (msg.obj as Bitmap).width
                        val Img = Object("587050" + V._Id) as ImageView
                        Img.setImageBitmap(msg.obj as Bitmap)
                        Object("587050" + V._Id).visibility = View.VISIBLE
                        // The content box moves down to Y(50) and grows by ImgH - Y(50), so its
                        // bottom moves by exactly ImgH. 587100 moves down by ImgH.
                        Object("587010" + V._Id)._Y = Y(50)
                        Object("587050" + V._Id)._Height = ImgH
                        Object("587010" + V._Id)._Height = Object("587010" + V._Id)._Height + ImgH - Y(50)
                        Object("587100" + V._Id)._Y = Object("587100" + V._Id)._Y + ImgH

                        Object("587000" + V._Id).layoutParams.height = Object("587000" + V._Id).layoutParams.height + ImgH
                        // After growing, 587000 is centred again. For example, a screen height of
                        // 2000 and an outer height of 800 put it at Y 600. X centres the box from
                        // 587010's X and width, less X(10).
                        Object("587000" + V._Id)._Y = (Screen_Height() - Object("587000" + V._Id).layoutParams.height) / 2
                        Object("587000" + V._Id)._X = (Screen_Width() - Object("587010" + V._Id)._X - Object("587010" + V._Id)._Width) / 2 - X(10)
                        Object("587000" + V._Id).requestLayout()
                    }
                })
            }

            val T55_2 = Object("587120" + view._Id) as TextView?
            if (T55_2!!.lineCount > 1) {
                val oldHeight = T55_2._Height
                T55_2._Height = T55_2._Height + T55_2.lineHeight * (T55_2.lineCount - 1)
                Added_Height = Added_Height + T55_2._Height - oldHeight
            }
            T55_2.setTextIsSelectable(true)
            T55_2.autoLinkMask = Linkify.WEB_URLS
            Linkify.addLinks(T55_2, Linkify.WEB_URLS)

            // When 587110 is empty, 587120 takes its slot at the same Y.
            if (T10.text.length == 0) T55_2._Y = T10._Y
            val count2 = String_Whith_Line(T55_2, X(150))
            // potok becomes the larger of X(450) and the 587120 text width, and 587120 is X(40)
            // wider than that.
            if (count2 > potok) potok = count2
            T55_2._Width = X(40) + potok


            val T200 = Object("587200" + view._Id)
            // The button row 587200 sits Y(20) under 587120, starts at the content box's X, and
            // spans to Right_Edge.
            T200._Y = T55_2._Y + T55_2._Height + Y(20)
            T200._X = Object("587010" + view._Id)._X

            var Right_Edge = T55_2._X + T55_2._Width
            if (Right_Edge < T10._X + T10._Width) Right_Edge = T10._X + T10._Width
            if (T55_2._Width < T10._Width) T10._Width
            T200._Width = Right_Edge

            // the two button rows share the width equally
            val half = Right_Edge / 2
            Object("587300" + view._Id)._Width = half
            Object("587320" + view._Id)._Width = half
            Object("587400" + view._Id)._Width = half
            Object("587420" + view._Id)._Width = half
            // The right-hand buttons start at half. For example, a Right_Edge of 900 puts 587400
            // and 587510 at X 450.
            Object("587400" + view._Id)._X = half
            Object("587510" + view._Id)._X = half

            val Content_Box = Object("587010" + view._Id)
            Content_Box._Height = Content_Box._Height + Added_Height
            Content_Box._Width = Right_Edge
            Object("587050" + view._Id)._Width = Content_Box._Width

            val T10_2 = Object("587100" + view._Id)
            T10_2._Height = T10_2._Height + Added_Height

            val Main_View = Object("587000" + view._Id)
            Main_View.layoutParams.height = Main_View.layoutParams.height + Added_Height + 0

            // With an image, horizontal centring happens in handler_interface after the image
            // height is known. Here it is done only for cards without an image.
            if (_Get_Object(view._Data, "Image").toString().equals("null")) {
                Object("587000" + view._Id)._X = (Screen_Width() - Object("587010" + view._Id)._X - Object("587010" + view._Id)._Width) / 2 - X(10)
            }

            // Vertical centring runs now for every card and again in handler_interface once an
            // image adds height.
            Object("587000" + view._Id)._Y = (Screen_Height() - Object("587000" + view._Id).layoutParams.height) / 2
            Object("587000" + view._Id).requestLayout()
        }
        808000 -> {

            val T9 = view.tag as ArrayList<Any?>

            // Keys here use tag[0] and tag[17]. 808120 starts at Y(40), 808130 sits directly under
            // it, and the 808110 block sits Y(20) under 808130. Each text grows one lineHeight for
            // each extra line first.
            val txt_1 = Object("808120"+"-"+T9[0] as Int+"-"+T9[17] as Int) as TextView?
            val txt_1_pars = Object("808120"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            txt_1_pars.y = Y(40)
            if (txt_1!!.lineCount > 1) txt_1_pars.height += txt_1.lineHeight * (txt_1.lineCount - 1)

            val txt_2_pars = Object("808130"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            txt_2_pars.y = txt_1_pars.height+txt_1_pars.y
            val txt_2 = Object("808130"+"-"+T9[0] as Int+"-"+T9[17] as Int) as TextView?
            if (txt_2!!.lineCount > 1) txt_2_pars.height += txt_2.lineHeight * (txt_2.lineCount - 1)

            val bg_1_pars = Object("808110"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            bg_1_pars.y = txt_2_pars.height+txt_2_pars.y+Y(20)

            val T9_4 = T9[4] as ArrayList<*>
            var BTN0_VIS_int: Int

            // AR_INDEX_OF on the list in tag[4] must return a String, or the cast throws. A
            // missing internetshop gives "null", which hides 808700 and takes Y(91).
            if (SDK_Lib!!.AR_INDEX_OF(T9_4, "internetshop", false) as String == "null") {
                BTN0_VIS_int = Y(91) + 0
                Object("808700"+"-"+T9[0] as Int+"-"+T9[17] as Int).visibility = View.INVISIBLE
            } else {
                BTN0_VIS_int = 0
            }

            // An isInCity value of "false" hides 808600 and takes a further Y(91).
            if (SDK_Lib!!.AR_INDEX_OF(T9_4, "isInCity", false) as String == "false") {
                BTN0_VIS_int = BTN0_VIS_int + Y(91)
                Object("808600"+"-"+T9[0] as Int+"-"+T9[17] as Int).visibility = View.INVISIBLE
            }

            val bg_2_pars = Object("808210"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            bg_2_pars.height = bg_2_pars.height- BTN0_VIS_int
            // The button block 808210 loses Y(91) for each hidden row and sits Y(20) under 808110.
            bg_2_pars.y = bg_1_pars.y+bg_1_pars.height+Y(20)

            val mainLayoutParams = Object("808000"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            val bg_layoutParams = Object("808100"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams
            val bg_layoutParams1 = Object("808010"+"-"+T9[0] as Int+"-"+T9[17] as Int).layoutParams as AbsoluteLayout.LayoutParams

            val Items_List = T9[6] as ArrayList<*>
            val Is_Last:Boolean
            val Has_Nav_Bar:Boolean
            val Bottom_Pad:Int
            Is_Last = ((Items_List.size-1)==T9[0] as Int)
            Has_Nav_Bar = Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)) > 0
            if((Is_Last)and(Has_Nav_Bar)){
                Bottom_Pad = Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)).toInt()*2
            } else {
                Bottom_Pad = 0
            }

            // Only the last entry of tag[6] gets twice the navigation bar height as padding. The
            // background 808100 ends at the bottom of 808210.
            mainLayoutParams.height = bg_2_pars.y+bg_2_pars.height + Bottom_Pad
            bg_layoutParams.height = bg_2_pars.y+bg_2_pars.height
            bg_layoutParams1.height = (bg_2_pars.y+bg_2_pars.height)-Y(0)

            mainLayoutParams.x = 0
            // Every item, the first included, moves up Y(30) from its current y on each call.
            mainLayoutParams.y = mainLayoutParams.y - Y(30)

            Object("808000"+"-"+T9[0] as Int+"-"+T9[17] as Int).requestLayout()
            Object("808000"+"-"+T9[0] as Int+"-"+T9[17] as Int).visibility = View.VISIBLE

            // Once the last item is laid out, Anim_Object runs on 807110-1-102.
            if(((T9[6] as ArrayList<*>).size-1)==T9[0] as Int) Anim_Object(1, Object("807110"+"-"+"1"+"-102"), 200,0 , 0, 0, 0, 0)

        }
        812500 -> {
            val T9 = Object("812510" + view._Id) as TextView?

            var Title_Growth:Int=0
            if (T9!!.lineCount > 1) {
                Title_Growth = T9.lineHeight*(T9.lineCount-1)
            }
            // Title growth is one lineHeight for each extra line of 812510, and 812520 is then
            // placed flush under the grown title.
            Obj_V("812510" + view._Id)?._Height = Obj_V("812510" + view._Id)?.let { it._Height + Title_Growth }!!
            Obj_V("812520" + view._Id)?._Y = Obj_V("812510" + view._Id)?.let { it._Y + Obj_V("812510" + view._Id)!!._Height }!!

            val txt_2 = Object("812520" + view._Id) as TextView?
            var Text_Growth = Title_Growth
            // Text_Growth starts at Title_Growth, so 812520 grows by the title's extra lines as
            // well as its own.
            if (txt_2!!.lineCount > 1) Text_Growth= Title_Growth+txt_2.lineHeight * (txt_2.lineCount - 1)

            Obj_V("812520" + view._Id)?._Height = Obj_V("812520" + view._Id)?.let { it._Height + Text_Growth }!!

            // When 812520 now ends below 812540, the divider 812590 moves to 812520's bottom and
            // section 812505 ends X(10) past it.
            if ((Obj_V("812540" + view._Id)!!._Y + Obj_V("812540" + view._Id)!!._Height) < Obj_V("812520" + view._Id)?.let { it._Y + Obj_V("812520" + view._Id)!!._Height }!!) {
                Obj_V("812590" + view._Id)?._Y = Obj_V("812520" + view._Id)?.let { it._Y + Obj_V("812520" + view._Id)!!._Height }!!
                Obj_V("812505" + view._Id)!!.layoutParams!!.height = Obj_V("812590" + view._Id)!!._Y + X(10)
            }
            Obj_V("812505" + view._Id)!!.requestLayout()

            val txt_4 = Object("812610" + view._Id) as TextView?
            val Desc_Growth: Int
            val lineCount4 = txt_4!!.lineCount

            // A description of 0 or 1 lines adds nothing, and 2 or 3 lines add one lineHeight for
            // each extra line.
            if (lineCount4 in 0..1) {
                Desc_Growth = 0
            }
            else if (lineCount4 in 2..3) {
                Desc_Growth = txt_4.lineHeight*(txt_4.lineCount-1)
            }
            else {
                // long text is cut to four lines
                Desc_Growth = txt_4.lineHeight*4
                txt_4.ellipsize = TextUtils.TruncateAt.END
                txt_4.maxLines = 4
                txt_4.gravity = Gravity.LEFT or Gravity.TOP
                Obj_V("812760" + view._Id)?.visibility = View.VISIBLE
                Obj_V("812760" + view._Id)?._Y = Obj_V("812610" + view._Id)!!._Y + Desc_Growth + X(5)
            }

            // The description height, the Y of 812620 below it and the section 812595 all change
            // by the same Desc_Growth.
            Obj_V("812610" + view._Id)?._Height = Obj_V("812610" + view._Id)?.let { it._Height + Desc_Growth }!!
            Obj_V("812620" + view._Id)?._Y = Obj_V("812620" + view._Id)?.let { it._Y + Desc_Growth }!!
            Obj_V("812595" + view._Id)!!.layoutParams!!.height = Obj_V("812595" + view._Id)!!.layoutParams!!.height + Desc_Growth
            Obj_V("812595" + view._Id)!!.requestLayout()

            val txt_5 = Object("812640" + view._Id) as TextView?
            var Note_Growth = 0
            // Each extra line of 812640 grows it, moves 812650 down and grows section 812625 by
            // one lineHeight.
            if (txt_5!!.lineCount > 1) Note_Growth = txt_5.lineHeight*(txt_5.lineCount-1)

            Obj_V("812640" + view._Id)?._Height = Obj_V("812640" + view._Id)?.let { it._Height + Note_Growth }!!
            Obj_V("812650" + view._Id)?._Y = Obj_V("812650" + view._Id)?.let { it._Y + Note_Growth }!!
            Obj_V("812625" + view._Id)!!.layoutParams!!.height = Obj_V("812625" + view._Id)!!.layoutParams!!.height + Note_Growth
            Obj_V("812625" + view._Id)!!.requestLayout()

            Screen_Height()
            Obj_V("812505-0")!!.bottom
            Obj_V("812595-0")!!.bottom
            Obj_V("812625-0")!!.bottom
            Obj_V("812695-0")!!.bottom
            Sdk_39_Lib.GetNavigationBarHeight(context, null)

            // Y2 totals the five sections keyed with "-0", whatever this view's _Id, plus the
            // navigation bar height and Screen_Height_Bar().
            var Y2 = Obj_V("812505-0")!!.layoutParams.height + Obj_V("812595-0")!!.layoutParams.height + Obj_V("812625-0")!!.layoutParams.height + Obj_V("812695-0")!!.layoutParams.height + Obj_V("812795-0")!!.layoutParams.height + Sdk_39_Lib.GetNavigationBarHeight(context, null).toInt() + Screen_Height_Bar() - X(0)

            val startY = Obj_V("603000-0-165")!!._Y
            // 603000 is placed so that Y2 fits below it inside 847100. dY is how far it moved. For
            // example, a startY of 900 and a new Y of 700 give dY -200, and 200 is passed to
            // Anim_Object.
            Obj_V("603000-0-165")?._Y = Obj_V("847100-0-165")!!._Height - Y2
            Obj_V("603000-0-165")?.requestLayout()
            val dY = Obj_V("603000-0-165")!!._Y - startY
            if (dY != 0) Anim_Object(15, Obj_V("603000-0-165"), 400, 0, 0, 0, -dY, 0)

            // The panel 812500-0 is pinned to the top.
            Obj_V("812500-0")?._Y = 0
            Obj_V("812500-0")?.requestLayout()

            // After 200 ms, on the main thread, the view in Var_Object[12] takes the remaining
            // height plus Y(50), and 847110 copies that height.
            GlobalScope.launch(Dispatchers.IO) {
                Thread.sleep(200)
                GlobalScope.launch(Dispatchers.Main) {
                    val layoutParams12 = (Var_Object?.get(12) as View).layoutParams
                    layoutParams12.height = Obj_V("847100-0-165")!!._Height - Y2 + Y(50)
                    (Var_Object?.get(12) as View).requestLayout()
                    Obj_V("847110-0-165")?._Height = (Var_Object?.get(12) as View).layoutParams.height
                    Obj_V("847110-0-165")?.requestLayout()
                }
            }

            // The camera moves to the marker in Var_Object[270] at zoom 10, bearing 45 and tilt
            // 20. Both callbacks are empty.
            val location = Location("locationA")
            // Var_Object[270] must hold a Marker and Var_Object[18] a GoogleMap, or the casts
            // throw. The Location only carries the marker's coordinates into the LatLng.
            location.latitude = (Var_Object?.get(270) as Marker).position.latitude
            location.longitude = (Var_Object?.get(270) as Marker).position.longitude
            val update: CameraUpdate = CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder().target(LatLng(location.latitude, location.longitude)).zoom(10f).bearing(45f).tilt(20f).build()
            )
            (Var_Object?.get(18) as GoogleMap).animateCamera(update, object : GoogleMap.CancelableCallback {
                override fun onCancel() {}

                override fun onFinish() {}
            })
        }
        812900 -> {
            val T9 = view.tag as ArrayList<Any?>

            // This case keys on tag[0] and tag[5]. The positions text grows by one lineHeight for
            // every line, the first included. For example, 3 lines of 40 add 120.
            val positions = Object("812930"+"-"+T9[0] as Int+"-"+T9[5] as Int) as TextView?
            positions!!.lineCount
            val positions_lay = positions.layoutParams as AbsoluteLayout.LayoutParams
            positions_lay.height += positions.lineHeight * (positions.lineCount)

            positions.requestLayout()

            val bg = Object("812900"+"-"+T9[0] as Int+"-"+T9[5] as Int).layoutParams as AbsoluteLayout.LayoutParams
            // Both backgrounds end Y(70) below the grown text height, and 812920 matches the text
            // height exactly.
            bg.height  = positions_lay.height + Y(70)
            val bg2 = Object("812910"+"-"+T9[0] as Int+"-"+T9[5] as Int).layoutParams as AbsoluteLayout.LayoutParams
            bg2.height = positions_lay.height + Y(70)
            Object("812920"+"-"+T9[0] as Int+"-"+T9[5] as Int).layoutParams.height = positions_lay.height

            Object("812900"+"-"+T9[0] as Int+"-"+T9[5] as Int).requestLayout()
        }
        5360000 -> {

            val T9 = view.tag as ArrayList<Any?>

            "536465"+"-"+T9[0] as Int+"-"+T9[5] as Int

            // This case also keys on tag[0] and tag[5].
            val TheadPrice = Object("536465"+"-"+T9[0] as Int+"-"+T9[5] as Int) as TextView?
            val TheadPrice_Pars = TheadPrice!!.layoutParams as AbsoluteLayout.LayoutParams
            TheadPrice.text.toString()
            var Price_Lines = TheadPrice.lineCount
            // A single-line price is handled as two lines, so it gains one lineHeight. A count of
            // 0 gives Price_Growth of minus one lineHeight.
            if (Price_Lines==1) Price_Lines = 2
            val Price_Growth = TheadPrice.lineHeight*(Price_Lines-1)
            TheadPrice_Pars.height  = TheadPrice_Pars.height + Price_Growth

            val Head = Object("536000"+"-"+T9[0] as Int+"-"+T9[5] as Int)
            val Head_Pars = Head.layoutParams
            // Head_Growth is the head's growth since tag[16]. tag[15] records the current height, and
            // 537000 moves down by Head_Growth.
            val Head_Growth = (Head_Pars!!.height-((Head.tag as ArrayList<Any?>)[16] as Int))
            (Head.tag as ArrayList<Any?>)[15] = Head_Pars.height

            val MenuItem = Object("536200"+"-"+T9[0] as Int+"-"+T9[5] as Int)
            val MenuItem_Pars = MenuItem.layoutParams as AbsoluteLayout.LayoutParams

            val MoreItem = Object("536400"+"-"+T9[0] as Int+"-"+T9[5] as Int)
            var MoreItem_Pars = MoreItem.layoutParams as AbsoluteLayout.LayoutParams

            val ZoomItem = Object("536405"+"-"+T9[0] as Int+"-"+T9[5] as Int)
            var ZoomItem_Pars = ZoomItem.layoutParams as AbsoluteLayout.LayoutParams

            val Opis = Object("537020"+"-"+T9[0] as Int+"-"+T9[5] as Int) as TextView?
            val Opis_Pars = Opis!!.layoutParams as AbsoluteLayout.LayoutParams

            val Ширина = Params("537020" + "-" + T9[0] as Int + "-" + T9[5] as Int).width
            // The ratio of the Width_String result to the Params width of 537020 is used only when
            // lineCount is still 0.
            val Ширина_Строки = Sdk_39_Lib.Width_String(Object("537020" + "-" + T9[0] as Int + "-" + T9[5] as Int),1,Opis.text.toString(),Var_Object)/Ширина
            // For example, 4 lines give Счетчик 3, and 1 line gives 0, raised to 1. With no layout
            // yet (0 lines) and a ratio of 3, the result is 2.
            var Счетчик = Opis.lineCount-1
            if(Opis.lineCount==0) Счетчик = Ширина_Строки-1
            if(Счетчик==0) Счетчик = 1
            // One growth, lineHeight * Счетчик, is applied to 537020, 537000, 537010, 537005 and
            // the head 536000. The offsets Y(10), Y(80) and bar are added where each view needs
            // them.
            Opis_Pars.height = Opis_Pars.height + Opis.lineHeight * Счетчик

            val LLM0 = Object("537000"+"-"+T9[0] as Int+"-"+T9[5] as Int).layoutParams as AbsoluteLayout.LayoutParams

            val count = (T9[6] as ArrayList<*>).size-1
            val Is_Last = (count==(T9[0] as Int))
            val Has_Nav_Bar:Boolean = Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)) > 0
            var bar = 0
            // Only the last entry of tag[6] adds the navigation bar height, taken once here, not
            // doubled.
            if ((Is_Last)and(Has_Nav_Bar)) bar = Sdk_39_Lib.GetNavigationBarHeight(context, Var_Object?.get(209)).toInt()

            LLM0.height = LLM0.height+Opis.lineHeight * Счетчик + Y(10) + bar
            // For example, a head height of 500 and tag[16] of 420 move 537000 down 80.
            LLM0.y = LLM0.y + Head_Growth

            val Картинка_Pars = Object("537010"+"-"+T9[0] as Int+"-"+T9[5] as Int).layoutParams
            Картинка_Pars.height = Object("537010"+"-"+T9[0] as Int+"-"+T9[5] as Int).layoutParams.height + Opis.lineHeight * Счетчик

            val SubText_Pars = Object("537005"+"-"+T9[0] as Int+"-"+T9[5] as Int).layoutParams as AbsoluteLayout.LayoutParams
            SubText_Pars.height = SubText_Pars.height + Opis.lineHeight * Счетчик + Y(10)

            Object("537000"+"-"+T9[0] as Int+"-"+T9[5] as Int).requestLayout()

            val Fon = Object("536000"+"-"+T9[0] as Int+"-"+T9[5] as Int).layoutParams as AbsoluteLayout.LayoutParams
            Fon.height = Fon.height + Opis.lineHeight * Счетчик + Y(80) + bar

            MoreItem_Pars = Object("536400"+"-"+T9[0] as Int+"-"+T9[5] as Int).layoutParams as AbsoluteLayout.LayoutParams
            ZoomItem_Pars = Object("536490"+"-"+T9[0] as Int+"-"+T9[5] as Int).layoutParams as AbsoluteLayout.LayoutParams
            // 536490 is centred vertically in 536400. For example, heights of 120 and 60 give y
            // 30.
            ZoomItem_Pars.y = (MoreItem_Pars.height-ZoomItem_Pars.height)/2
            Object("536410"+"-"+T9[0] as Int+"-"+T9[5] as Int).requestLayout()
            Object("536470"+"-"+T9[0] as Int+"-"+T9[5] as Int).visibility = View.INVISIBLE

            // The head 536000 scales vertically from 0 to 1 over 200 ms, so the resized head grows
            // into view.
            val mainViewAccessibilityAnimator: ObjectAnimator =
                ObjectAnimator.ofFloat(
                    Object("536000"+"-"+T9[0] as Int+"-"+T9[5] as Int),
                    View.SCALE_Y,
                    0f,1f
                )

            mainViewAccessibilityAnimator.setDuration(200).start()

        }
        5760000 -> {
            val T9 = view.tag as ArrayList<Any?>

            // The 576630 view gets _DIC(227) only when OperationType is "Возврат". The 807110 view
            // for index tag[17] - 200 is shown in every case.
            if (_Is_Object(view._Data, "OperationType", "Возврат")==true) {
                Object("576630" + view._Id)._DIC(227)
            }

            Object("807110"+"-"+(T9[17] as Int - 200)+"-102").visibility = View.VISIBLE
        }
        else -> {}

    }

}
