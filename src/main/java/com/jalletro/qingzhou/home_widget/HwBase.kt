/*
 * Glance home-screen widget base that reads its contents from shared preferences: a stored list of
 * elements, each holding spaces that hold devices, plus a per-widget JSON config naming a space, a
 * title and device ids. Subclasses must set context, currentState and id before any getter runs,
 * since the getters dereference them with !!. Clicks become either a run-callback to
 * HwInteractiveAction carrying the token and device fields, or a launch of MainActivity with a
 * JSON route in the URI fragment. saveWidgetData broadcasts an update intent with a preference
 * change to three receiver classes, and handleSaveWidgetData applies such a change to the stored
 * elements.
 */
package com.jalletro.qingzhou.home_widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalletro.qingzhou.Config
import com.jalletro.qingzhou.MainActivity
import com.jalletro.qingzhou.R
import es.antonborri.home_widget.HomeWidgetGlanceState
import org.json.JSONObject

abstract class HwBase: GlanceAppWidget() {
    /**
     * These three stay null until a subclass assigns them; every getter below that uses !! throws
     * if read first.
     */
    var context: Context? = null
    var currentState: HomeWidgetGlanceState? = null
    var id: GlanceId? = null
    /**
     * Exact mode gives LocalSize the widget's real size, which AddView and the font helpers scale
     * from.
     */
    override val sizeMode = SizeMode.Exact

    /**
     * Parsed again from preferences on every access, so each loop below does a fresh Gson parse.
     */
    val elements: List<HWDataElement>
        get() = getElements(currentState!!.preferences())

    val env: String
        get() {
            val prefs = currentState!!.preferences()
            // A missing or null value yields an empty string.
            return prefs.getString("env", "") ?: ""
        }

    val token: String
        get() {
            val prefs = currentState!!.preferences()
            return prefs.getString("token", "") ?: ""
        }

    /**
     * apply writes in the background; the token getter reads the same preferences.
     */
    fun updateToken(token: String) {
        val editor = currentState!!.preferences().edit()
        editor.putString("token", token)
        editor.apply()
    }

    val data: HWConfigData
        get() {
            val prefs = currentState!!.preferences()
            // Config is keyed by the platform widget id, e.g. widget 42 reads "hw-config-42"; a
            // missing key falls back to an empty JSON object.
            val widgetId = GlanceAppWidgetManager(context!!).getAppWidgetId(id!!)
            val json = prefs.getString("hw-config-$widgetId", "{}")!!
            return Gson().fromJson(json, HWConfigData::class.java)
        }

    val devices: List<HWDataDevice>
        get() {
            // Read once before the loop so the config is not parsed again for each device.
            val data = data
            val elements = this.elements
            var list = emptyList<HWDataDevice>()
            try {
                for (element in elements) {
                    val spaces: List<HWDataSpace> = element.children
                    for (space in spaces) {
                        val devices: List<HWDataDevice> = space.children
                        for (device in devices) {
                            // Result follows the stored element, space and device order, not the
                            // order of device_ids.
                            if (data.device_ids.contains(device.id))
                                list = list + device
                        }
                    }
                }
                return list
            } catch (e: Exception) {
                // A failure partway, such as a null children list from the JSON, returns the
                // devices collected so far.
                return list
            }
        }

    /**
     * Off devices are white; on devices get a colour for types 1, 2 and 4, and white for any other
     * type.
     */
    fun getDeviceColor(device: HWDataDevice): Color {
        if (device.on_status != 1) {
            return Color.White
        }
        if (device.type == 1) {
            return Color(0xFFBC91F9)
        }
        if (device.type == 2) {
            return Color(0xFFFFC918)
        }
        if (device.type == 4) {
            return Color(0xFF43A5FA)
        }
        return Color.White
    }

    /**
     * Returns the first element containing the space, or 0 when none does, which toElement treats
     * as no element.
     */
    fun getElementId(spaceId: Int): Int {
        val elements = this.elements
        for (element in elements) {
            val spaces: List<HWDataSpace> = element.children
            for (space in spaces) {
                if (space.id == spaceId) return element.id
            }
        }
        return 0
    }

    /**
     * Returns an empty string when no space matches, letting displayTitle fall back.
     */
    fun getSpaceName(spaceId: Int): String {
        val elements = this.elements
        for (element in elements) {
            val spaces: List<HWDataSpace> = element.children
            for (space in spaces) {
                if (space.id == spaceId) return space.name
            }
        }
        return ""
    }

