/*
 * Helpers for the SIP side that check runtime permissions against the Activity stored at
 * Var_Object index 1 and post a foreground notification through this_sip. askPermissions passes
 * each of four permissions to addPermission, which collects the ungranted ones, and then requests
 * them all in one batch. Show_Notification builds a notification whose tap opens MyActivity and
 * uses it to put this_sip in the foreground.
 */
package com.priretra.Sip

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.ixnotec.R
import com.priretra.MyActivity
import com.priretra.this_sip
import com.priretra.Var_Object

/**
 * The single request code used for the batch request, so the result callback can match it.
 */
var REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124

/**
 * Returns true only when all four permissions are already granted. Otherwise it sends one request
 * and returns false, and the user's answer arrives later in the Activity's
 * onRequestPermissionsResult. For example, with only CAMERA denied, the list is [CAMERA] and the
 * result is false.
 */
fun askPermissions(): Boolean {
    var grant_array = mutableListOf<String>()
    val permissions_array = mutableListOf<String>()
    if (!addPermission(permissions_array, Manifest.permission.RECORD_AUDIO)){
        grant_array.add("Record audio")
    }
    if (!addPermission(permissions_array, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
        grant_array.add("Write logs to sd card")
    }
    if (!addPermission(permissions_array, Manifest.permission.CAMERA)){
        grant_array.add("Camera")
    }
    if (!addPermission(permissions_array, Manifest.permission.USE_SIP)){
        grant_array.add("Use SIP protocol")
    }

    if (permissions_array.size > 0) {
        if (grant_array.size > 0) {
            ActivityCompat.requestPermissions(Var_Object?.get(1) as Activity,permissions_array.toTypedArray(),REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS)
            return false
        }
        ActivityCompat.requestPermissions(Var_Object?.get(1) as Activity,permissions_array.toTypedArray(),REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS)
        return false
    }
    return true
}

/**
 * Adds the permission only when it is not granted. Returns false when it is missing and no
 * rationale should be shown. Throws if permission or Var_Object is null, or if index 1 is not an
 * Activity.
 */
fun addPermission(permissionsList: MutableList<String>, permission: String?):Boolean {
    if (ContextCompat.checkSelfPermission((Var_Object!![1] as Context), permission!!)
        != PackageManager.PERMISSION_GRANTED
    ) {
        permissionsList.add(permission)
        // shouldShowRequestPermissionRationale is false both before a permission has ever been
        // asked for and after the user has refused further prompts.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(Var_Object!![1] as Activity, permission)) return false
    }
    return true
}


var accId = 0L
var CCR: ConnectivityChangeReceiver? = null

fun Show_Notification(s: String): Unit {
    // Below API 26 the function does nothing, so no notification is posted.
    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1) {
        val resultIntent = Intent(this_sip, MyActivity::class.java)

        // Request code 1 with FLAG_UPDATE_CURRENT makes repeated calls reuse and refresh one
        // PendingIntent.
        val pendingIntent = PendingIntent.getActivity(this_sip, 1, resultIntent,

            PendingIntent.FLAG_UPDATE_CURRENT)

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1) {
            val builder = Notification.Builder(this_sip, "channel_id")
                .setSmallIcon(R.drawable.ico128)
                .setContentTitle(s)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

            val notification = builder.build()

            // The notification id is fixed at 1, so each call replaces the one already shown, and
            // the call throws if this_sip is null.
            this_sip!!.startForeground(1, notification)
        } else {
            val builder = NotificationCompat.Builder(this_sip!!)
                .setSmallIcon(R.drawable.ico128)
                .setContentTitle(s)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSound(null)
                .setContentIntent(pendingIntent)

            val notification = builder.build()

            this_sip!!.startForeground(1, notification)
        }
    }
}
