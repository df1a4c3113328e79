/*
 * Renders the large home-screen widget with Glance, using state supplied by the home_widget
 * plugin's HomeWidgetGlanceStateDefinition. provideGlance passes the current state to
 * GlanceContent, which stores the id, context and state on the instance and initialises Config. It
 * then lays out a left panel with logo, title and description beside a right panel. The right
 * panel shows a login prompt when logged out, an add prompt when there are no devices, or device
 * tiles from ItemView, with an add button in a free slot. Tapping a tile toggles that device's
 * power.
 */
package com.jalletro.qingzhou.home_widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalGlanceId
import androidx.glance.LocalSize
import androidx.glance.LocalState
import androidx.glance.action.clickable
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.jalletro.qingzhou.Config
import com.jalletro.qingzhou.R
import es.antonborri.home_widget.HomeWidgetGlanceState
import es.antonborri.home_widget.HomeWidgetGlanceStateDefinition

class HWBigWidget : HwBase() {
    override val stateDefinition = HomeWidgetGlanceStateDefinition()


    /**
     * Uses enableWidgetClickEdit() to choose between a tap-to-add button, centred across the full
     * width, and the long-press add hint.
     */
    @Composable
    fun EmptyView() {
        if (enableWidgetClickEdit()) {
            Column(modifier = GlanceModifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally)
            {
                AddView()
            }
        } else {
            LongPressAddView()
        }
    }

    @Composable
    fun GlanceContent(context: Context, currentState: HomeWidgetGlanceState) {
        // These three fields are set before this method reads data, isLogin(), hasDevices() or
        // devices.
        id = LocalGlanceId.current
        this.context = context
        this.currentState = currentState

        // Runs before any Config value, such as HW_BIG_TITLE_LEFT or the colours, is read below.
        Config.init(context.resources, env)
        // Reads data once into a local, so the title and description come from the same snapshot.
        val data = data
        Row(
            modifier = GlanceModifier.fillMaxSize().background(ImageProvider(R.drawable.hw_big_bg), ContentScale.FillBounds)
                .then(if (!isLogin()) GlanceModifier.clickable(launchApp(emptyMap()), R.drawable.no_ripple) else GlanceModifier)
        ) {
            Column(modifier = GlanceModifier.defaultWeight().fillMaxHeight().padding(12.dp), verticalAlignment = Alignment.CenterVertically, horizontalAlignment = Alignment.Start) {
                Spacer(GlanceModifier.defaultWeight())
                BigLogo()
                Spacer(GlanceModifier.height(26.dp))
                Column(modifier = GlanceModifier.padding(start = Config.HW_BIG_TITLE_LEFT).clickable(toElement(), R.drawable.no_ripple)) {
                    Text(displayTitle, style = TextStyle(fontSize = bigFont(LocalSize, 15), fontWeight = FontWeight.Medium, color = ColorProvider(Config.COLOR_MAIN_0d7)), maxLines = 1)
                    Spacer(GlanceModifier.height(3.dp))
                    // An empty description falls back to a fixed line of text.
                    Text(if (isEmpty(data.desc)) "智在每刻 尽在青洲" else data.desc, style = TextStyle(fontSize = smallFont(LocalSize, 20), color = ColorProvider(Config.COLOR_MAIN_SUB_0d7)), maxLines = 2)
                }
                Spacer(GlanceModifier.defaultWeight())
            }

            // The right panel's width is 58% of the widget width. For example, a 300dp-wide widget
            // gives 174dp before the 6dp padding.
            Column(modifier = GlanceModifier.defaultWeight().fillMaxHeight().width((LocalSize.current.width.value * 0.58).dp).padding(6.dp), verticalAlignment = Alignment.CenterVertically) {
                if (isLogin()) {
                    if (hasDevices()) {
                        Column(GlanceModifier.fillMaxHeight().padding(vertical = 10.dp)) {
                            Spacer(GlanceModifier.defaultWeight())
                            // The first row holds devices 0 and 1 with a weighted spacer after
                            // device 0. With one device it shows device 0, a spacer, then AddView.
                            Row(GlanceModifier.padding(horizontal = 10.dp).fillMaxWidth()) {
                                devices.forEachIndexed { i, it ->
                                    if (i <= 1) {
                                        ItemView(i, it)
                                    }
                                    if (i == 0) {
                                        Spacer(GlanceModifier.defaultWeight())
                                    }
                                }
                                if (devices.count() == 1) {
                                    AddView()
                                }
                            }
                            Spacer(GlanceModifier.defaultWeight())
                            // The second row takes every device from index 2 on. With two devices
                            // it holds only a centred AddView. With three devices it shows device
                            // 2 followed by spacers and AddView. With four devices it shows
                            // devices 2 and 3 with no AddView.
                            Row(GlanceModifier.padding(horizontal = 10.dp).fillMaxWidth()) {
                                if (devices.count() == 2) {
                                    Spacer(GlanceModifier.defaultWeight())
                                    AddView()
                                    Spacer(GlanceModifier.defaultWeight())
                                }
                                devices.forEachIndexed { i, it ->
                                    if (i > 1) {
                                        ItemView(i, it)
                                    }
                                    if (i == 2) {
                                        Spacer(GlanceModifier.defaultWeight())
                                    }
                                }
                                if (devices.count() == 3) {
                                    Spacer(GlanceModifier.defaultWeight())
                                    AddView()
                                    Spacer(GlanceModifier.defaultWeight())
                                }
                            }
                            Spacer(GlanceModifier.defaultWeight())
                        }
                    } else {
                        EmptyView()
                    }
                } else {
                    Row(GlanceModifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        LoginView()
                    }
                }
            }
        }
    }

