/*
 * Stand-in for Huawei's app update client. The store reports no update unless a test's own call
 * to setAvailableUpdate gave one; the dialog is not drawn, but what it was asked to show is kept.
 */
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static final int STATUS_NO_UPDATE = 0;
    public static final int STATUS_UPDATE = 1;

    private ApkUpgradeInfo availableUpdate;
    private ApkUpgradeInfo shownUpdate;

    public void setAvailableUpdate(ApkUpgradeInfo info) {
        availableUpdate = info;
    }

    public ApkUpgradeInfo getShownUpdate() {
        return shownUpdate;
    }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Intent intent = new Intent();
        intent.putExtra("status", availableUpdate == null ? STATUS_NO_UPDATE : STATUS_UPDATE);
        if (availableUpdate != null) {
            intent.putExtra("updatesdk_update_info", availableUpdate);
        }
        callback.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        shownUpdate = info;
    }
}
