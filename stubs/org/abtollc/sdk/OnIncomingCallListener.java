// Stand-in for the ABTO VoIP SIP SDK's listener told of an incoming call.
package org.abtollc.sdk;

public interface OnIncomingCallListener {
    void OnIncomingCall(String remoteContact, long accountId);
}
