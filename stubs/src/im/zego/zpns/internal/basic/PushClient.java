/*
 * Stand-in for the ZEGO push SDK (im.zego.zpns, not served here), which loads the vendor push
 * plug-ins: the base class of a plug-in.
 */
package im.zego.zpns.internal.basic;

import android.content.Context;
import android.content.Intent;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.enums.ZPNsConstants.PushSource;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.util.ZPNsConfig;

public abstract class PushClient {
    protected final ZPNsConfig config;

    public PushClient(ZPNsConfig config) {
        this.config = config;
    }

    public abstract PushSource getType();

    public abstract ZPNsMessage getZPNsMessage(Intent intent);

    public abstract ZPNsErrorCode register(Context context);

    public abstract void setApplicationIconBadgeNumber(Context context, int badgeNumber);

    public abstract ZPNsErrorCode unRegister(Context context);

    /** The class name of the package's launch activity, or "" when it has none. */
    public String getMainActivityClass(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }
}
