/*
 * Stand-in for the Honor push SDK's client (not served here): push is supported on Honor devices,
 * and a token is issued only once init has run.
 */
package com.hihonor.push.sdk;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

public class HonorPushClient {
    public static final int ERROR_NOT_INITIALIZED = 1;

    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private boolean initialized;
    private String token;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public synchronized void init(Context context, boolean autoInitEnable) {
        initialized = true;
    }

    public synchronized void getPushToken(HonorPushCallback<String> callback) {
        if (!initialized) {
            callback.onFailure(ERROR_NOT_INITIALIZED, "push client not initialized");
            return;
        }
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        callback.onSuccess(token);
    }

    public synchronized void deletePushToken(HonorPushCallback<Void> callback) {
        token = null;
        callback.onSuccess(null);
    }
}
