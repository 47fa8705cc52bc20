// Stand-in for the ABTO VoIP SIP SDK's listener told when the device goes on or off line.
package org.abtollc.sdk;

public interface OnNetworkEventListener {
    void onNetworkStateChanged(boolean isOnline, String networkType);
}
