package com.jalletro.qingzhou

import android.content.Intent
import android.os.Looper
import com.vivo.push.PushClient
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage
import im.zego.zim.enums.ZIMErrorCode
import im.zego.zpns.enums.ZPNsType
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher
import im.zego.zpns.util.ZPNsConfig
import im.zego.zpns_android_plugin_oppo.OppoPushClient
import im.zego.zpns_android_plugin_vivo.VivoMessageReceiver
import im.zego.zpns_android_plugin_vivo.VivoPushClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun config(key: String?, secret: String?) = ZPNsConfig().apply { oppoAppKey = key; oppoAppSecret = secret }

    /** The dispatched register results or messages, since the last call. */
    private fun dispatched(action: String) = shadowOf(app).broadcastIntents.filter { it.action == action && it.`package` == app.packageName }
        .also { shadowOf(app).clearBroadcastIntents() }

    private fun results() = dispatched(ZPNsBroadcastDispatcher.ACTION_COMMAND).map {
        listOf(it.getStringExtra("errorCode"), it.getStringExtra("pushSource"), it.getStringExtra("commandResult"), it.getStringExtra("msg"))
    }

    @Test
    fun oppoRegisterDispatchesItsResult() {
        OppoPushClient(config("key", "secret")).register(app)
        val (code, source, id) = results().single()
        assertEquals(listOf("SUCCESS", "OPPO"), listOf(code, source))
        assertTrue(id!!.isNotEmpty())

        OppoPushClient(config(null, null)).register(app)
        assertEquals(listOf(listOf("APPID_KEY_ERROR", "OPPO", null, null)), results())
    }

    @Test
    fun vivoRegisterDispatchesItsResult() {
        VivoPushClient(ZPNsConfig()).register(app)
        val (code, source, id) = results().single()
        assertEquals(listOf("SUCCESS", "VIVO"), listOf(code, source))
        assertTrue(id!!.isNotEmpty())

        PushClient.setRegIdError(10003)
        VivoPushClient(ZPNsConfig()).register(app)
        PushClient.setRegIdError(null)
        assertEquals(listOf(listOf("REGISTER_FAILS", "VIVO", null, "error code:10003")), results())

        PushClient.setTurnOnPushState(PushClient.STATE_UNSUPPORTED)
        VivoPushClient(ZPNsConfig()).register(app)
        PushClient.setTurnOnPushState(0)
        assertEquals(listOf(listOf("REGISTER_FAILS", "VIVO", null, "error code:${PushClient.STATE_UNSUPPORTED}")), results())
    }

    @Test
    fun notificationClicksGiveThePayloadAndAVersion1RequestId() {
        for (client in listOf(OppoPushClient(ZPNsConfig()), VivoPushClient(ZPNsConfig()))) {
            val click = Intent().putExtra("payload", "p")
            val message = client.getZPNsMessage(Intent(click).putExtra("zego", """{"version":1,"zpns_request_id":"r1"}"""))
            assertEquals(listOf(ZPNsType.NOTIFICATION_CLICK, client.type, "p", "r1"),
                listOf(message.pushType, message.pushSource, message.payload, message.requestID))
            assertNull(client.getZPNsMessage(Intent(click).putExtra("zego", """{"version":2,"zpns_request_id":"r2"}""")).requestID)
        }
    }

    @Test
    fun badgesGoToTheLauncher() {
        val launcher = BadgeProvider.at("com.android.badge")
        OppoPushClient(ZPNsConfig()).setApplicationIconBadgeNumber(app, 4)
        assertEquals("setAppBadgeCount", launcher.calls.single().first)
        assertEquals(4, launcher.calls.single().second!!.getInt("app_badge_count"))

        VivoPushClient(ZPNsConfig()).setApplicationIconBadgeNumber(app, 2)
        val broadcast = shadowOf(app).broadcastIntents.single()
        assertEquals("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM", broadcast.action)
        assertEquals(listOf(app.packageName, MainActivity::class.java.name, 2),
            listOf(broadcast.getStringExtra("packageName"), broadcast.getStringExtra("className"), broadcast.getIntExtra("notificationNum", 0)))
    }

    @Test
    fun vivoReceiverDispatchesEachMessage() {
        // A new process: the receiver has had no reg id yet, only the broadcast that carries the message.
        ReflectionHelpers.setStaticField(VivoMessageReceiver::class.java, "mContext", null)
        app.sendBroadcast(Intent(PushClient.ACTION_RECEIVE).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        val receiver = VivoMessageReceiver()
        val params = mapOf("room" to "1")
        receiver.onTransmissionMessage(app, UnvarnishedMessage("m", params))
        receiver.onNotificationMessageClicked(app, UPSNotificationMessage(5L, "t", "c", params))
        receiver.onForegroundMessageArrived(UPSNotificationMessage(6L, "t2", "c2", params))
        val messages = dispatched(ZPNsBroadcastDispatcher.ACTION_MESSAGE).map {
            listOf(it.getStringExtra("pushType"), it.getStringExtra("title"), it.getStringExtra("content"), it.getStringExtra("extras"), it.getIntExtra("notifyId", -1))
        }
        assertEquals(listOf(listOf("NOTIFICATION_THROUGH", null, "m", """{"room":"1"}""", 0),
            listOf("NOTIFICATION_CLICK", "t", "c", """{"room":"1"}""", 5),
            listOf("NOTIFICATION_ARRIVED", "t2", "c2", """{"room":"1"}""", 6)), messages)
    }

    @Test
    fun zimErrorCodesRoundTrip() {
        ZIMErrorCode.values().filter { it != ZIMErrorCode.NETWORK_SERVER_ERROR_REQUEST_TIMEOUT }.forEach { assertEquals(it, ZIMErrorCode.getZIMErrorCode(it.value())) }
        assertEquals(ZIMErrorCode.TRIGGER_SERVER_FREQUENCY_LIMIT, ZIMErrorCode.getZIMErrorCode(6000005))
        assertEquals(ZIMErrorCode.FAILED, ZIMErrorCode.getZIMErrorCode(42))
    }
}
