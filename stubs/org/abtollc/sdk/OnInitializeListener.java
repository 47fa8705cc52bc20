// Stand-in for the ABTO VoIP SIP SDK's listener told when the phone has been initialised.
package org.abtollc.sdk;

public interface OnInitializeListener {
    enum InitializeState { SUCCESS }

    void onInitializeState(InitializeState state, String message);
}
