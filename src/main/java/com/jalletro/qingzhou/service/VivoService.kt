/*
 * Handles the setVivoBadge channel call by broadcasting a launcher intent that carries the package
 * name, a MainActivity class name and the badge number. The broadcast flag is read by reflection,
 * with 0 used if the read fails.
 */
package com.jalletro.qingzhou.service

import android.content.Context
import android.content.Intent

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class VivoService {
  companion object {

    fun handleMethods(context: Context,call: MethodCall, result: MethodChannel.Result):Boolean{
      if(call.method=="setVivoBadge"){
        // The !! throws if num is absent, so no broadcast is sent.
        val num = call.argument<Int>("num")!!
        setBadgeNum(context,num)
        result.success("{}")
        return true
      }

      return false
    }
    fun invokeIntConstants(classname: String?, constantsname: String, defaultvalue: Int): Int {
      return try {
        val clazz = Class.forName(classname)
        val field = clazz.getField(constantsname)
        // Reads a static field. Any failure, such as a missing class or field or a non-Int value,
        // prints the stack trace and returns defaultvalue.
        field[clazz] as Int
      } catch (e: java.lang.Exception) {
        e.printStackTrace()
        defaultvalue
      }
    }
    fun  isSupportNewOs():Boolean {
      val c = Class.forName("android.os.SystemProperties")
      val get = c.getMethod("get", String::class.java, String::class.java)
      get.setAccessible(true)
      val os_name = get.invoke(c, "ro.vivo.os.name", "") as String
      val os_version = Integer.parseInt(get.invoke(c, "ro.vivo.os.version", "") as String)
      // Funtouch 13 returns true here; Funtouch 12 falls through to the vos test and returns
      // false.
      if (os_name == "Funtouch" && os_version > 12) return true
      return if (os_name == "vos" && os_version > 2) true else false
    }

    fun setBadgeNum(context: Context, num: Int) {

      val intent = Intent()
      intent.action = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM"
      intent.putExtra("packageName", context.packageName) //包名
      intent.putExtra("className", context.packageName+ ".MainActivity")
      intent.putExtra("notificationNum", num)
      intent.addFlags(
        invokeIntConstants(Intent::class.java.getCanonicalName(), "FLAG_RECEIVER_INCLUDE_BACKGROUND", 0)
      )
      context.sendBroadcast(intent)
    }
  }
}
