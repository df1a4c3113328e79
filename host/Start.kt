package host

import android.content.Context
import android.content.Intent
import androidx.startup.InitializationProvider
import com.jalletro.qingzhou.MainActivity
import com.jalletro.qingzhou.home_widget.HWBigReceiver
import com.jalletro.qingzhou.home_widget.HWSmallMultiReceiver
import com.jalletro.qingzhou.home_widget.HWSmallReceiver
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's start in its host, Robolectric. It saves what the Flutter side would have saved, read
 * from the JSON file named by -Dstart.data, launches MainActivity as Android launches it, places
 * the three widgets as a launcher places them and prints what each shows. With
 * -Dstart.tap=<widget id> it then taps the first device's power control on that widget, waits for
 * the request to finish and prints the widgets again.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    private val widgets = listOf(
        Triple(1, "Small widget", HWSmallReceiver::class.java),
        Triple(2, "Small multi widget", HWSmallMultiReceiver::class.java),
        Triple(3, "Big widget", HWBigReceiver::class.java),
    )

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val data = JSONObject(File(System.getProperty("start.data")).readText())
        val prefs = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE).edit()
        data.keys().forEach { prefs.putString(it, data.get(it).toString()) }
        prefs.commit()

        // Android names the app's process after its package, where WorkManager schedules its
        // work; Robolectric leaves that name unset.
        context.applicationInfo.processName = context.packageName
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        println("MainActivity started")

        widgets.forEach { (id, _, receiver) -> Launcher.place(receiver, id, if (id == 3) 300 else 150, 150) }
        Launcher.pump { widgets.all { Launcher.texts(it.first).isNotEmpty() } }
        show()

        val tap = System.getProperty("start.tap")?.toInt() ?: return
        val power = Regex("hw_(small_(stop_)?switch|smallmulti_(light|media|air)(_on)?|big_(light|media|air)(_on)?)")
        val control = Launcher.images(tap).firstOrNull { power.matches(context.resources.getResourceEntryName(it)) }
        if (control == null) {
            println("Widget $tap shows no device to tap")
            return
        }
        val before = Launcher.texts(tap)
        Launcher.tap(tap, control)
        Launcher.awaitRequests(1)
        Launcher.pump { Launcher.texts(tap) != before }
        println("After the tap on widget $tap:")
        show()
    }

    private fun show() = widgets.forEach { (id, name, _) -> println("$name (id $id): ${Launcher.texts(id).joinToString(" | ")}") }
}
