// Stand-in for the ABTO VoIP SIP SDK's audio/video codec names (only those the app sets priorities for).
package org.abtollc.utils.codec;

public enum Codec { G729, GSM, PCMU, PCMA, H264, H263_1998 }
