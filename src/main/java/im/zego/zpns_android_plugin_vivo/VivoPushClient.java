/*
 * Adapts the vivo push SDK to the shared PushClient base. register initialises the SDK, either
 * through its PushConfig API or, when isCompatibleMode is set, by reflection on a no-argument
 * initialize. It then turns push on and fetches the register ID only after turnOnPush reports
 * state 0. Every outcome, success or failure, reaches the caller as a ZPNsRegisterMessage through
 * ZPNsBroadcastDispatcher rather than as the return value. The reflection helpers look up
 * getInstance, initialize and getRegId by name at run time. getZPNsMessage parses a click Intent
 * just as OppoPushClient does, and the badge is set with a launcher broadcast.
 */
package im.zego.zpns_android_plugin_vivo;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.entity.ZPNsRegisterMessage;
import im.zego.zpns.enums.ZPNsConstants.PushSource;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.enums.ZPNsType;
import im.zego.zpns.internal.basic.PushClient;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;
import im.zego.zpns.util.ZPNsConfig;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class VivoPushClient extends PushClient {


    private final static String TAG = "ZPNsVivoPushClient";

    /**
     * Starts false; register branches on it twice, once for initialisation and once for fetching
     * the reg ID.
     */
    private boolean isCompatibleMode = false;


    private final boolean isRegister = true;

    public VivoPushClient(ZPNsConfig config) {
        super(config);
    }

    @Override
    public PushSource getType() {
        return PushSource.VIVO;
    }


    /**
     * 兼容模式下通过反射获取vivo sdk的regId
     * */
    private String compatibleGetRegId(Context context){

        // Looks up getInstance(Context) and getRegId by name and forces access on both. Any
        // failure, including a missing method, is printed and falls through to the empty string,
        // which register treats as failure.
        try {

            Method getRegIdMethod = com.vivo.push.PushClient.class.getDeclaredMethod("getRegId");
            getRegIdMethod.setAccessible(true);
            Method getInstanceMethod = com.vivo.push.PushClient.class.getDeclaredMethod("getInstance", Context.class);
            getInstanceMethod.setAccessible(true);
            // getInstance is static, hence the null receiver; its result is the instance getRegId
            // runs on.
            return (String)getRegIdMethod.invoke(getInstanceMethod.invoke(null, context));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private void compatibleInitialize(Context context) {
        // Follows the same reflective route as compatibleGetRegId but calls initialize. Failures
        // are only printed, so register goes on to turnOnPush either way.
        try {

            Method initialMethod = com.vivo.push.PushClient.class.getDeclaredMethod("initialize");
            initialMethod.setAccessible(true);
            Method getInstanceMethod = com.vivo.push.PushClient.class.getDeclaredMethod("getInstance", Context.class);
            getInstanceMethod.setAccessible(true);
            initialMethod.invoke(getInstanceMethod.invoke(null, context));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ZPNsMessage getZPNsMessage(Intent intent) {
        BaseBundle extras = intent.getExtras();
        ZPNsMessage.Builder builder = ZPNsMessage.builder();
        builder.pushType(ZPNsType.NOTIFICATION_CLICK);
        builder.pushSource(PushSource.VIVO);
        // Only a version 1 zego JSON sets the request ID. Any parse failure is swallowed so the
        // payload is still read, matching OppoPushClient.
        if(extras != null) {
            String zegoExtra = extras.getString("zego","");
            try {
                JSONObject zegoObj = new JSONObject(zegoExtra);
                if(zegoObj.getInt("version") == 1) {
                    builder.requestID(zegoObj.getString("zpns_request_id"));
                }
            } catch (Error | Exception ignored) {

            }
            builder.payload(extras.getString("payload",""));
        }
        return builder.build();
    }

    /**
     * 注册vivo push
     * @param context ctx
     */
    @Override
    public ZPNsErrorCode register(Context context){

        try {
            if(!this.isCompatibleMode) {
                // Privacy consent is passed as agreed on this path. A VivoPushException thrown
                // from here or from turnOnPush is turned into a REGISTER_FAILS broadcast by the
                // catch below.
                PushConfig pushConfig = new PushConfig.Builder().agreePrivacyStatement(true).build();
                com.vivo.push.PushClient.getInstance(context).initialize(pushConfig);
            }else{
                compatibleInitialize(context);
            }
            // turnOnPush reports asynchronously. Only state 0 goes on to fetch the reg ID. Any
            // other state is dispatched as REGISTER_FAILS with the state as the code.
            com.vivo.push.PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    if (state == 0) {
                        // In compatible mode the reg ID is read synchronously by reflection;
                        // otherwise it arrives through the asynchronous query listener.
                        if(!VivoPushClient.this.isCompatibleMode) {
                            com.vivo.push.PushClient.getInstance(context).getRegId(new IPushQueryActionListener() {
                                @Override
                                public void onSuccess(String regId) {
                                    ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                                            .errorCode(ZPNsErrorCode.SUCCESS)
                                            .pushSource(PushSource.VIVO)
                                            .commandResult(regId);
                                    // 分发注册结果
                                    ZPNsBroadcastDispatcher.create(context).commandDispatch(builder.build());

                                }

                                @Override
                                public void onFail(Integer errState) {
                                    // errState参数为错误码
                                    ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                                            .errorCode(ZPNsErrorCode.REGISTER_FAILS)
                                            .msg("error code:" + errState)
                                            .pushSource(PushSource.VIVO)
                                            .commandResult(null);

                                    // 分发注册结果
                                    ZPNsBroadcastDispatcher.create(context).commandDispatch(builder.build());
                                }
                            });
                        }else {
                            String regId = compatibleGetRegId(context);
                            // An empty result, which compatibleGetRegId returns on any reflection
                            // failure, counts as failure. Since this branch runs only when state
                            // is 0, the message then reads "error code:0".
                            if(regId != null && !TextUtils.isEmpty(regId)) {
                                ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                                        .errorCode(ZPNsErrorCode.SUCCESS)
                                        .pushSource(PushSource.VIVO)
                                        .commandResult(regId);
                                // 分发注册结果
                                ZPNsBroadcastDispatcher.create(context).commandDispatch(builder.build());

                            }else{
                                ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                                        .errorCode(ZPNsErrorCode.REGISTER_FAILS)
                                        .msg("error code:" + state)
                                        .pushSource(PushSource.VIVO)
                                        .commandResult(null);

                                // 分发注册结果
                                ZPNsBroadcastDispatcher.create(context).commandDispatch(builder.build());
                            }
                        }
                    } else {
                        ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                                .errorCode(ZPNsErrorCode.REGISTER_FAILS)
                                .msg("error code:" + state)
                                .pushSource(PushSource.VIVO)
                                .commandResult(null);
                        // 分发注册结果
                        ZPNsBroadcastDispatcher.create(context).commandDispatch(builder.build());
                    }
                }
            });
        }catch (VivoPushException e) {
            // A synchronous VivoPushException ends as a REGISTER_FAILS broadcast carrying the
            // exception message; other unchecked exceptions propagate to the caller.
            ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                    .errorCode(ZPNsErrorCode.REGISTER_FAILS)
                    .msg(e.getMessage())
                    .pushSource(PushSource.VIVO)
                    .commandResult(null);

            // 分发注册结果
            ZPNsBroadcastDispatcher.create(context).commandDispatch(builder.build());
        }

        // Returned on every path that does not throw, including the caught failure, so callers
        // learn the outcome only from the dispatched message.
        return ZPNsErrorCode.SUCCESS;
    }


    @Override
    public void setApplicationIconBadgeNumber(
            Context context,
            int badgeNumber
    ){

        Intent intent = new Intent();
        intent.setAction("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", context.getPackageName());
        // The class name comes from the base class's getMainActivityClass and is sent together
        // with the package name and the count.
        intent.putExtra("className", this.getMainActivityClass(context));
        intent.putExtra("notificationNum", badgeNumber);
        // 0x01000000: FLAG_RECEIVER_INCLUDE_BACKGROUND
        intent.addFlags(16777216);
        context.sendBroadcast(intent);
    }


    @Override
    public ZPNsErrorCode unRegister(Context context) {
        // The listener ignores the state, so unRegister reports SUCCESS whatever turnOffPush
        // reports later.
        com.vivo.push.PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // 反注册回调函数
            }
        });
        return ZPNsErrorCode.SUCCESS;
    }
}
