// Stand-in for the ABTO VoIP SIP SDK's SIP MESSAGE record (its text body).
package org.abtollc.api;

public class SipMessage {
    private final String body;

    public SipMessage(String body) { this.body = body; }

    public String getBody() { return body; }
}
