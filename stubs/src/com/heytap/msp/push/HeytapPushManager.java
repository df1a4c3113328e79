/*
 * Stand-in for the Heytap (OPPO) push SDK (not served here): push is supported on OPPO, OnePlus
 * and realme devices; register answers with a registration id for the app and key when key and
 * secret are given, and with an error code when not.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HeytapPushManager {
    public static final int ERROR_APP_KEY = 14;

    private static Context context;
    private static String appKey;
    private static ICallBackResultService callback;

    public static boolean isSupportPush(Context context) {
        String maker = Build.MANUFACTURER;
        return "OPPO".equalsIgnoreCase(maker) || "OnePlus".equalsIgnoreCase(maker) || "realme".equalsIgnoreCase(maker);
    }

    public static void init(Context context, boolean debugMode) {
        HeytapPushManager.context = context.getApplicationContext();
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        String packageName = context.getPackageName();
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            callback.onRegister(ERROR_APP_KEY, "appKey or appSecret missing", packageName, appKey);
            return;
        }
        HeytapPushManager.context = context.getApplicationContext();
        HeytapPushManager.appKey = appKey;
        HeytapPushManager.callback = callback;
        String registerId = UUID.nameUUIDFromBytes((packageName + ":" + appKey).getBytes(StandardCharsets.UTF_8)).toString();
        callback.onRegister(0, registerId, packageName, appKey);
    }

    /** Has no permission dialog to show here. */
    public static void requestNotificationPermission() {
    }

    public static void unRegister() {
        if (callback != null) {
            callback.onUnRegister(0, context.getPackageName(), appKey);
            callback = null;
        }
    }
}
