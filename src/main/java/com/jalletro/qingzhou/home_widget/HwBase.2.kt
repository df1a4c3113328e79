package com.jalletro.qingzhou.home_widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun getElements(pref: SharedPreferences): List<HWDataElement> {
    return try {
        val spData = pref.getString("elements", "{}")
        val listType = object : TypeToken<List<HWDataElement>>() {}.type
        Gson().fromJson<List<HWDataElement>>(spData, listType) ?: listOf()
    } catch(e: Exception) {
        listOf()
    }
}

fun handleSaveWidgetData(context: Context, intent: Intent) {
    val pref = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
    
    if (intent.getStringExtra("pref_action") == "pref_set_value") {
        with(pref.edit()) {
            putString(intent.getStringExtra("pref_key"), intent.getStringExtra("pref_value"))
            commit()
            apply()
        }
    }

    if (intent.getStringExtra("pref_action") == "on_status") {
        val id = intent.getStringExtra("pref_key")!!.toInt()
        val value = intent.getStringExtra("pref_value")!!.toInt()

        val elements = getElements(pref)
        for (element in elements) {
            for (child in element.children) {
                for (device in child.children) {
                    if (device.id == id) {
                        device.on_status = value
                    }
                }
            }
        }

        with(pref.edit()) {
            putString("elements", Gson().toJson(elements))
            commit()
            apply()
        }
    }

    if (intent.getStringExtra("pref_action") == "air_temperature") {
        val id = intent.getStringExtra("pref_key")!!.toInt()
        val value = intent.getStringExtra("pref_value")!!.toInt()

        val elements = getElements(pref)
        for (element in elements) {
            for (child in element.children) {
                for (device in child.children) {
                    if (device.id == id) {
                        device.air_temperature = value
                    }
                }
            }
        }

        with(pref.edit()) {
            putString("elements", Gson().toJson(elements))
            commit()
            apply()
        }
    }
}

@Throws(ClassNotFoundException::class)
fun saveWidgetData(
    context: Context,
    action: String,
    key: String,
    value: String
) {
    val widgetReceivers = arrayOf(
        Intent(context, HWSmallReceiver::class.java),
        Intent(context, HWSmallMultiReceiver::class.java),
        Intent(context, HWBigReceiver::class.java),
    )

    for (intent in widgetReceivers) {
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
        val widgetIds = appWidgetManager.getAppWidgetIds(
            ComponentName(context, Class.forName(intent.component!!.className))
        )
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
        intent.putExtra("pref_action", action)
        intent.putExtra("pref_key", key)
        intent.putExtra("pref_value", value)
        context.sendBroadcast(intent)
    }
}
