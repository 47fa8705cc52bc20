/*
 * Starts IncomingCallService on any broadcast, not checking the action; a null context starts
 * nothing.
 */
package com.priretra.Sip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Starts the SIP service again once the device has booted.
 */
class BootBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Android O and later restrict background starts, so the foreground variant is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.startForegroundService(Intent(context, IncomingCallService::class.java))
        } else {
            context?.startService(Intent(context, IncomingCallService::class.java))
        }
    }
}
