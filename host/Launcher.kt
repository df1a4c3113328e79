package host

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The launcher's part of the host, as Robolectric plays it: it binds widget ids to the app's
 * widget receivers, sends them ACTION_APPWIDGET_UPDATE, and reads and taps the views they show.
 */
object Launcher {
    private val context get() = RuntimeEnvironment.getApplication()
    private val manager get() = AppWidgetManager.getInstance(context)

    /** Binds the id to the receiver at the given size in dp and sends the receiver its update. */
    fun place(receiver: Class<*>, id: Int, width: Int, height: Int) {
        matchWidgetReceiversByName()
        val component = ComponentName(context, receiver)
        shadowOf(manager).addInstalledProvider(AppWidgetProviderInfo().apply { provider = component })
        shadowOf(manager).bindAppWidgetId(id, component)
        manager.updateAppWidgetOptions(id, Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, width)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, height)
        })
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
    }

    /** Runs the main looper until done() holds, while the app's background work goes on; 20 s at most. */
    fun pump(done: () -> Boolean): Boolean {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The app's device requests: its HttpRequestWorker runs. */
    fun requests(): List<WorkInfo> = WorkManager.getInstance(context)
        .getWorkInfos(WorkQuery.fromStates(*WorkInfo.State.values())).get()
        .filter { it.tags.any { tag -> tag.endsWith("HttpRequestWorker") } }

    /** Pumps until this many requests have each run once: finished, or waiting to retry. */
    fun awaitRequests(count: Int) {
        pump { requests().count { it.state.isFinished || it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0 } >= count }
    }

    fun view(id: Int): View? = shadowOf(manager).getViewFor(id)

    /** The widget's views, in layout order. */
    fun views(id: Int): List<View> = views(view(id))

    /** The texts that the widget shows, in layout order. */
    fun texts(id: Int): List<String> = views(view(id)).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }

    /** The drawables shown, as resource ids, in layout order. */
    fun images(id: Int): List<Int> = views(view(id)).filterIsInstance<ImageView>().mapNotNull { it.drawable }
        .map { shadowOf(it).createdFromResId }

    /** Taps the first image showing the drawable, as a finger on it would. */
    fun tap(id: Int, drawable: Int) {
        var target: View? = views(view(id)).filterIsInstance<ImageView>()
            .first { it.drawable != null && shadowOf(it.drawable).createdFromResId == drawable }
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        target!!.performClick()
    }

    /**
     * Robolectric hands a broadcast that names its receiver to every receiver whose filter takes
     * its action as well; Android hands it to the named one alone. The widget receivers share
     * their filter, so they are left to match by name only.
     */
    private fun matchWidgetReceiversByName() {
        shadowOf(context).registeredReceivers
            .filter { it.broadcastReceiver is AppWidgetProvider && it.intentFilter.countActions() > 0 }
            .forEach {
                context.unregisterReceiver(it.broadcastReceiver)
                context.registerReceiver(it.broadcastReceiver, IntentFilter(), Context.RECEIVER_NOT_EXPORTED)
            }
    }

    private fun views(view: View?): List<View> = when (view) {
        null -> emptyList()
        is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> listOf(view)
    }
}
