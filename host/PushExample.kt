package host

import android.content.Intent
import android.os.Looper
import im.zego.zpns.internal.basic.PushClient
import im.zego.zpns.util.ZPNsConfig
import im.zego.zpns_android_plugin_oppo.OppoPushClient
import im.zego.zpns_android_plugin_vivo.VivoPushClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Does the push SDK's part with the two push plug-ins: creates each with a ZPNsConfig from
 * -Dpush.appKey and -Dpush.appSecret, registers, reads a notification-click intent carrying
 * -Dpush.payload, sets a badge, unregisters, and prints what the plug-in dispatched.
 */
@RunWith(RobolectricTestRunner::class)
class PushExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val config = ZPNsConfig().apply {
            oppoAppKey = System.getProperty("push.appKey")
            oppoAppSecret = System.getProperty("push.appSecret")
        }
        for (client: PushClient in listOf(OppoPushClient(config), VivoPushClient(config))) {
            println("${client.type}: register -> ${client.register(app)}")
            val click = Intent().putExtra("payload", System.getProperty("push.payload", ""))
                .putExtra("zego", """{"version":1,"zpns_request_id":"example-request"}""")
            val message = client.getZPNsMessage(click)
            println("${client.type}: notification click -> ${message.pushType} payload=${message.payload} requestID=${message.requestID}")
            client.setApplicationIconBadgeNumber(app, 1)
            println("${client.type}: unregister -> ${client.unRegister(app)}")
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).broadcastIntents.filter { it.action!!.startsWith("im.zego.zpns") }.forEach { intent ->
                val extras = intent.extras!!
                println("${client.type}: dispatched ${intent.action} " + extras.keySet().sorted().joinToString { "$it=${extras.get(it)}" })
            }
            shadowOf(app).clearBroadcastIntents()
        }
    }
}
