// Stand-in for the ABTO VoIP SIP SDK's listener told of an account's registration state.
package org.abtollc.sdk;

public interface OnRegistrationListener {
    void onRegistered(long accountId);

    void onUnRegistered(long accountId);

    void onRegistrationFailed(long accountId, int statusCode, String message);
}
