package com.jalletro.qingzhou

import android.content.Context
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.jalletro.qingzhou.home_widget.HWBigReceiver
import com.jalletro.qingzhou.home_widget.HWSmallMultiReceiver
import com.jalletro.qingzhou.home_widget.HWSmallReceiver
import host.Launcher
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @Test
    fun loggedOutWidgetsShowTheLoginPrompt() {
        Launcher.place(HWSmallReceiver::class.java, 1, 150, 150)
        Launcher.place(HWSmallMultiReceiver::class.java, 2, 150, 150)
        Launcher.place(HWBigReceiver::class.java, 3, 300, 150)
        Launcher.pump { (1..3).all { Launcher.texts(it).isNotEmpty() } }
        println(Launcher.texts(1))
        println(Launcher.texts(2))
        println(Launcher.texts(3))
        println(Launcher.images(1))
        assertEquals(listOf("Tap to log in"), Launcher.texts(1))
    }
}
