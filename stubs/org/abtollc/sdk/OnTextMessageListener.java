// Stand-in for the ABTO VoIP SIP SDK's listener told of an incoming SIP text message.
package org.abtollc.sdk;

public interface OnTextMessageListener {
    void onTextMessageReceived(String body, String fromNumber, String toNumber);
}
