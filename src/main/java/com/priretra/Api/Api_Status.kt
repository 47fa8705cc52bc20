/*
 * Declares a callback contract for request events: launch, completion, error, manager login,
 * performance and error update. Each event has a Runnable_ form and a Handler_ form. The Handler_
 * form also takes an ObjectAnimator, and the completion and error-style Runnable_ forms, along
 * with the Handler_ error forms, add a noResult argument.
 */
package com.priretra.Api

import android.animation.ObjectAnimator

import java.util.ArrayList

interface Api_Status {
    /**
     * Here var_Object is a non-null ArrayList, unlike Api_Status_New, where every method takes it
     * as nullable.
     */
    fun Runnable_notifyLaunch(var_Object: ArrayList<*>, var_Result: Any?)
    fun Runnable_notifyCompletion(var_Object: ArrayList<*>, var_Result: Any?, noResult: Any?)
    fun Runnable_notifyError(var_Object: ArrayList<*>, var_Result: Any?, noResult: Any?)
    fun Handler_notifyLaunch(var_Object: ArrayList<*>, var_Result: Any?, var_Object_Temp: ObjectAnimator?)
    fun Handler_notifyCompletion(var_Object: ArrayList<*>, var_Result: Any?, var_Object_Temp: ObjectAnimator?)
    fun Handler_notifyError(var_Object: ArrayList<*>, var_Result: Any?, noResult: Any?, var_Object_Temp: ObjectAnimator?)

    fun Runnable_notifyManagerLogin(var_Object: ArrayList<*>, var_Result: Any?)
    fun Handler_notifyManagerLogin(var_Object: ArrayList<*>, var_Result: Any?, var_Object_Temp: ObjectAnimator?)

    fun Runnable_notifyPerformance(var_Object: ArrayList<*>, var_Result: Any?)
    fun Handler_notifyPerformance(var_Object: ArrayList<*>, var_Result: Any?, var_Object_Temp: ObjectAnimator?)

    fun Runnable_notifyErrorUpdate(var_Object: ArrayList<*>, var_Result: Any?, noResult: Any?)
    fun Handler_notifyErrorUpdate(var_Object: ArrayList<*>, var_Result: Any?, noResult: Any?, var_Object_Temp: ObjectAnimator?)

}
