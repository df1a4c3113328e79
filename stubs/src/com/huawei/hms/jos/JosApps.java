/* Stand-in for Huawei's JosApps (not served here): it hands out the app update client. */
package com.huawei.hms.jos;

import android.content.Context;

public class JosApps {
    private static final AppUpdateClient APP_UPDATE_CLIENT = new AppUpdateClient();

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return APP_UPDATE_CLIENT;
    }
}
