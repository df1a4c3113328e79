/*
 * Honor push integration. The companion answers Flutter channel calls to check support, initialise
 * the client, fetch the push token and delete it, while the service subclass receives pushes and
 * token updates from the Honor SDK. The token calls answer asynchronously through SDK callbacks,
 * so handleMethods returns true before result has been replied to.
 */
package com.jalletro.qingzhou.service

import android.content.Context

import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.hihonor.push.sdk.HonorPushDataMsg

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class HonorService : HonorMessageService() {
    companion object {
        /**
         * Returns false for unknown method names so another handler can take the call.
         */
        fun handleMethods(context: Context, call: MethodCall, result: MethodChannel.Result): Boolean {
            if (call.method == "isHonorPush") {
                result.success(isHonorPush(context))
                return true
            }
            if (call.method == "initHonorPush") {
                initHonorPush(context)
                result.success(null)
                return true
            }
            if (call.method == "getHonorPushToken") {
                // A failure reaches Dart as an error whose code is the SDK's numeric error code as
                // text.
                HonorPushClient.getInstance().getPushToken(object : HonorPushCallback<String> {
                    override fun onSuccess(token: String?) {
                        result.success(token)
                    }
    
                    override fun onFailure(errorCode: Int, errorString: String) {
                        result.error(errorCode.toString(), errorString, null)
                    }
                })
                return true
            }
            if (call.method == "unregisterHonorPush") {
                HonorPushClient.getInstance().deletePushToken(object : HonorPushCallback<Void?> {
                    override fun onSuccess(token: Void?) {
                        result.success(null)
                    }
                    override fun onFailure(errorCode: Int, errorString: String?) {
                        result.error(errorCode.toString(), errorString, null)
                    }
                })
                return true
            }
            return false
        }
        
        /**
         * Initialises the client only on devices where the SDK reports Honor push support.
         */
        fun init(context: Context) {
            if (isHonorPush(context)) {
                initHonorPush(context)
            }
        }

        fun initHonorPush(context: Context) {
            HonorPushClient.getInstance().init(context, true)
        }
        
        fun isHonorPush(context: Context): Boolean {
            return HonorPushClient.getInstance().checkSupportHonorPush(context)
        }
    }

    /**
     * Both overrides only defer to the base service; received messages and new tokens are not
     * otherwise handled here.
     */
    override fun onMessageReceived(msg: HonorPushDataMsg?) {
        super.onMessageReceived(msg)
    }

    override fun onNewToken(s: String?) {
        super.onNewToken(s)
    }
}
