package com.jalletro.qingzhou.service

import android.content.Context

import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class OppoService {
  companion object{

    /**
     * Read each time getOppoPushToken runs, so they must be assigned before that call.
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

    /**
     * True means the method name was one handled here; false lets the caller try other handlers.
     */
    fun handleMethods(context:Context,call: MethodCall, result: MethodChannel.Result):Boolean{
      if(call.method=="isOppoPush"){
        result.success(isOppoPush(context))
        return true
      }
      if(call.method=="initOppoPush"){
        initOppoPush(context)
        result.success(null)
        return true
      }
      if(call.method=="getOppoPushToken"){
        // The token arrives asynchronously; the reply is sent from onRegister or onError, after this
        // method has already returned true.
        HeytapPushManager.register(context,appKey,appSecret ,object: ICallBackResultService {
          override fun onRegister(i: Int, s: String?, s1: String?, s2: String?) {
            if(i==0) result.success(s) else result.error(i.toString(), s, null)
          }

          override fun onUnRegister(i: Int, s: String?, s1: String?) {

          }

          override fun onGetPushStatus(i: Int, i1: Int) {

          }

          override fun onGetNotificationStatus(i: Int, i1: Int) {

          }

          override fun onError(i: Int, s: String?, s1: String?, s2: String?) {
            result.error(i.toString(), s, null)
          }
          override fun onSetPushTime(i: Int, s: String?) {

          }
        })
        return true
      }
      return false
    }
  }
}
