// Stand-in for the ABTO VoIP SIP SDK's listener told when a call is answered.
package org.abtollc.sdk;

public interface OnCallConnectedListener {
    void onCallConnected(String remoteContact);
}
