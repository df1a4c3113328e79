/*
 * Huawei-specific channel handlers: one starts an app update check through HMS, and the other sets
 * the launcher badge count. The update check is answered at once with an empty JSON object. Its
 * outcome goes to HuaweiUpdateCallback, which shows the update dialog and may end the process.
 */
package com.jalletro.qingzhou.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.lang.ref.WeakReference

class HuaweiService {
    companion object {
        fun handleMethods(context: Context, call: MethodCall, result: MethodChannel.Result): Boolean {
            if (call.method == "checkHuaweiUpdate") {
                val appUpdateClient = JosApps.getAppUpdateClient(context)
                appUpdateClient.checkAppUpdate(context, HuaweiUpdateCallback(context))
                result.success("{}")
                return true
            }
            if (call.method == "setHuaweiBadge") {
                val num = call.argument<Int>("num")!!
                // The num argument must be present; the assertion throws otherwise.
                setBadgeNum(context, num)
                result.success("{}")
                return true
            }
            return false
        }

        fun setBadgeNum(context: Context, badgeNumber: Int) {
            try {
                val extra = Bundle()
                extra.putString("package", context.packageName)
                extra.putString("class", context.packageName + ".MainActivity")
                extra.putInt("badgenumber", badgeNumber)
                // Asks the Huawei launcher's badge provider to show the number on MainActivity's
                // icon; any exception, such as on a launcher without this provider, is swallowed.
                context.contentResolver.call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge",
                    null,
                    extra
                )
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    class HuaweiUpdateCallback(context: Context) : CheckUpdateCallBack {
        /**
         * The context is held weakly so a pending update check does not keep it alive; if it has
         * been collected, the dialog is skipped.
         */
        private val mContextWeakReference: WeakReference<Context> = WeakReference(context)

        override fun onUpdateInfo(intent: Intent) {
            val status = intent.getIntExtra("status", -99)
            val rtnCode = intent.getIntExtra("failcause", -99)
            val rtnMessage = intent.getStringExtra("failreason")
            val isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false)
            val info = intent.getSerializableExtra("updatesdk_update_info")
            if (info is ApkUpgradeInfo) {
                mContextWeakReference.get()?.let {
                    JosApps.getAppUpdateClient(it).showUpdateDialog(it, info, true)
                }
            }
            // When the intent flags that a compulsory update was cancelled, the whole process
            // exits.
            if (isExit) {
                System.exit(0)
            }
        }

        /**
         * Market and store errors are ignored.
         */
        override fun onMarketInstallInfo(intent: Intent) {}

        override fun onMarketStoreError(err: Int) {}

        override fun onUpdateStoreError(err: Int) {}
    }
}
