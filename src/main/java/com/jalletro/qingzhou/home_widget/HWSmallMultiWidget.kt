/*
 * Renders a small Glance home-screen widget with a logo, title and description on top. Beneath
 * them it shows a login prompt, an add-device placeholder, or a row of device power toggles.
 * provideGlance starts the composition, reads the HomeWidgetGlanceState and passes it with the
 * context to GlanceContent. GlanceContent stores both, plus the glance id, on the instance before
 * calling inherited helpers. Login status decides the bottom area, and the device list decides
 * between toggle icons and EmptyView.
 */
package com.jalletro.qingzhou.home_widget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalGlanceId
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.ImageProvider
import androidx.glance.Image
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.jalletro.qingzhou.Config
import com.jalletro.qingzhou.R
import es.antonborri.home_widget.HomeWidgetGlanceState
import es.antonborri.home_widget.HomeWidgetGlanceStateDefinition

class HWSmallMultiWidget : HwBase() {
    /**
     * Lets currentState<HomeWidgetGlanceState>() in provideGlance read the stored widget data
     * through HomeWidgetGlanceStateDefinition.
     */
    override val stateDefinition: HomeWidgetGlanceStateDefinition = HomeWidgetGlanceStateDefinition()

    @Composable
    fun EmptyView() {
        // When enableWidgetClickEdit() is true, the placeholder is a full-width row with a centred
        // 30 dp AddView; otherwise it is the LongPressAddView variant.
        if (enableWidgetClickEdit()) {
            Column(
                modifier = GlanceModifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AddView(30.dp)
            }
        } else {
            LongPressAddView()
        }
    }


    @Composable
    fun GlanceContent(context: Context, currentState: HomeWidgetGlanceState) {
        // Stores this composition's id, context and state on the instance before Config.init,
        // data, isLogin() and the other inherited members are used further down.
        id = LocalGlanceId.current
        this.context = context
        this.currentState = currentState
        Config.init(context.resources, env)
        val widgetData = data
        Column(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(
                    ImageProvider(R.drawable.hw_smallmulti_bg),
                    contentScale = ContentScale.FillBounds
                )
                .padding(top = 12.dp, start = 12.dp, end = 12.dp, bottom = 5.dp)
                .then(if (!isLogin()) GlanceModifier.clickable(launchApp(emptyMap()), R.drawable.no_ripple) else GlanceModifier)
        ) {
            // title and description
            Column(
                modifier = GlanceModifier.fillMaxWidth().defaultWeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalAlignment = Alignment.Start
            ) {
                SmallLogo()
                // This spacer and the one after the text block share the leftover height evenly,
                // so the title and description sit centred between the logo and the bottom area.
                Spacer(modifier = GlanceModifier.defaultWeight())
                // The column and the title Text carry the same toElement() click with the
                // no_ripple drawable, so a tap on either the title or the description goes to the
                // same target.
                Column(modifier = GlanceModifier.clickable(this@HWSmallMultiWidget.toElement(), R.drawable.no_ripple)) {
                    Text(
                        text = displayTitle,
                        modifier = GlanceModifier.clickable(this@HWSmallMultiWidget.toElement(), R.drawable.no_ripple),
                        style = TextStyle(
                            color = ColorProvider(Config.COLOR_MAIN),
                            fontSize = bigFont(LocalSize, 5),
                            fontWeight = FontWeight.Medium
                        ),
                        maxLines = 1
                    )
                    Spacer(modifier = GlanceModifier.height(3.dp))
                    // Shows a fixed built-in slogan when isEmpty reports the description empty,
                    // and wraps to at most two lines.
                    Text(
                        text = if (isEmpty(widgetData.desc)) {
                            "智在每刻 尽在青洲"
                        } else {
                            widgetData.desc
                        },
                        style = TextStyle(
                            color = ColorProvider(Config.COLOR_MAIN_SUB),
                            fontSize = smallFont(LocalSize, 5)
                        ),
                        maxLines = 2
                    )

                }

                Spacer(modifier = GlanceModifier.defaultWeight())
            }

            // Logged out, LoginView appears with 15 dp bottom padding; logged in, the device row
            // appears when hasDevices() is true and EmptyView appears otherwise.
            if (isLogin()) {
                if (hasDevices()) {
                    Row(
                        modifier = GlanceModifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weighted spacers are added only before items with index > 0, so three
                        // devices get two equal gaps and no gaps at the edges.
                        devices.forEachIndexed { index, device ->
                            if (index > 0) {
                                Spacer(modifier = GlanceModifier.defaultWeight())
                            }
                            // icon depends on device type and power state
                            var icon = R.drawable.hw_smallmulti_light
                            // With on_status 0, types 2, 1 and 4 get the plain light, media and
                            // air drawables; any other on_status gets the _on variants. Any other
                            // type keeps the plain light drawable in both states.
                            if (device.on_status == 0) {
                                if (device.type == 2) {
                                    icon = R.drawable.hw_smallmulti_light
                                }
                                if (device.type == 1) {
                                    icon = R.drawable.hw_smallmulti_media
                                }
                                if (device.type == 4) {
                                    icon = R.drawable.hw_smallmulti_air
                                }
                            } else {
                                if (device.type == 2) {
                                    icon = R.drawable.hw_smallmulti_light_on
                                }
                                if (device.type == 1) {
                                    icon = R.drawable.hw_smallmulti_media_on
                                }
                                if (device.type == 4) {
                                    icon = R.drawable.hw_smallmulti_air_on
                                }
                            }
                            // A tap requests the opposite power value: on_status 1 sends 0, while
                            // 0 or any other value sends 1.
                            Column(
                                modifier = GlanceModifier
                                    .width(40.dp)
                                    .clickable(
                                        onPower(device, if (device.on_status == 1) 0 else 1),
                                        R.drawable.no_ripple
                                    ),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Image(
                                    provider = ImageProvider(icon),
                                    contentDescription = null,
                                    modifier = GlanceModifier.size(size(LocalSize, 4, 50))
                                )
                                Text(
                                    text = "",
                                    style = TextStyle(
                                        color = ColorProvider(getDeviceColor(device)),
                                        fontSize = 10.spx
                                    ),
                                    maxLines = 1
                                )
                            }
                        }
                        // With fewer than three devices, one AddView is appended to the same row;
                        // for example, two devices plus one add button. At three or more, no add
                        // button is shown.
                        if (devices.size < 3) {
                            AddView(30.dp)
                        }
                    }
                } else {
                    EmptyView()
                }
            } else {
                Row(
                    modifier = GlanceModifier.fillMaxWidth().padding(bottom = 15.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    LoginView()
                }
            }
            Spacer(modifier = GlanceModifier.height(4.dp))
        }

    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // Reading the state inside provideContent means each composition renders from the
            // widget's current state.
            val currentState = currentState<HomeWidgetGlanceState>()
            GlanceContent(context, currentState)
        }
    }
}
