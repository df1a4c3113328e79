package com.jalletro.qingzhou

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Build
import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.jalletro.qingzhou.Fixtures.context
import com.jalletro.qingzhou.home_widget.HWSmallReceiver
import com.jalletro.qingzhou.service.OppoService
import host.Launcher
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)) = Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /** Calls the method as the Dart side does, on the channel that MainActivity opens: each answer. */
    private fun MainActivity.call(method: String, arguments: Map<String, Any>? = null): List<Any?> {
        val answers = mutableListOf<Any?>()
        flutterEngine.dartExecutor.binaryMessenger.invokeFromDart(MainActivity.CHANNEL, MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { answers += result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers += "error $errorCode" }
            override fun notImplemented() { answers += "notImplemented" }
        })
        return answers
    }

    @Test
    fun answersTheStoreAndWhetherItIsAPad() {
        val activity = launch().get()
        assertEquals(listOf("official"), activity.call("getJalletroStore"))
        assertEquals(listOf(false), activity.call("isPad"))
        RuntimeEnvironment.setQualifiers("sw600dp")
        assertEquals(listOf(true), launch().get().call("isPad"))
        assertEquals(listOf("notImplemented"), activity.call("unknownMethod"))
    }

    @Test
    fun handsOutWhatTheLaunchCarriedOnce() {
        val controller = launch(Intent(Intent.ACTION_MAIN).putExtra("payload", """{"room":1}""").putExtra("notifyId", 7))
        controller.newIntent(Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 12))
        val activity = controller.get()
        assertEquals(listOf("""{"room":1}""", ""), activity.call("getNotificationPayload") + activity.call("getNotificationPayload"))
        assertEquals(listOf(7, 0), activity.call("getNotificationId") + activity.call("getNotificationId"))
        assertEquals(listOf(12, 0), activity.call("getEditWidgetId") + activity.call("getEditWidgetId"))
    }

    @Test
    fun writeLogAppendsToTodaysFileAndDeletesOldLogs() {
        val activity = launch().get()
        val logs = File(context.getExternalFilesDir(null), "logs").apply { mkdirs() }
        val old = File(logs, "2020-01-01.log").apply { writeText("old\n"); setLastModified(System.currentTimeMillis() - 11 * 86_400_000L) }
        assertEquals(listOf(true), activity.call("writeLog", mapOf("content" to "hello")))
        val today = File(logs, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()) + ".log")
        assertTrue(Regex("""\[\d{4}-\d\d-\d\d \d\d:\d\d:\d\d] hello\n""").matches(today.readText()))
        assertFalse(old.exists())
    }

    @Test
    fun honorPushGivesATokenOnceInitialised() {
        assertEquals(listOf(false), launch().get().call("isHonorPush"))
        assertEquals(listOf("error 1"), launch().get().call("getHonorPushToken"))
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "HONOR")
        val activity = launch().get()
        assertEquals(listOf(true), activity.call("isHonorPush"))
        assertEquals(listOf(null), activity.call("initHonorPush"))
        val token = activity.call("getHonorPushToken").single() as String
        assertTrue(token.isNotEmpty())
        assertEquals(listOf(null), activity.call("unregisterHonorPush"))
        assertNotEquals(token, activity.call("getHonorPushToken").single())
    }

    @Test
    fun huaweiShowsTheUpdateTheStoreReportsAndSetsTheBadge() {
        val activity = launch().get()
        val client = JosApps.getAppUpdateClient(context)
        assertEquals(listOf("{}"), activity.call("checkHuaweiUpdate"))
        assertNull(client.shownUpdate)
        val update = ApkUpgradeInfo("2.0.0")
        client.setAvailableUpdate(update)
        activity.call("checkHuaweiUpdate")
        assertEquals(update.version, client.shownUpdate.version)

        val launcher = BadgeProvider.at("com.huawei.android.launcher.settings")
        assertEquals(listOf("{}"), activity.call("setHuaweiBadge", mapOf("num" to 5)))
        val (method, extras) = launcher.calls.single()
        assertEquals("change_badge", method)
        assertEquals(listOf(5, "com.jalletro.qingzhou.MainActivity"), listOf(extras!!.getInt("badgenumber"), extras.getString("class")))
    }

    @Test
    fun oppoPushTokenAndVivoBadge() {
        val activity = launch().get()
        assertEquals(listOf(null), activity.call("initOppoPush"))
        assertTrue((activity.call("getOppoPushToken").single() as String).isNotEmpty())
        OppoService.appKey = ""
        val refused = activity.call("getOppoPushToken")
        OppoService.appKey = "YOUR_OPPO_APP_KEY"
        assertEquals(listOf("error 14"), refused)
        assertEquals(listOf("{}"), activity.call("setVivoBadge", mapOf("num" to 3)))
        val broadcast = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last()
        assertEquals("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM", broadcast.action)
        assertEquals(listOf("com.jalletro.qingzhou", "com.jalletro.qingzhou.MainActivity", 3),
            listOf(broadcast.getStringExtra("packageName"), broadcast.getStringExtra("className"), broadcast.getIntExtra("notificationNum", 0)))
    }

    @Test
    fun widgetEditLinkStartsMainActivityWithItsUri() {
        Fixtures.initWorkManager()
        val (small) = Fixtures.ids()
        Fixtures.save("user:s3gment:device")
        Launcher.place(HWSmallReceiver::class.java, small, 150, 150)
        Launcher.pump { Launcher.texts(small).isNotEmpty() }
        Launcher.tap(small, R.drawable.hw_small_logo)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("es.antonborri.home_widget.action.LAUNCH", started.action)
        assertEquals("""exampleapp://widget.example/#/{"scene":"to_widget_edit","widget_id":"$small"}""", started.dataString)
    }
}
