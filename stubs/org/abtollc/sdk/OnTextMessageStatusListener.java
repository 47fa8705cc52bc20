// Stand-in for the ABTO VoIP SIP SDK's listener told of a sent text message's delivery.
package org.abtollc.sdk;

import org.abtollc.api.SipMessage;

public interface OnTextMessageStatusListener {
    void onTextMessageStatus(SipMessage message);
}
