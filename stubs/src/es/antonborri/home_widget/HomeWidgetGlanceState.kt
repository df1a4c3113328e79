/*
 * Stand-in for the home_widget Flutter plugin's Glance state, which no registry here serves. The
 * widgets' state is the "HomeWidgetPreferences" SharedPreferences that the Flutter side writes.
 */
package es.antonborri.home_widget

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.glance.state.GlanceStateDefinition
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A new instance on each read, so Glance recomposes whenever it loads the state again. */
class HomeWidgetGlanceState(private val preferences: SharedPreferences) {
    fun preferences(): SharedPreferences = preferences
}

class HomeWidgetGlanceStateDefinition : GlanceStateDefinition<HomeWidgetGlanceState> {
    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<HomeWidgetGlanceState> {
        val preferences = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
        return object : DataStore<HomeWidgetGlanceState> {
            override val data: Flow<HomeWidgetGlanceState> = flow { emit(HomeWidgetGlanceState(preferences)) }

            override suspend fun updateData(
                transform: suspend (t: HomeWidgetGlanceState) -> HomeWidgetGlanceState
            ): HomeWidgetGlanceState = transform(HomeWidgetGlanceState(preferences))
        }
    }

    /**
     * The state has no file of a widget's own: Glance deletes this one, which nothing writes, with
     * the widget, and the preferences that all widgets share stay.
     */
    override fun getLocation(context: Context, fileKey: String): File = File(context.filesDir, "home_widget_glance/$fileKey")
}
