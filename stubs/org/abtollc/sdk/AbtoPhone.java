// Stand-in for the ABTO VoIP SIP SDK's phone: registration and one call at a time, kept in memory with no network; listeners are called on the main looper.
package org.abtollc.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.LinkedHashSet;
import java.util.Set;

public class AbtoPhone {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AbtoPhoneCfg config = new AbtoPhoneCfg();
    private final Set<Long> registered = new LinkedHashSet<>();
    private boolean active;

    // The current call: its id (-1 for none), the other side, and whether it still rings unanswered.
    private int lastCallId;
    private int callId = -1;
    private String callContact;
    private boolean ringing;

    private OnIncomingCallListener incomingCallListener;
    private OnInitializeListener initializeListener;
    private OnRegistrationListener registrationListener;
    private OnCallConnectedListener callConnectedListener;
    private OnCallDisconnectedListener callDisconnectedListener;
    private OnTextMessageListener textMessageListener;
    private OnNetworkEventListener networkEventListener;

    AbtoPhone(Context context) { this.context = context; }

    public void setIncomingCallListener(OnIncomingCallListener l) { incomingCallListener = l; }

    public void setInitializeListener(OnInitializeListener l) { initializeListener = l; }

    public void setRegistrationStateListener(OnRegistrationListener l) { registrationListener = l; }

    public void setCallConnectedListener(OnCallConnectedListener l) { callConnectedListener = l; }

    public void setCallDisconnectedListener(OnCallDisconnectedListener l) { callDisconnectedListener = l; }

    public void setInMessageListener(OnTextMessageListener l) { textMessageListener = l; }

    public void setNetworkEventListener(OnNetworkEventListener l) { networkEventListener = l; }

    public AbtoPhoneCfg getConfig() { return config; }

    public synchronized boolean isActive() { return active; }

    /** Starts the phone: it watches connectivity from now on and reports SUCCESS to the initialize listener. */
    public synchronized void initialize(boolean option) {
        if (!active) {
            active = true;
            BroadcastReceiver watcher = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    boolean online = info != null && info.isConnected();
                    if (networkEventListener != null) networkEventListener.onNetworkStateChanged(online, online ? info.getTypeName() : "");
                }
            };
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(watcher, filter, null, main, Context.RECEIVER_NOT_EXPORTED);
            else context.registerReceiver(watcher, filter, null, main);
        }
        main.post(() -> { if (initializeListener != null) initializeListener.onInitializeState(OnInitializeListener.InitializeState.SUCCESS, ""); });
    }

    /** Registers the current account (the one added last); with no account the registration fails. */
    public synchronized void register() throws RemoteException {
        final long id = getCurrentAccountId();
        if (id == -1) {
            main.post(() -> { if (registrationListener != null) registrationListener.onRegistrationFailed(-1, 404, "No account"); });
            return;
        }
        registered.add(id);
        main.post(() -> { if (registrationListener != null) registrationListener.onRegistered(id); });
    }

    /** Unregisters the account, which stays added; an account not registered is ignored. */
    public synchronized void unregister(final long accountId) throws RemoteException {
        if (registered.remove(accountId)) main.post(() -> { if (registrationListener != null) registrationListener.onUnRegistered(accountId); });
    }

    /** The account added last, or -1 before any. */
    public synchronized long getCurrentAccountId() { return config.accounts.isEmpty() ? -1 : config.lastAccountId; }

    public synchronized int getActiveCallId() { return callId; }

    /** Calls the number; the other side answers at once, or the call fails when the account is not registered. */
    public synchronized int startCall(final String number, long accountId) throws RemoteException {
        callId = ++lastCallId;
        callContact = number;
        ringing = false;
        if (registered.contains(accountId)) {
            main.post(() -> { if (callConnectedListener != null) callConnectedListener.onCallConnected(number); });
        } else {
            endCall(503);
        }
        return lastCallId;
    }

    /** Answers the ringing incoming call with a 2xx code, or declines it with any other code. */
    public synchronized void answerCall(int sipCode, boolean video) throws RemoteException {
        if (callId == -1 || !ringing) return;
        ringing = false;
        if (sipCode / 100 == 2) {
            final String contact = callContact;
            main.post(() -> { if (callConnectedListener != null) callConnectedListener.onCallConnected(contact); });
        } else {
            endCall(sipCode);
        }
    }

    public synchronized void hangUp() throws RemoteException {
        if (callId != -1) endCall(200);
    }

    private void endCall(final int statusCode) {
        final String contact = callContact;
        final int id = callId;
        callId = -1;
        callContact = null;
        ringing = false;
        main.post(() -> { if (callDisconnectedListener != null) callDisconnectedListener.onCallDisconnected(contact, id, statusCode); });
    }

    /** For tests: a call from remoteContact arrives and rings until answerCall or hangUp. */
    public synchronized void deliverIncomingCall(final String remoteContact) {
        callId = ++lastCallId;
        callContact = remoteContact;
        ringing = true;
        final long accountId = getCurrentAccountId();
        main.post(() -> { if (incomingCallListener != null) incomingCallListener.OnIncomingCall(remoteContact, accountId); });
    }

    /** For tests: a SIP text message from fromNumber arrives for the current account's user. */
    public synchronized void deliverTextMessage(final String fromNumber, final String body) {
        final String toNumber = getCurrentAccountId() == -1 ? "" : config.accounts.get(getCurrentAccountId());
        main.post(() -> { if (textMessageListener != null) textMessageListener.onTextMessageReceived(body, fromNumber, toNumber); });
    }
}