    /**
     * Precedence runs from the config title (when isEmpty says it is not empty), then the space
     * name, then the app name.
     */
    val displayTitle: String
        get() {
            val data = this.data
            var title = context!!.getString(R.string.app_name)
            if (getSpaceName(data.space_id).isNotEmpty()) {
                title = getSpaceName(data.space_id)
            }
            if (!isEmpty(data.title)) {
                title = data.title
            }
            return title
        }

    fun onClick(action: String, elementId: Int, device: HWDataDevice, value: Int): Action {
        // Token and ids are captured when the action is built, so a later updateToken is only seen
        // after the widget is composed again.
        return actionRunCallback<HwInteractiveAction>(
            actionParametersOf(
                ActionParameters.Key<String>("token") to token,
                ActionParameters.Key<String>("action") to action,
                ActionParameters.Key<Int>("element_id") to elementId,
                ActionParameters.Key<Int>("device_id") to device.id,
                ActionParameters.Key<String>("address") to device.address,
                ActionParameters.Key<Int>("device_type") to device.type,
                ActionParameters.Key<Int>("value") to value,
            )
        )
    }

    fun onPower(device: HWDataDevice, value: Int): Action {
        // Element id comes from the configured space and is 0 when that space is not found.
        return onClick("on_status", getElementId(data.space_id), device, value)
    }

    fun onAirTemperature(device: HWDataDevice, value: Int): Action {
        return onClick("air_temperature", getElementId(data.space_id), device, value)
    }

    fun launchApp(params: Map<String, String>): Action {
        // For example {"scene":"to_widget_edit","widget_id":"7"} becomes the fragment after "#/".
        val json = JSONObject(params).toString()
        val context = context!!
        val uri = Uri.parse("exampleapp://widget.example/#/$json")
        val intent = Intent(context, MainActivity::class.java)
        intent.data = uri
        // Marks the intent as a widget launch for the home_widget plugin's handling in
        // MainActivity.
        intent.action = "es.antonborri.home_widget.action.LAUNCH"
        return actionStartActivity(intent)
    }

    fun toWidgetEdit(): Action {
        val id = GlanceAppWidgetManager(context!!).getAppWidgetId(id!!)
        // Sends the platform widget id as a string so the edit screen knows which config to
        // change.
        return launchApp(mapOf("scene" to "to_widget_edit", "widget_id" to id.toString()))
    }

    fun toElement(): Action {
        val data = this.data
        val elementId = getElementId(data.space_id)

        var deviceId = 0
        var deviceType = 0

        val devices = this.devices

        // Uses the first matching device's id and type; both stay 0 when the widget shows no
        // devices.
        if (!devices.isEmpty()) {
            deviceId = devices[0].id
            deviceType = devices[0].type
        }
        // Routes to the element only when the configured space resolved; otherwise launches with
        // an empty map, giving a "{}" fragment.
        if (elementId > 0) {
            val map = mapOf(
                "scene" to "to_element",
                "element_id" to elementId.toString(),
                "space_id" to data.space_id.toString(),
                "device_id" to deviceId.toString(),
                "device_type" to deviceType.toString()
            )
            return launchApp(map)
        }
        return launchApp(emptyMap<String, String>())
    }

    fun isLogin(): Boolean {
        val prefs = currentState!!.preferences()
        // Logged in only when the stored token is non-empty and does not contain "null::1".
        return (prefs.getString("token", "") ?: "").contains("null::1").not() && (prefs.getString("token", "") ?: "").isNotEmpty()
    }

    val isZh: Boolean get() {
        // Safe calls make a null context give false.
        return context?.resources?.configuration?.locale?.language == "zh"
    }

    @Composable
    fun AddView(iconSize: Dp = 0.dp) {
        // Icon defaults to a tenth of the widget width
        var h = LocalSize.current.width / 10
        // A positive iconSize overrides the default, e.g. a 300dp-wide widget gets a 30dp icon
        // unless one is given.
        if (iconSize > 0.dp) h = iconSize
        // The whole column opens the widget edit screen, using the no_ripple drawable for click
        // feedback.
        Column(modifier = GlanceModifier.clickable(toWidgetEdit(), R.drawable.no_ripple).width(50.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                provider = ImageProvider(R.drawable.hw_add),
                contentDescription = null,
                modifier = GlanceModifier.size(h)
            )
            Spacer(modifier = GlanceModifier.height(2.dp))
            Text(
                text = LocalContext.current.getString(R.string.add),
                style = TextStyle(color = ColorProvider(Color.White), fontSize = smallFont(LocalSize, 5))
            )
        }
    }

