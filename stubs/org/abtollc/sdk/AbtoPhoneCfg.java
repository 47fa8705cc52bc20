// Stand-in for the ABTO VoIP SIP SDK's phone settings and SIP accounts (kept in memory).
package org.abtollc.sdk;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.abtollc.utils.codec.Codec;

public class AbtoPhoneCfg {
    public enum SignalingTransportType { UDP }

    private final Map<Codec, Integer> codecPriorities = new EnumMap<>(Codec.class);
    private boolean tlsVerifyServer;
    private SignalingTransportType signallingTransport = SignalingTransportType.UDP;
    private boolean videoCallEnabled;
    private int sipPort = 5060;
    // Account id -> user name; ids start at 1, so 0 never names an account.
    final Map<Long, String> accounts = new LinkedHashMap<>();
    long lastAccountId;

    public void setCodecPriority(Codec codec, int priority) { codecPriorities.put(codec, priority); }

    public void setTLSVerifyServer(boolean verify) { tlsVerifyServer = verify; }

    public void setSignallingTransport(SignalingTransportType transport) { signallingTransport = transport; }

    public void setVideoCallEnabled(boolean enabled) { videoCallEnabled = enabled; }

    public int getSipPort() { return sipPort; }

    public void setSipPort(int port) { sipPort = port; }

    /** Adds a SIP account and returns its id, which register(), startCall and unregister take. */
    public synchronized long addAccount(String domain, String proxy, String user, String password,
                                        String authId, String displayName, int expireSeconds, boolean isDefault) {
        accounts.put(++lastAccountId, user);
        return lastAccountId;
    }
}
