package com.jalletro.qingzhou

import androidx.work.WorkInfo
import apiserver.ApiServer
import com.jalletro.qingzhou.Fixtures.config
import com.jalletro.qingzhou.Fixtures.device
import com.jalletro.qingzhou.Fixtures.save
import com.jalletro.qingzhou.Fixtures.savedDevice
import com.jalletro.qingzhou.home_widget.HWSmallReceiver
import host.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TapsTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        Fixtures.initWorkManager()
        server = ApiServer(0, "s3gment")
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.port().toString())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
    }

    /** Places a small widget for the lamp, on, and taps its power switch. */
    private fun tapLamp(token: String): Int {
        val (small) = Fixtures.ids()
        save(token, device(100, "Lamp", 2, 1))
        config(small, listOf(100))
        place(small)
        Launcher.tap(small, R.drawable.hw_small_switch)
        Launcher.awaitRequests(1)
        return small
    }

    private fun place(id: Int) {
        Launcher.place(HWSmallReceiver::class.java, id, 150, 150)
        Launcher.pump { Launcher.texts(id).isNotEmpty() }
    }

    @Test
    fun tapOnThePowerSwitchSwitchesTheDeviceOff() {
        val small = tapLamp("user:s3gment:device")
        assertEquals("""controller/off {"element_id":1,"type":2,"extr":{"device_id":100,"element_id":1}}""", server.devices["100"])
        assertEquals(0, savedDevice(100).on_status)
        assertTrue(Launcher.pump { Launcher.texts(small).last() == "Off" })
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheRequestSentAgain() {
        tapLamp("user:old:device")
        assertEquals(WorkInfo.State.SUCCEEDED, Launcher.requests().single().state)
        assertEquals("user:s3gment:device", Fixtures.prefs.getString("token", ""))
        assertTrue(server.devices["100"]!!.startsWith("controller/off"))
    }

    @Test
    fun anUnreachableApiRetriesAndRollsPowerBack() {
        server.stop()
        tapLamp("user:s3gment:device")
        assertEquals(WorkInfo.State.ENQUEUED, Launcher.requests().single().state)
        assertEquals(1, savedDevice(100).on_status)
    }

    @Test
    fun airTemperatureButtonsSendTheTemperatureHeldWithin17To30() {
        val (cold, hot) = Fixtures.ids()
        save("user:s3gment:device", device(102, "Air", 4, 1, mode = 1, temperature = 17), device(103, "Air", 4, 1, mode = 1, temperature = 30))
        config(cold, listOf(102))
        config(hot, listOf(103))
        place(cold)
        place(hot)
        val sent = listOf(cold to R.drawable.hw_air_temperature_left, cold to R.drawable.hw_air_temperature_right,
            hot to R.drawable.hw_air_temperature_right, hot to R.drawable.hw_air_temperature_left).mapIndexed { i, (id, button) ->
            Launcher.tap(id, button)
            Launcher.awaitRequests(i + 1)
            server.devices[if (id == cold) "102" else "103"]
        }
        assertEquals("""appJalletro/sendAirInstruction {"type":2,"element_id":1,"value":17,"device_id":102,"address":["A102","B102"]}""", sent[0])
        assertEquals(listOf(18, 30, 29), sent.drop(1).map { Regex(""""value":(\d+)""").find(it!!)!!.groupValues[1].toInt() })
    }
}