    @Composable
    fun ItemView(i: Int, device: HWDataDevice) {


        // Custom titles override device.name only for indices 0 to 3 and only when non-empty.
        val data = data
        var deviceName = device.name
        // Any exception while reading the custom titles is swallowed, and the name already chosen
        // stays in place.
        try {
            if (i == 0 && data.device1Title.isNotEmpty()) {
                deviceName = data.device1Title
            }
            if (i == 1 && data.device2Title.isNotEmpty()) {
                deviceName = data.device2Title
            }
            if (i == 2 && data.device3Title.isNotEmpty()) {
                deviceName = data.device3Title
            }
            if (i == 3 && data.device4Title.isNotEmpty()) {
                deviceName = data.device4Title
            }
        } catch (_: Exception) {
        }

        // on_status 0 selects the off icon and any other value selects the on icon. Types 2, 1 and
        // 4 map to the light, media and air icons. Any other type keeps the off light icon even
        // when the device is on.
        var icon = R.drawable.hw_big_light
        if (device.on_status == 0) {
            if (device.type == 2) {
                icon = R.drawable.hw_big_light
            }
            if (device.type == 1) {
                icon = R.drawable.hw_big_media
            }
            if (device.type == 4) {
                icon = R.drawable.hw_big_air
            }
        } else {
            if (device.type == 2) {
                icon = R.drawable.hw_big_light_on
            }
            if (device.type == 1) {
                icon = R.drawable.hw_big_media_on
            }
            if (device.type == 4) {
                icon = R.drawable.hw_big_air_on
            }
        }
        // Tapping toggles the power state: request off when on, on otherwise
        val pw = if (device.on_status == 1) 0 else 1
        // Each tile is a quarter of the widget width and its icon a tenth. For a 300dp widget that
        // is a 75dp tile with a 30dp icon. The click sends pw through onPower.
        Column(modifier = GlanceModifier.clickable(onPower(device, pw), R.drawable.no_ripple).width(LocalSize.current.width / 4), horizontalAlignment = Alignment.CenterHorizontally) {
            Image(provider = ImageProvider(icon), contentDescription = null, modifier = GlanceModifier.size(LocalSize.current.width / 10))
            Spacer(GlanceModifier.height(4.dp))
            // Names are cut to their first five characters, so "Living room lamp" shows as
            // "Livin".
            Text(deviceName.take(5), modifier = GlanceModifier.fillMaxWidth(), style = TextStyle(fontSize = smallFont(LocalSize, 20), color = ColorProvider(getDeviceColor(device)), textAlign = TextAlign.Center), maxLines = 1)
        }
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // The cast holds because stateDefinition is a HomeWidgetGlanceStateDefinition. Changing one
            // without the other throws ClassCastException here.
            GlanceContent(context, LocalState.current as HomeWidgetGlanceState)
        }
    }
}
