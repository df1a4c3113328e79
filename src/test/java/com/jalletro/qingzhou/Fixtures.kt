package com.jalletro.qingzhou

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.Gson
import com.jalletro.qingzhou.home_widget.HWConfigData
import com.jalletro.qingzhou.home_widget.getElements
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** What the Flutter side saves, played by the tests, and the app's WorkManager as tests run it. */
object Fixtures {
    val context: Context get() = RuntimeEnvironment.getApplication()
    val prefs get() = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)

    fun device(id: Int, name: String, type: Int, on: Int, mode: Int = 0, temperature: Int = 0) =
        """{"id":$id,"name":"$name","type":$type,"address":"A$id,B$id","air_mode":$mode,"air_temperature":$temperature,"on_status":$on}"""

    /** A user whose element 1 "Home" holds space 10 "Living room" with the devices. */
    fun save(token: String, vararg devices: String) {
        prefs.edit().putString("token", token).putString("env", "test").putString("elements",
            """[{"id":1,"name":"Home","enterprise_name":"J","children":[{"id":10,"name":"Living room","children":[${devices.joinToString(",")}]}]}]""").commit()
    }

    fun config(widgetId: Int, deviceIds: List<Int>, title: String = "", desc: String = "", spaceId: Int = 10, titles: List<String> = emptyList()) {
        val t = (0..3).map { titles.getOrElse(it) { "" } }
        val data = HWConfigData(title, desc, spaceId, 1, deviceIds, t[0], t[1], t[2], t[3])
        prefs.edit().putString("hw-config-$widgetId", Gson().toJson(data)).commit()
    }

    fun savedDevice(id: Int) = getElements(prefs).flatMap { it.children }.flatMap { it.children }.first { it.id == id }

    fun initWorkManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    private var lastId = 0

    /** New widget ids: Glance keeps a widget's session, with the test that started it, across tests. */
    fun ids() = List(4) { ++lastId }

}

/** A launcher's badge provider, which keeps each call it gets. */
class BadgeProvider : ContentProvider() {
    val calls = mutableListOf<Pair<String, Bundle?>>()

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        calls += method to extras
        return null
    }

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        fun at(authority: String): BadgeProvider = Robolectric.buildContentProvider(BadgeProvider::class.java).create(authority).get()
    }
}
