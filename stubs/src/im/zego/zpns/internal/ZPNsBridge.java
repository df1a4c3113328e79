/* Stand-in for the ZEGO push SDK's bridge: its log. */
package im.zego.zpns.internal;

import android.util.Log;

public class ZPNsBridge {
    public static void zpnsLogInfo(String tag, String message) {
        Log.i(tag, message);
    }
}
