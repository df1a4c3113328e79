/*
 * Adapts the Heytap push SDK to the shared PushClient base, so the library can register,
 * unregister, read notification clicks and set the badge through one interface. register
 * initialises HeytapPushManager, checks the configured key and secret, and then starts
 * registration. The outcome comes back asynchronously: a missing credential and the later
 * onRegister callback both end as a ZPNsRegisterMessage sent through ZPNsBroadcastDispatcher. The
 * returned code only says whether the request was started. getZPNsMessage turns a click Intent's
 * extras into a ZPNsMessage, and isSupportPush is a static check that callers can run before
 * building a client.
 */
package im.zego.zpns_android_plugin_oppo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.entity.ZPNsRegisterMessage;
import im.zego.zpns.enums.ZPNsConstants.PushSource;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.enums.ZPNsType;
import im.zego.zpns.internal.basic.PushClient;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;
import im.zego.zpns.util.ZPNsConfig;

import org.json.JSONObject;

public class OppoPushClient extends PushClient {
    private volatile boolean isRegister = true;

    public OppoPushClient(ZPNsConfig config) {
        super(config);
    }

    @Override
    public PushSource getType() {
        return PushSource.OPPO;
    }

    public static boolean isSupportPush(
        Context context
    ){
        // Error is caught as well as Exception, so a linkage error or any throw from the SDK check
        // reads as no support instead of reaching the caller.
        try {
            return HeytapPushManager.isSupportPush(context);
        } catch (Exception | Error e) {
            return false;
        }
    }

    @Override
    public ZPNsMessage getZPNsMessage(Intent intent) {
        // Every Intent yields a NOTIFICATION_CLICK message from OPPO; when there are no extras,
        // those two fields are all the message carries.
        BaseBundle extras = intent.getExtras();
        ZPNsMessage.Builder builder = ZPNsMessage.builder();
        builder.pushType(ZPNsType.NOTIFICATION_CLICK);
        builder.pushSource(PushSource.OPPO);
        if (extras != null) {
            String zegoExtra = extras.getString("zego", "");
            // The zego extra is read as JSON, and only version 1 supplies a request ID. An absent
            // or empty extra gives new JSONObject(""), which throws and is swallowed, as do a
            // missing key or bad JSON. In each case the request ID stays unset and the payload
            // below is still read.
            try {
                JSONObject zegoObj = new JSONObject(zegoExtra);
                if(zegoObj.getInt("version") == 1) {
                    builder.requestID(zegoObj.getString("zpns_request_id"));
                }
            } catch (Error | Exception ignored) { }
            builder.payload(extras.getString("payload", ""));
        }
        return builder.build();
    }

    /**
     * 注册oppo push
     * @param context ctx
     */
    @Override
    public ZPNsErrorCode register(Context context){
        // Init runs before the credential check, so the SDK is initialised even when registration
        // then stops for a missing key.
        HeytapPushManager.init(context, false);
        String oppoAppKey = config.oppoAppKey;
        String oppoAppSecret = config.oppoAppSecret;
        // Only null is rejected; an empty key or secret passes on to the SDK.
        if (oppoAppKey == null || oppoAppSecret == null) {
            // 参数错误
            ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                    .errorCode(ZPNsErrorCode.APPID_KEY_ERROR)
                    .pushSource(PushSource.OPPO)
                    .commandResult(null);
            // 分发注册结果
            ZPNsBroadcastDispatcher.create(context).commandDispatch(builder.build());
            // This error is both dispatched and returned, while SDK-side failures arrive only
            // through the broadcast.
            return ZPNsErrorCode.APPID_KEY_ERROR;
        }

        HeytapPushManager.register(context, oppoAppKey, oppoAppSecret,
                new ICallBackResultService() {
                    @Override
                    public void onRegister(int responseCode, String registerID,
                                           String packageName, String appKey) {
                        // 注册回调处理
                        ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                                .errorCode(responseCode == 0 ? ZPNsErrorCode.SUCCESS : ZPNsErrorCode.OBTAIN_PUSH_ID_FAILS)
                                .pushSource(PushSource.OPPO)
                                .commandResult(responseCode == 0 ? registerID : null);
                        // On failure the registerID argument goes into msg as the error text. For
                        // example, responseCode 0 gives SUCCESS with registerID as the result, and
                        // any other code gives OBTAIN_PUSH_ID_FAILS with a null result.
                        if (responseCode != 0) {
                            builder.msg(registerID);
                        }

                        // 分发注册结果
                        ZPNsBroadcastDispatcher.create(context).commandDispatch(builder.build());
                    }

                    // This callback and the ones below are empty, so unregister results, errors
                    // and status queries are not passed on anywhere.
                    @Override
                    public void onUnRegister(int responseCode, String packageName,
                                             String appKey) {
                    }

                    @Override
                    public void onError(int errorCode, String message, String packageName,
                                        String miniProgramPkg) {
                    }

                    @Override
                    public void onGetPushStatus(int status, int statusCode) {
                    }

                    @Override
                    public void onSetPushTime(int responseCode, String pushTime) {
                    }

                    @Override
                    public void onGetNotificationStatus(int status, int statusCode) {
                    }
                });
        HeytapPushManager.requestNotificationPermission();
        // SUCCESS here means registration was requested, not that a register ID was obtained.
        return ZPNsErrorCode.SUCCESS;
    }

    @Override
    public void setApplicationIconBadgeNumber(Context context, int badgeNumber){
        Bundle extras = new Bundle();
        extras.putInt("app_badge_count", badgeNumber);
        // The count is sent as app_badge_count in a content provider call on the badge authority.
        context.getContentResolver().call(
                Uri.parse("content://com.android.badge/badge"),
                "setAppBadgeCount", null, extras);
    }

    @Override
    public ZPNsErrorCode unRegister(Context context) {
        // Returns SUCCESS at once; the SDK's own result would go to onUnRegister, which does
        // nothing.
        HeytapPushManager.unRegister();
        return ZPNsErrorCode.SUCCESS;
    }
}
