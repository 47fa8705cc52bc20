/*
 * Re-registers the SIP phone account on a connectivity broadcast when a network is connected and
 * the phone is active; otherwise nothing happens.
 */
package com.priretra.Sip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.RemoteException
import com.priretra.abtoPhone

// Смена сети: onNetworkStateChanged снимает регистрацию без связи, а при появлении связи
// аккаунт регистрируется снова
class ConnectivityChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Safe calls turn a missing network info or a null abtoPhone into false, so registration
        // is skipped.
        if (cm.activeNetworkInfo?.isConnected == true && abtoPhone?.isActive == true) {
            try {
                abtoPhone!!.register()
            } catch (r: RemoteException) {
                r.printStackTrace()
            }
        }
    }
}
