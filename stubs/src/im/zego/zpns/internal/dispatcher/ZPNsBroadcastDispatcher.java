/*
 * Stand-in for the ZEGO push SDK's dispatcher: each register result and message goes to the app's
 * own package as a broadcast, its fields as extras.
 */
package im.zego.zpns.internal.dispatcher;

import android.content.Context;
import android.content.Intent;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.entity.ZPNsRegisterMessage;

public class ZPNsBroadcastDispatcher {
    public static final String ACTION_COMMAND = "im.zego.zpns.action.COMMAND";
    public static final String ACTION_MESSAGE = "im.zego.zpns.action.MESSAGE";

    private final Context context;

    private ZPNsBroadcastDispatcher(Context context) {
        this.context = context;
    }

    public static ZPNsBroadcastDispatcher create(Context context) {
        return new ZPNsBroadcastDispatcher(context);
    }

    public void commandDispatch(ZPNsRegisterMessage message) {
        send(new Intent(ACTION_COMMAND)
                .putExtra("errorCode", message.getErrorCode().name())
                .putExtra("pushSource", message.getPushSource().name())
                .putExtra("commandResult", message.getCommandResult())
                .putExtra("msg", message.getMsg()));
    }

    public void messageDispatch(ZPNsMessage message) {
        send(new Intent(ACTION_MESSAGE)
                .putExtra("pushType", message.getPushType().name())
                .putExtra("pushSource", message.getPushSource().name())
                .putExtra("title", message.getTitle())
                .putExtra("content", message.getContent())
                .putExtra("extras", message.getExtras())
                .putExtra("payload", message.getPayload())
                .putExtra("requestID", message.getRequestID())
                .putExtra("notifyId", message.getNotifyId()));
    }

    private void send(Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
