package com.jalletro.qingzhou.home_widget

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

/**
 * Base of the widget receivers. A broadcast from saveWidgetData carries a pref_action: its value
 * is saved before the widgets update, so they redraw with it.
 */
abstract class BaseWidgetReceiver<T : GlanceAppWidget> : GlanceAppWidgetReceiver() {
	abstract override val glanceAppWidget: T

	override fun onReceive(context: Context, intent: Intent) {
		if (intent.hasExtra("pref_action")) {
			handleSaveWidgetData(context, intent)
		}
		super.onReceive(context, intent)
	}
}
