/*
 * Runs one permission check picked by an integer task code. It reads the host Context and
 * MyActivity from numbered slots of the shared Var_Object store and writes the outcome back into
 * other slots. A permission that is already granted is recorded at once as a true flag. A missing
 * one starts a system request under a fixed request code and leaves its flag untouched, so the
 * flag only shows a grant found at call time. The location tasks also store the calling view and
 * the task number before checking, and task 0 checks camera and storage together and then combines
 * their two flags.
 */
package com.priretra

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

// Runtime permission handling: Permission_Status checks each requested permission
// and asks for it when needed.

/**
 * Checks one permission chosen by complete_task. If it is already granted, a flag slot in
 * Var_Object is set to true. Otherwise it is requested, and the answer arrives later through the
 * activity's permission callback. Slot 1 must hold a MyActivity, and slot 0 a Context for cases 4,
 * 5, 7, 8 and 9.
 */
fun Permission_Status(complete_task: Int, sender: View?) {
    // Task codes other than 0, 3, 4, 5, 7, 8, 9, 10 and 15 match no branch, so the call does
    // nothing and every slot keeps its value.
    when (complete_task) {
        0 -> {
            // The guard passes only on API 23 and above, where Activity.checkSelfPermission and
            // requestPermissions exist. On API 22 and lower this task writes no flag, so slots 90
            // and 96 keep whatever they held before.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Camera is checked on the activity in slot 1, while tasks 4 to 9 check through
                // the Context in slot 0. A null Var_Object or a slot holding another type makes
                // the cast throw here.
                if ((Var_Object?.get(1) as MyActivity).checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if ((Var_Object!!.get(1) as MyActivity).shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
                    {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.CAMERA), 10)
                    }
                    else
                    {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.CAMERA), 10)
                    }
                }
                else
                {
                    // Slot 90 is the camera flag, shared with task 10. It is set only when the
                    // grant already exists and is never cleared here.
                    Var_Object!!.set(90, true)
                }
                // The storage check runs even when a camera request was just issued, so one call
                // can start two requests, one under code 10 and one under code 15.
                if ((Var_Object!!.get(1) as MyActivity).checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if ((Var_Object!!.get(1) as MyActivity).shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 15)
                    }
                    else
                    {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 15)
                    }
                }
                else
                {
                    // Slot 96 is the storage flag, shared with task 15.
                    Var_Object!!.set(96, true)
                }
            }
        }
        3 -> {
            // The ContextCompat/ActivityCompat calls work on every API level, so this case has no
            // SDK check. Like case 5 it asks for the permission with code 12
            // (MY_PERMISSIONS_REQUEST_USE_SIP), and both set slot 93.
            if (ContextCompat.checkSelfPermission(activity!!, android.Manifest.permission.USE_SIP) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.USE_SIP))
                {
                    ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.USE_SIP), MY_PERMISSIONS_REQUEST_USE_SIP)
                }
                else
                {
                    ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.USE_SIP), MY_PERMISSIONS_REQUEST_USE_SIP)
                }
            }
            else
            {
                // With a null Var_Object this is skipped silently, where the other cases would
                // throw.
                Var_Object?.set(93, true)
            }
        }
        // Task 4 uses the Context in slot 0 for the check but the MyActivity in slot 1 for the
        // request, so both slots must hold those types.
        4 -> {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                if ((Var_Object?.get(0) as Context).checkSelfPermission(android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if ((Var_Object!!.get(1) as MyActivity).shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE))
                    {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 13)
                    }
                    else
                    {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 13)
                    }
                }
                else
                {
                    // Slot 94 is the call-phone flag, and request code 13 is used only for this
                    // permission.
                    Var_Object!!.set(94, true)
                }
            }
        }
        // Unlike task 3, this task takes the Context and activity from slots 0 and 1 and does
        // nothing at all below API 23.
        5 -> {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                if ((Var_Object?.get(0) as Context).checkSelfPermission(android.Manifest.permission.USE_SIP) != PackageManager.PERMISSION_GRANTED) {
                    if ((Var_Object!!.get(1) as MyActivity).shouldShowRequestPermissionRationale(Manifest.permission.USE_SIP))
                    {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.USE_SIP), MY_PERMISSIONS_REQUEST_USE_SIP)
                    }
                    else
                    {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.USE_SIP), MY_PERMISSIONS_REQUEST_USE_SIP)
                    }
                }
                else
                {
                    Var_Object!!.set(93, true)
                }
            }
        }
        7 -> {
            // The sender and task number go into slots 89 and 85 before the SDK check, so they are
            // recorded on every API level and also when a request is issued. With a null
            // Var_Object both writes are skipped silently, and the cast below then throws.
            Var_Object?.set(89, sender)
            Var_Object?.set(85, complete_task)
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Tasks 7, 8 and 9 run the same fine-location check with request code 9 and flag
                // slot 91. Only the task number saved in slot 85 tells them apart.
                if ((Var_Object?.get(0) as Context).checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if ((Var_Object!!.get(1) as MyActivity).shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 9)
                    } else {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 9)
                    }
                } else {
                    Var_Object!!.set(91, true)
                }
            }
        }
        // This is identical to task 7 except that 8 is written to slot 85.
        8 -> {
            Var_Object?.set(89, sender)
            Var_Object?.set(85, complete_task)
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                if ((Var_Object?.get(0) as Context).checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if ((Var_Object!!.get(1) as MyActivity).shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 9)
                    } else {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 9)
                    }
                } else {
                    Var_Object!!.set(91, true)
                }
             }
        }
        // This is identical to task 7 except that 9 is written to slot 85.
        9 -> {
            Var_Object?.set(89, sender)
            Var_Object?.set(85, complete_task)
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                if ((Var_Object?.get(0) as Context).checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if ((Var_Object!!.get(1) as MyActivity).shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 9)
                    } else {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 9)
                    }
                } else {
                    Var_Object!!.set(91, true)
                }
             }
        }
        // Camera alone, with the same request code 10 and flag slot 90 as the first half of task
        // 0.
        10 -> {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                if ((Var_Object?.get(1) as MyActivity).checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if ((Var_Object!!.get(1) as MyActivity).shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.CAMERA), 10)
                    } else {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.CAMERA), 10)
                    }
                } else {
                    Var_Object!!.set(90, true)
                }
            }
        }
        // Storage alone, matching the second half of task 0: request code 15 and flag slot 96.
        15 -> {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                if ((Var_Object?.get(1) as MyActivity).checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if ((Var_Object!!.get(1) as MyActivity).shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 15)
                    }
                    else
                    {
                        (Var_Object!!.get(1) as MyActivity).requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 15)
                    }
                }
                else
                {
                    Var_Object!!.set(96, true)
                }
            }
        }
    }
    // This runs after the when, so for task 0 it reads the flags just written. Where a request was
    // issued or the API is below 23, it reads older values instead.
    if (complete_task == 0) {
        // The cast throws if Var_Object is null or slot 96 holds no Boolean, so slots 90 and 96
        // must be set before task 0 runs.
        var write_permi = Var_Object?.get(96) as Boolean
        val cam_permi = Var_Object!!.get(90) as Boolean
        // result counts the true flags and ends between 0 and 2. For example, storage true and
        // camera false gives 1, so nothing is written.
        var result: Int = 0
        if (write_permi == true) {
            result++
        }
        if (cam_permi == true) {
            result++
        }
        // Slot 90 is written only when both reads are true, that is, when result is 2. Otherwise
        // slot 90 keeps the value the camera branch left in it.
        if (result == 2) {
            Var_Object!!.set(90, true)
        }
    }
}
