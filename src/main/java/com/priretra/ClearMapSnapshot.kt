/*
 * Removes the bitmap shown by one ImageView, leaving it empty.
 */
package com.priretra

import android.widget.ImageView
import com.pelvavio.rupro.Sdk_39_Main

fun clearMapSnapshot()
{
    val go =  Sdk_39_Main.Object("847110-0-165") as ImageView

    go.setImageBitmap( null )
}
