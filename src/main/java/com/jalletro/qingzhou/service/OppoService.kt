/*
 * Bridges Flutter method-channel calls to the Heytap push SDK. init starts the SDK only when the
 * device reports push support, and handleMethods answers three method names, returning false for
 * anything else so another handler can take the call. A token request registers with the
 * companion's appKey and appSecret and answers the channel from the SDK callback; the other
 * callbacks do nothing.
 */
package com.jalletro.qingzhou.service

import android.content.Context

import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class OppoService {
  companion object{

    /**
     * Read by the getOppoPushToken branch each time it registers, so any change must happen before
     * that call.
     */
    var appKey = "YOUR_OPPO_APP_KEY"
    var appSecret = "YOUR_OPPO_APP_SECRET"
    fun isOppoPush(context:Context):Boolean{
      if(HeytapPushManager.isSupportPush(context)){
        return true
      }
      return false
    }
    fun initOppoPush(context:Context){
      HeytapPushManager.init(context,false)
    }
    fun init(context:Context){
      if(isOppoPush(context)){
        initOppoPush(context)
      }
    }

    fun handleMethods(context:Context,call: MethodCall, result: MethodChannel.Result):Boolean{
      if(call.method=="isOppoPush"){
        result.success(isOppoPush(context))
        return true
      }
      // Unlike init, this branch starts the SDK without first checking push support.
      if(call.method=="initOppoPush"){
        initOppoPush(context)
        result.success(null)
        return true
      }
      if(call.method=="getOppoPushToken"){
        // The token arrives asynchronously; the reply is sent from onRegister or onError, after this
        // method has already returned true.
        HeytapPushManager.register(context,appKey,appSecret ,object: ICallBackResultService {
          override fun onRegister(responseCode: Int, registerID: String?, packageName: String?, appKey: String?) {
            // Response code 0 sends the registerID; any other code becomes the error code string,
            // with registerID as the message.
            if(responseCode==0) result.success(registerID) else result.error(responseCode.toString(), registerID, null)
          }

          override fun onUnRegister(responseCode: Int, packageName: String?, appKey: String?) {

          }

          override fun onGetPushStatus(responseCode: Int, status: Int) {

          }

          override fun onGetNotificationStatus(responseCode: Int, status: Int) {

          }

          override fun onError(errorCode: Int, message: String?, packageName: String?, miniProgramPkg: String?) {
            result.error(errorCode.toString(), message, null)
          }
          override fun onSetPushTime(responseCode: Int, pushTime: String?) {

          }
        })
        return true
      }
      return false
    }
  }
}
