// Stand-in for the ABTO VoIP SIP SDK's listener told when a call ends.
package org.abtollc.sdk;

public interface OnCallDisconnectedListener {
    void onCallDisconnected(String remoteContact, int callId, int statusCode);
}
