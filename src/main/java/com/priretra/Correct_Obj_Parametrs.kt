/*
 * Resizes an image view so its height keeps the bitmap's aspect ratio at the current width, then
 * moves and resizes sibling views in an absolute layout so they follow the image. Siblings are
 * found through Sdk_39_Main.Object by a key made of a numeric prefix and tag items 0 and 5. The
 * image view's id picks one of two layouts; any other id is left unchanged. All changes are
 * written into the existing layout params objects.
 */
package com.priretra

import android.graphics.Bitmap
import android.view.View
import android.widget.AbsoluteLayout
import android.widget.TextView
import com.pelvavio.rupro.Sdk_39_Main

// Adjusts the heights and vertical positions of image views and their neighbouring views,
// using the numeric tag list stored on the view.
fun Correct_Obj_Parametrs_Void(V: View, bitmap: Any?){
    // The tag must be an ArrayList, and items 0 and 5 are cast to Int for every key below, so a
    // missing or non-Int item throws.
    val tagObj = V.tag as ArrayList<*>
    // The exact runtime class name is compared, so subclasses of ImageView fall through with no
    // change.
    if(V.javaClass.name == "android.widget.ImageView"){
        when(V.id){
            554110->{
                // Example: a 800x600 bitmap gives k = 0.75, so a width of 400 becomes a height of
                // 300; bitmap must be a non-null Bitmap or the cast throws.
                var kBitmap = (bitmap as Bitmap).height.toDouble() / (bitmap as Bitmap).width.toDouble()
                (V.layoutParams).height = ((V.layoutParams.width) * kBitmap).toInt()
                var pLayZag: AbsoluteLayout.LayoutParams = V.layoutParams as AbsoluteLayout.LayoutParams
                // With tag items 3 and 7 the key is "554120-3-7".
                var pLayFoto: AbsoluteLayout.LayoutParams = Sdk_39_Main.Object("554120-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams //Фоновый слайд
                var pLayFIO: AbsoluteLayout.LayoutParams = Sdk_39_Main.Object("554130-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams
                var pLayStatus: AbsoluteLayout.LayoutParams = Sdk_39_Main.Object("554140-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams //Ниший слайд
                // Stack the views below the image
                pLayFoto.y = (pLayZag.y + pLayZag.height) + Sdk_39_Main.Y(30)
                pLayFIO.y = (pLayFoto.y + pLayFoto.height) + Sdk_39_Main.Y(10)
                pLayStatus.y = (pLayFIO.y + pLayFIO.height) + Sdk_39_Main.Y(10)
                var LayColEven: Int = 130
                // Only the photo view's bottom is checked against this column height.
                var LayColHeight: Int = Sdk_39_Main.Object("554100-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams.height

                var pLayDesc: AbsoluteLayout.LayoutParams = Sdk_39_Main.Object("554000-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams
                var pLayBot: AbsoluteLayout.LayoutParams = Sdk_39_Main.Object("554010-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams
                // Grow the column and its backgrounds when the content goes past the bottom margin
                if(pLayFoto.y+pLayFoto.height > LayColHeight-Sdk_39_Main.Y(LayColEven)){
                    // Example, if Y(130) gives 130: column 1000, photo bottom 950, limit 870, so
                    // the column, description and bottom views all grow by 80.
                    Sdk_39_Main.Object("554100-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams.height = LayColHeight + ((pLayFoto.y+pLayFoto.height)-(LayColHeight-Sdk_39_Main.Y(LayColEven)))
                    pLayDesc.height += ((pLayFoto.y+pLayFoto.height)-(LayColHeight-Sdk_39_Main.Y(LayColEven)))
                    pLayBot.height += ((pLayFoto.y+pLayFoto.height)-(LayColHeight-Sdk_39_Main.Y(LayColEven)))
                }
            }
            574110->{
                var kBitmap = (bitmap as Bitmap).height.toDouble() / (bitmap as Bitmap).width.toDouble()
                (V.layoutParams).height = ((V.layoutParams.width) * kBitmap).toInt()
                var pLayA: TextView = Sdk_39_Main.Object("574120-${tagObj[0] as Int}-${tagObj[5] as Int}") as TextView//Фоновый слайд
                var pLayFoto: AbsoluteLayout.LayoutParams = Sdk_39_Main.Object("574120-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams //Фоновый слайд
                // The text view starts exactly at the image's height, which equals the image's
                // bottom only when the image sits at y 0.
                pLayFoto.y = (V.layoutParams).height
                var pLayFIO: AbsoluteLayout.LayoutParams = Sdk_39_Main.Object("574130-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams
                pLayFIO.y = pLayFoto.height + pLayFoto.y
                var pLayStatus: AbsoluteLayout.LayoutParams = Sdk_39_Main.Object("574210-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams //Ниший слайд

                var LayColEven: Int = 20
                var LayColHeight: Int = Sdk_39_Main.Object("574100-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams.height
                var pLayDesc: AbsoluteLayout.LayoutParams = Sdk_39_Main.Object("574000-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams
                var pLayBot: AbsoluteLayout.LayoutParams = Sdk_39_Main.Object("574010-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams
                // The resize is unconditional here, so a negative difference shrinks the column;
                // it works out to FIO bottom plus status height plus Y(20).
                Sdk_39_Main.Object("574100-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams.height = LayColHeight + ((pLayFIO.y+pLayFIO.height+pLayStatus.height) - (LayColHeight-Sdk_39_Main.Y(LayColEven)))
                pLayDesc.height = pLayDesc.height +((pLayFIO.y+pLayFIO.height+pLayStatus.height) - (LayColHeight-Sdk_39_Main.Y(LayColEven)))
                pLayBot.height =  pLayBot.height +((pLayFIO.y+pLayFIO.height+pLayStatus.height) - (LayColHeight-Sdk_39_Main.Y(LayColEven)))
                // The status is placed after the resize because that sum uses only the status
                // height, not its y.
                pLayStatus.y = (pLayFIO.y+pLayFIO.height)+Sdk_39_Main.Y(10)
                // Whether the 574500 view exists decides how the line view is placed.
                if(Sdk_39_Main.Object("574500-${tagObj[0] as Int}-${tagObj[5] as Int}") != null){
                    var pLayLine: AbsoluteLayout.LayoutParams = Sdk_39_Main.Object("574400-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams
                    // The line's bottom lands Y(20) below the status bottom, and the 574500 view
                    // sits Y(20) below the line's top.
                    pLayLine.y = ((pLayStatus.height) + pLayStatus.y) + Sdk_39_Main.Y(20)
                    pLayLine.y -=  (Sdk_39_Main.Object("574400-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams).height
                    (Sdk_39_Main.Object("574500-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams).y = (Sdk_39_Main.Object("574400-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams).y + Sdk_39_Main.Y(20)
                }else{
                    var pLayLine: AbsoluteLayout.LayoutParams = Sdk_39_Main.Object("574400-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams
                    // This uses the description height already changed above, so the line's bottom
                    // meets the new bottom of the description.
                    pLayLine.y = pLayDesc.height -  (Sdk_39_Main.Object("574400-${tagObj[0] as Int}-${tagObj[5] as Int}").layoutParams as AbsoluteLayout.LayoutParams).height
                }
            }
        }
    }

}
