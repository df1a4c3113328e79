/*
 * Stand-in for the vivo push SDK's client (not served here). initialize needs the privacy
 * statement agreed; once push is turned on, the registration id is issued and handed to the app's
 * push receiver, as the SDK does.
 */
package com.vivo.push;

import android.content.Context;
import android.content.Intent;

import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    public static final int STATE_NOT_INITIALIZED = 101;
    public static final int STATE_PUSH_OFF = 102;
    public static final int STATE_UNSUPPORTED = 103;

    private static PushClient instance;
    private static Integer regIdError;
    private static int turnOnPushState;
    private final Context context;
    private boolean initialized;
    private boolean pushOn;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize(PushConfig config) throws VivoPushException {
        if (!config.isAgreePrivacyStatement()) {
            throw new VivoPushException("privacy statement not agreed");
        }
        initialize();
    }

    private void initialize() {
        initialized = true;
    }

    private String getRegId() {
        return pushOn ? regId : null;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(STATE_NOT_INITIALIZED);
            return;
        }
        if (turnOnPushState != 0) {
            listener.onStateChanged(turnOnPushState);
            return;
        }
        pushOn = true;
        if (regId == null) {
            regId = UUID.randomUUID().toString();
        }
        context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName()).putExtra("regId", regId));
        listener.onStateChanged(0);
    }

    public void turnOffPush(IPushActionListener listener) {
        pushOn = false;
        listener.onStateChanged(0);
    }

    /** The state that vivo's service would give when push is turned on, e.g. on a device it doesn't support; 0 for none. */
    public static void setTurnOnPushState(int state) {
        turnOnPushState = state;
    }

    /** The error code that vivo's server would give for registration id requests; null for none. */
    public static void setRegIdError(Integer code) {
        regIdError = code;
    }

    public void getRegId(IPushQueryActionListener listener) {
        if (!pushOn) {
            listener.onFail(STATE_PUSH_OFF);
        } else if (regIdError != null) {
            listener.onFail(regIdError);
        } else {
            listener.onSuccess(regId);
        }
    }
}
