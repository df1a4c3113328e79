/*
 * Shared helpers for the home-screen widgets. They read key/value defines from a string resource,
 * look up the installed app's version, test strings for null-like values, scale font and box sizes
 * from a composition-local size, and match the device manufacturer. The sizing functions read
 * CompositionLocal values, so they can only be called during composition.
 */
package com.jalletro.qingzhou.home_widget

import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Resources
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.jalletro.qingzhou.Config
import com.jalletro.qingzhou.R

/**
 * Invalid Base64 throws IllegalArgumentException, which getDartDefines catches; the bytes are
 * turned into text with the platform default charset.
 */
fun decodeBase64(encodedString: String): String {
    // Decode the Base64 string into bytes
    val decodedBytes = java.util.Base64.getDecoder().decode(encodedString)

    // Convert the bytes into a string
    return String(decodedBytes)
}

fun getDartDefines(resource: Resources):MutableMap<String,String>{
    val ret = mutableMapOf<String,String>()
    // The resource holds comma-separated Base64 entries, and each one decodes to a "key=value"
    // pair.
    val strings = resource.getString(R.string.dart_defines).split(",")

    // One bad entry stops the loop, so the entries before it are kept and the rest are dropped.
    try {
        strings.stream().forEach {
            // With limit 2, any later "=" stays in the value: "a=b=c" gives key "a" and value
            // "b=c". An entry without "=" throws when kv[1] is read.
            val kv = decodeBase64(it).split("=", limit = 2)
            // If a key appears twice, the later entry replaces the earlier one.
            ret[kv[0]] = kv[1]
        }
    } catch (e: Exception) {
      e.printStackTrace()
    }

    return ret
}

fun getAppVersionCode(context: Context): Long {
    return try {
        val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28, longVersionCode also includes versionCodeMajor; older releases only have
        // the int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }
    } catch (e: Exception) {
        // If the lookup fails, the result is 0.
        0
    }
}
fun getAppVersionName(context: Context): String {
    return try {
        val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.versionName?:"unknown"
    } catch (e: Exception) {
        "unknown"
    }
}
fun isEmpty(str: String?):Boolean{
    return try {
        // Null, empty, whitespace-only text and the literal "null" in any letter case all count as
        // empty.
        str.isNullOrEmpty() || str.equals("null", ignoreCase = true) || str.trim().isEmpty()
    } catch (e: Exception) {
        true
    }
}

@Composable
fun getSpx(px: Int):TextUnit{
    return (px/(Config.FONT_SCALE)).sp
}
@Composable
fun getSpx(px: Double):TextUnit{
    return (px/(Config.FONT_SCALE)).sp
}
@Composable
fun getSpx(px: Float):TextUnit{
    return (px/(Config.FONT_SCALE)).sp
}
/**
 * Without this name, the property getter would get the same JVM signature as the getSpx(Int)
 * function.
 */
@get:JvmName("getIntSpx")
val Int.spx: TextUnit
    @Composable get() = getSpx(this)

@Composable
fun smallFont(local: ProvidableCompositionLocal<DpSize>, width:Int): TextUnit {
    // A 200dp-wide size with width 5 gives 40, which is capped to 14 and then passed through
    // getSpx.
    return getSpx((local.current.width.value / width).toDouble().coerceAtMost(14.0))
}

@Composable
fun bigFont(local: ProvidableCompositionLocal<DpSize>, width:Int): TextUnit {
    return getSpx((local.current.width.value / width).toDouble().coerceAtMost(22.0))
}

@Composable
fun size(local: ProvidableCompositionLocal<DpSize>, scale:Int, max:Int): Dp {
    // The shorter side is used, so a 120x200 size with scale 3 gives 40.
    var size = local.current.width.value
    if (local.current.height.value < size) size = local.current.height.value
    val radius = (size / (scale)).toDouble()
    // The maximum is applied before the 30dp floor, so the result is never below 30, even if max
    // is smaller.
    return Dp((radius.coerceAtMost(max.toDouble()).coerceAtLeast(30.0)).toFloat())
}

/**
 * Each manufacturer check compares Build.MANUFACTURER while ignoring case.
 */
fun isHuaweiDevice():Boolean{
    return Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
}
fun isHonorDevice():Boolean{
    return Build.MANUFACTURER.equals("HONOR", ignoreCase = true)
}
fun isOnePlusDevice():Boolean{
    return Build.MANUFACTURER.equals("OnePlus", ignoreCase = true)
}
fun isOppoDevice():Boolean{
    return Build.MANUFACTURER.equals("OPPO", ignoreCase = true)
}
fun isRealmeDevice():Boolean{
    return Build.MANUFACTURER.equals("realme", ignoreCase = true)
}

fun isVivoDevice():Boolean{
    return Build.MANUFACTURER.equals("vivo", ignoreCase = true)
}
fun isXiaomiDevice():Boolean{
    return Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
}
/**
 * The message is discarded.
 */
fun hwLog(message: String){
    // No-op
}

/**
 * This always returns true.
 */
fun enableWidgetClickEdit():Boolean = true
