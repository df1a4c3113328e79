/*
 * Receives vivo push broadcasts and turns each kind of event into a ZPNsMessage sent through
 * ZPNsBroadcastDispatcher. Pass-through data becomes NOTIFICATION_THROUGH, notification clicks
 * become NOTIFICATION_CLICK, and notifications arriving in the foreground become
 * NOTIFICATION_ARRIVED. The SDK base class handles each broadcast and calls these handlers.
 * onReceive and onReceiveRegId keep the static mContext current, and the foreground handler
 * depends on one of them having run first. Every handler also logs the title, content and extras
 * through ZPNsBridge.
 */
package im.zego.zpns_android_plugin_vivo;

import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsType;
import im.zego.zpns.internal.ZPNsBridge;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;

import org.json.JSONObject;

public class VivoMessageReceiver extends OpenClientPushMessageReceiver {

    /**
     * Holds the context of the last broadcast this receiver took. onForegroundMessageArrived gets
     * no Context of its own and uses this one.
     */
    private static Context mContext;
    public static final String TAG = "ZPNsVivoReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before delegating, so any handler the base class runs for this broadcast already
        // sees this Context.
        mContext = context;
        super.onReceive(context, intent);
    }


    /**
     * 功能说明：<br>
     * 接收透传消息的时候调用此方法，消息由应用自身进行处理
     *
     * @param context
     * @param message
     */
    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        // The message params are wrapped in a JSONObject only to serialise them as the JSON string
        // kept in extras.
        JSONObject jsonObject = new JSONObject(message.getParams());

        // Pass-through messages get no title, notify ID or raw message; only content and params go
        // on.
        ZPNsMessage zpNsMessage = ZPNsMessage.builder()
                .pushSource(ZPNsConstants.PushSource.VIVO)
                .content(message.getMessage())
                .extras(jsonObject.toString())
                .pushType(ZPNsType.NOTIFICATION_THROUGH)
                .build();


        // 分发消息
        ZPNsBroadcastDispatcher.create(context).messageDispatch(zpNsMessage);
        ZPNsBridge.zpnsLogInfo("ZPNsVivoReceiver","onMessageReceived. title: " + zpNsMessage.getTitle()
                + ",content: " + zpNsMessage.getContent()
                + ", extras: " + zpNsMessage.getExtras());
    }


    /**
     * 功能说明：<br>
     * 通知栏消息被点击的时候调用此方法
     *
     * @param context 上下文
     * @param message 消息数据
     */

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        JSONObject jsonObject = new JSONObject(message.getParams());
        ZPNsMessage zpNsMessage = ZPNsMessage.builder()
                .pushSource(ZPNsConstants.PushSource.VIVO)
                .content(message.getContent())
                .extras(jsonObject.toString())
                .title(message.getTitle())
                .pushMessage(message)
                .notifyId((int) message.getMsgId())
                .pushType(ZPNsType.NOTIFICATION_CLICK)
                .build();

        // 分发消息
        ZPNsBroadcastDispatcher.create(context).messageDispatch(zpNsMessage);
        ZPNsBridge.zpnsLogInfo("ZPNsVivoReceiver","onNotificationClicked. title: " + zpNsMessage.getTitle()
                + ",content: " + zpNsMessage.getContent()
                + ", extras: " + zpNsMessage.getExtras());
    }

    @Override
    public void onForegroundMessageArrived(UPSNotificationMessage msg) {
        // Same mapping as the click handler except for the type, but dispatched with the stored
        // mContext because this callback has no Context parameter.
        JSONObject jsonObject = new JSONObject(msg.getParams());
        final ZPNsMessage zpNsMessage = ZPNsMessage.builder()
                .pushSource(ZPNsConstants.PushSource.VIVO)
                .content(msg.getContent())
                .extras(jsonObject.toString())
                .title(msg.getTitle())
                .pushMessage(msg)
                .notifyId((int) msg.getMsgId())
                .pushType(ZPNsType.NOTIFICATION_ARRIVED)
                .build();

        // 分发消息
        ZPNsBroadcastDispatcher.create(mContext).messageDispatch(zpNsMessage);
        ZPNsBridge.zpnsLogInfo("ZPNsVivoReceiver","onNotificationArrived. title: " + zpNsMessage.getTitle()
                + ",content: " + zpNsMessage.getContent()
                + ", extras: " + zpNsMessage.getExtras());
    }
    /**
     * @param context 上下文
     * @param regId regId字符串
     */
    @Override
    public void onReceiveRegId(Context context, String regId) {
        super.onReceiveRegId(context, regId);
        ZPNsBridge.zpnsLogInfo(TAG,"onReceiveRegId : " + regId);
        // Refreshing mContext here means the foreground handler has a Context once registration
        // has reported.
        mContext = context;
    }

}
