/*
 * Process-wide singleton that answers app-level Flutter method channel calls and holds values that
 * native code stores for Dart to collect. The notification payload, notification id and edit
 * widget id stay in mutable fields until handleMethods hands them out and resets them, so each is
 * delivered once. It also reports whether the layout is a tablet, reads store meta-data and
 * appends to daily log files that it prunes.
 */
package com.jalletro.qingzhou.service

import android.content.Context
import android.content.pm.PackageManager

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object AppService {
    /**
     * These are read-once slots: handleMethods clears each to empty or zero right after reporting
     * it, so a second call returns the reset value.
     */
    var notificationPayloadData: String = ""
    var notificationIdData: Int = 0
    var editWidgetId: Int = 0

    fun getNotificationPayload(): String {
        return notificationPayloadData
    }
    
    /**
     * Returns true when the call name matched and result was answered, or false so the caller can
     * pass the call to another handler.
     */
    fun handleMethods(context: Context, call: MethodCall, result: MethodChannel.Result): Boolean {
        if (call.method == "getJalletroStore") {
            result.success(getJalletroStore(context))
            return true
        }
        if (call.method == "getNotificationPayload") {
            result.success(notificationPayloadData)
            notificationPayloadData = ""
            return true
        }
        if (call.method == "getNotificationId") {
            result.success(notificationIdData)
            notificationIdData = 0
            return true
        }
        if (call.method == "writeLog") {
            // The content argument must be present; otherwise the assertion throws before anything
            // is logged.
            val content = call.argument<String>("content")!!
            writeLog(context, content)
            result.success(true)
            return true
        }
        if (call.method == "getEditWidgetId") {
            result.success(editWidgetId)
            editWidgetId = 0
            return true
        }
        if (call.method == "isPad") {
            result.success(isPad(context))
            return true
        }
        return false
    }
    
    fun isPad(context: Context): Boolean {
        val screenLayout = context.resources.configuration.smallestScreenWidthDp
        // A smallest width of 600 dp counts as a tablet, so 599 reports false and 600 reports
        // true.
        return screenLayout >= 600
    }

    private fun getJalletroStore(context: Context): String? {
        return try {
            val applicationInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // Null when the manifest has no meta-data or no jalletro_store entry, and also when
            // the package lookup fails.
            applicationInfo.metaData?.getString("jalletro_store")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    fun writeLog(context: Context, logMessage: String) {
        try {
            val dir = context.getExternalFilesDir(null)
            if (dir == null) {
                println("External storage is not available")
                return
            }

            val logDir = File(dir, "logs")
            if (!logDir.exists()) {
                logDir.mkdirs()
            }

            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val currentDate = dateFormat.format(Date())
            // There is one file per day, named after the date in the default locale, so all
            // entries from the same day are appended to the same file.
            val logFile = File(logDir, "$currentDate.log")

            val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val timestamp = timeFormat.format(Date())
            val logEntry = "[$timestamp] $logMessage\n"
            
            logFile.appendText(logEntry)

            try {
                val calendar = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_YEAR, -10)
                }

                val tenDaysAgo = calendar.timeInMillis

                // Runs on every write and deletes any .log file last modified more than ten days
                // ago; a failure here is printed without undoing the entry already written.
                logDir.listFiles()?.forEach { file ->
                    if (file.isFile && file.name.endsWith(".log")) {
                        if (file.lastModified() < tenDaysAgo) {
                            file.delete()
                            println("Deleted old log file: ${file.name}")
                        }
                    }
                }
            } catch (e: Exception) {
                println("Error cleaning up logs: ${e.message}")
            }
        } catch (e: Exception) {
            // Exceptions are printed rather than rethrown, so a failed write does not fail the
            // channel call.
            println("Error writing log: ${e.message}")
        }
    }
}
