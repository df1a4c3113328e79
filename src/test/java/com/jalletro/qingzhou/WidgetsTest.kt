/*
 * Robolectric tests that place the small, small-multi and big home-widget receivers through
 * Launcher and check the texts, drawables and text colours they render. Each test takes widget ids
 * from Fixtures.ids(), saves a token and device list with save, gives some ids a config, then
 * calls place, which waits until every placed widget shows text before the assertions read
 * Launcher.
 */
package com.jalletro.qingzhou

import android.graphics.Color
import android.widget.TextView
import com.jalletro.qingzhou.Fixtures.config
import com.jalletro.qingzhou.Fixtures.device
import com.jalletro.qingzhou.Fixtures.save
import com.jalletro.qingzhou.home_widget.HWBigReceiver
import com.jalletro.qingzhou.home_widget.HWSmallMultiReceiver
import com.jalletro.qingzhou.home_widget.HWSmallReceiver
import host.Launcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * Three colon-separated parts; loginTitleAndDeviceOrderRules saves "user:null::1" instead and
     * gets the login prompt.
     */
    private val token = "user:s3gment:device"
    private val light = device(100, "Ceiling light", 2, 1)
    private val speaker = device(101, "Speaker", 1, 0)
    /**
     * Mode 8 and temperature 24 render on the small widget as "24", "°C" and "Hot".
     */
    private val air = device(102, "Air conditioner", 4, 1, mode = 8, temperature = 24)

    @Before
    fun setUp() = Fixtures.initWorkManager()

    /** The drawables shown, less the ripple override. */
    private fun images(id: Int) = Launcher.images(id).filter { it != R.drawable.no_ripple }

    /** Places each widget (id: receiver) and pumps until all show something. */
    private fun place(vararg widgets: Pair<Int, Class<*>>) {
        // The big receiver is placed 300 wide and the others 150, all 150 high.
        widgets.forEach { (id, receiver) -> Launcher.place(receiver, id, if (receiver == HWBigReceiver::class.java) 300 else 150, 150) }
        // The pump condition holds only once every placed id has at least one text, so no
        // assertion reads a widget before it is filled.
        Launcher.pump { widgets.all { Launcher.texts(it.first).isNotEmpty() } }
    }

    @Test
    fun loggedOutWidgetsShowTheLoginPrompt() {
        val (small, multi, big) = Fixtures.ids()
        save("")
        place(small to HWSmallReceiver::class.java, multi to HWSmallMultiReceiver::class.java, big to HWBigReceiver::class.java)
        // The small widget shows nothing but the prompt, while the multi and big widgets show it
        // as their last text.
        assertEquals(listOf("Tap to log in"), Launcher.texts(small))
        assertEquals("Tap to log in", Launcher.texts(multi).last())
        assertEquals("Tap to log in", Launcher.texts(big).last())
    }

    @Test
    fun loggedInWidgetsWithoutDevicesShowTheEmptyViews() {
        val (small, multi, big) = Fixtures.ids()
        // A device is saved but no widget id is configured, so each widget falls back to its empty
        // view.
        save(token, light)
        place(small to HWSmallReceiver::class.java, multi to HWSmallMultiReceiver::class.java, big to HWBigReceiver::class.java)
        assertEquals(listOf("No device yet", "智在每刻 尽在示例", "Tap to add devices", "-"), Launcher.texts(small))
        assertEquals("Add", Launcher.texts(multi).last())
        assertEquals("Add", Launcher.texts(big).last())
    }

    @Test
    fun smallWidgetShowsItsFirstDevice() {
        val (small) = Fixtures.ids()
        save(token, speaker, light)
        // Only the first slot gets a title, and "Lamp" replaces the name of device 100 even though
        // the speaker was saved first.
        config(small, listOf(100, 101), titles = listOf("Lamp"))
        place(small to HWSmallReceiver::class.java)
        assertEquals(listOf("Lamp", "Living room", "Off"), Launcher.texts(small))
        // containsAll is used because other drawables are shown too.
        assertTrue(images(small).containsAll(listOf(R.drawable.hw_small_empty_bg, R.drawable.hw_small_stop_switch, R.drawable.hw_small_icon_media)))
    }

    @Test
    fun smallWidgetShowsAnAirDevicesTemperatureAndMode() {
        val (small) = Fixtures.ids()
        save(token, air)
        // Here title replaces the room line, giving "Bedroom" after the device name.
        config(small, listOf(102), title = "Bedroom")
        place(small to HWSmallReceiver::class.java)
        assertEquals(listOf("Air conditioner", "Bedroom", "24", "°C", "Hot"), Launcher.texts(small))
        assertTrue(images(small).containsAll(listOf(R.drawable.hw_small_air_hot_bg, R.drawable.hw_small_switch,
            R.drawable.hw_small_air_hot_icon, R.drawable.hw_air_temperature_left, R.drawable.hw_air_temperature_right)))
    }

    @Test
    fun smallMultiWidgetShowsAnIconPerDeviceAndTheAddTileBelowThree() {
        val (multi, full) = Fixtures.ids()
        save(token, light, speaker, air)
        config(multi, listOf(100, 101), title = "My room")
        config(full, listOf(100, 101, 102), desc = "Evening")
        place(multi to HWSmallMultiReceiver::class.java, full to HWSmallMultiReceiver::class.java)
        // With two of three slots used, the Add tile follows the title and the default line.
        assertEquals(listOf("My room", "智在每刻 尽在青洲", "Add"), Launcher.texts(multi))
        assertEquals(listOf(R.drawable.hw_smallmulti_light_on, R.drawable.hw_smallmulti_media, R.drawable.hw_add), images(multi).drop(2))
        // With three devices there is no Add text, and the desc "Evening" follows the room name.
        assertEquals(listOf("Living room", "Evening"), Launcher.texts(full))
        assertEquals(listOf(R.drawable.hw_smallmulti_light_on, R.drawable.hw_smallmulti_media, R.drawable.hw_smallmulti_air_on), images(full).drop(2))
    }

    @Test
    fun bigWidgetShowsFiveCharacterNamesWithTheSlotTitles() {
        val (big) = Fixtures.ids()
        save(token, light, speaker, air)
        // The blank first title keeps the device name, and "Music box" replaces the speaker's
        // name.
        config(big, listOf(100, 101, 102), desc = "Evening", titles = listOf("", "Music box"))
        place(big to HWBigReceiver::class.java)
        // Names are cut to five characters, e.g. "Ceiling light" to "Ceili" and "Music box" to
        // "Music".
        assertEquals(listOf("Living room", "Evening", "Ceili", "Music", "Air c", "Add"), Launcher.texts(big))
        assertEquals(listOf(R.drawable.hw_big_light_on, R.drawable.hw_big_media, R.drawable.hw_big_air_on, R.drawable.hw_add), images(big).drop(2))
    }

    @Test
    fun loginTitleAndDeviceOrderRules() {
        val (small, multi, other, big) = Fixtures.ids()
        save("user:null::1", light)
        config(small, listOf(100))
        place(small to HWSmallReceiver::class.java)
        assertEquals(listOf("Tap to log in"), Launcher.texts(small))

        save(token, light, speaker, air)
        // A title of one space falls back to "Living room".
        config(multi, listOf(100), title = " ")
        // The unmatched spaceId 99 gives the header "Qingzhou".
        config(other, listOf(100), spaceId = 99)
        // Device 102 is listed first here, yet the big widget shows "Ceili" before "Air c".
        config(big, listOf(102, 100))
        place(multi to HWSmallMultiReceiver::class.java, other to HWSmallMultiReceiver::class.java, big to HWBigReceiver::class.java)
        assertEquals("Living room", Launcher.texts(multi).first())
        assertEquals("Qingzhou", Launcher.texts(other).first())
        assertEquals(listOf("Ceili", "Air c"), Launcher.texts(big).drop(2).take(2))
    }

    @Test
    fun bigWidgetColoursNamesByTypeWhenOn() {
        val (big) = Fixtures.ids()
        save(token, light, speaker, air, device(103, "Fan", 3, 1))
        config(big, listOf(100, 101, 102, 103))
        place(big to HWBigReceiver::class.java)
        // drop(2) skips the two header texts, leaving one name label per device.
        val colours = Launcher.views(big).filterIsInstance<TextView>().drop(2).map { it.currentTextColor }
        // Light and air names are coloured yellow and blue, while the speaker and fan stay white.
        assertEquals(listOf(0xFFFFC918.toInt(), Color.WHITE, 0xFF43A5FA.toInt(), Color.WHITE), colours)
        // With four devices, the Add tile is gone.
        assertFalse(images(big).contains(R.drawable.hw_add))
    }
}
