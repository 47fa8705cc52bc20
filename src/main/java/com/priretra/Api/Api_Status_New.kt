/*
 * Declares the three-stage callback that Api_New.getAPI_Data takes: launch, completion and error.
 * Each stage receives the request's ObjectAnimator so the implementer can start or stop a progress
 * animation.
 */
package com.priretra.Api

import android.animation.ObjectAnimator

import java.io.IOException
import java.util.ArrayList

import org.json.JSONException

interface Api_Status_New {
    fun Runnable_notifyLaunch(var_Object: ArrayList<*>?, noResult: Any?, var_Object_Temp: ObjectAnimator?)
    @Throws(IOException::class, JSONException::class)
    fun Runnable_notifyCompletion(var_Object: ArrayList<*>?, var_Result: Any?, noResult: Any?, var_Object_Temp: ObjectAnimator?)
    fun Runnable_notifyError(var_Object: ArrayList<*>?, var_Result: Any?, noResult: Any?, var_Object_Temp: ObjectAnimator?)
}
