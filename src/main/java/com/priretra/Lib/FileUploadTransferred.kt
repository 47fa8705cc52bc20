package com.priretra.Lib

import android.view.View

import com.priretra.System.set_Width
import com.priretra.Var_Object

//put ui upload file
class FileUploadTransferred(private val num: Long, private val Progress_Step: Float) {
    fun transferred():Unit{
        try{
            // Width is num times Progress_Step, truncated. For example, 40 × 2.5 gives 100 px.
            // Any failure is ignored.
            set_Width(Var_Object!![713] as View, (num*Progress_Step).toInt())
            (Var_Object!![713] as View).requestLayout()
        }catch (e:Throwable){

        }
    }

}