    @Composable
    fun SmallLogo() {
        Image(
            provider = ImageProvider(R.drawable.hw_small_logo),
            contentDescription = null,
            modifier = GlanceModifier.size(22.dp).then(
                if (enableWidgetClickEdit() && this@HwBase.isLogin())
                    GlanceModifier.clickable(this@HwBase.toWidgetEdit(), R.drawable.no_ripple)
                else GlanceModifier)
        )
    }

    @Composable
    fun BigLogo() {
        // Top padding comes from Config so subclasses share one position.
        Box(modifier = GlanceModifier.padding(start = 12.dp, top = Config.HW_BIG_LOGO_TOP, end = 0.dp, bottom = 0.dp)) {
            Image(
                provider = ImageProvider(R.drawable.hw_big_logo),
                contentDescription = null,
                modifier = GlanceModifier.size(46.dp).then(
                    if (enableWidgetClickEdit() && this@HwBase.isLogin())
                        GlanceModifier.clickable(this@HwBase.toWidgetEdit(), R.drawable.no_ripple)
                    else GlanceModifier)
            )
        }
    }

    @Composable
    fun LongPressAddView() {
        Text(
            text = LocalContext.current.getString(R.string.widget_long_press),
            style = TextStyle(color = ColorProvider(Color.White), fontSize = bigFont(LocalSize, 5))
        )
    }

    @Composable
    fun LoginView() {
        Text(
            text = LocalContext.current.getString(R.string.widget_click_login),
            style = TextStyle(color = ColorProvider(Color.White), fontSize = bigFont(LocalSize, 5), textAlign = TextAlign.Center)
        )
    }
    /**
     * The devices getter reads data and elements outside its own try, so this wrapper also turns
     * those failures into false.
     */
    fun hasDevices(): Boolean {
        return try {
            devices.isNotEmpty()
        } catch (e: Exception) {
            false
        }
    }

    @Composable
    fun ActionButton(text: String, onClick: Action)  {
        // Horizontal padding is wider when the locale language is Chinese.
        Box(modifier = GlanceModifier.background(Color(0x31000000)).cornerRadius(20.dp).padding(horizontal = if (isZh) 16.dp else 10.dp, vertical = 9.dp).clickable(onClick, R.drawable.no_ripple)) {
            Text(text = text, style = TextStyle(color = ColorProvider(Color.White), fontSize = getSpx(12)))
        }
    }
}

/**
 * A missing key parses "{}", which is not a list, so Gson throws and an empty list is returned; a
 * null parse result also becomes empty.
 */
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
    // The three actions are separate ifs, but pref_action holds one value, so at most one branch
    // runs.
    val pref = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
    
    if (intent.getStringExtra("pref_action") == "pref_set_value") {
        with(pref.edit()) {
            // Stores the raw string under the given key.
            putString(intent.getStringExtra("pref_key"), intent.getStringExtra("pref_value"))
            commit()
            apply()
        }
    }

    if (intent.getStringExtra("pref_action") == "on_status") {
        // !! and toInt throw when the extras are missing or not numeric.
        val id = intent.getStringExtra("pref_key")!!.toInt()
        val value = intent.getStringExtra("pref_value")!!.toInt()

        val elements = getElements(pref)
        for (element in elements) {
            for (child in element.children) {
                for (device in child.children) {
                    // The loop does not stop at the first match, so every device with this id in
                    // any space is updated.
                    if (device.id == id) {
                        device.on_status = value
                    }
                }
            }
        }

        with(pref.edit()) {
            // The whole list is serialized again and replaces the stored "elements" value.
            putString("elements", Gson().toJson(elements))
            commit()
            apply()
        }
    }

    // Same flow as on_status, but sets air_temperature.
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

/**
 * Class.forName throws ClassNotFoundException if a receiver class cannot be loaded.
 */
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
        // An update broadcast with that provider's widget ids makes the receiver refresh its
        // widgets, and the pref extras carry the change to apply.
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
        // Ids are looked up per receiver class, taken from the intent's component name.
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
