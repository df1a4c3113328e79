/*
 * Draws a small home-screen widget with Glance for the first entry of the device list held by the
 * base class. Its background and icon depend on that device's type, air_mode and on_status, and
 * below them come a power toggle, a title, and either air-conditioner temperature controls or an
 * on/off label. provideGlance is the entry point: it passes the Glance state to GlanceContent,
 * which stores id, context and state on the instance before the later reads of devices, data and
 * context in this class. Only devices[0] is ever shown. When logged out, LoginView is shown and
 * the whole widget launches the app. When logged in with no devices, EmptyView is shown.
 */
package com.jalletro.qingzhou.home_widget

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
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
import androidx.glance.layout.Box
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
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.google.gson.Gson
import com.jalletro.qingzhou.Config
import com.jalletro.qingzhou.R
import es.antonborri.home_widget.HomeWidgetGlanceState
import es.antonborri.home_widget.HomeWidgetGlanceStateDefinition

class HWSmallWidget : HwBase() {

    /**
     * provideGlance casts LocalState to HomeWidgetGlanceState, and that cast relies on this state
     * definition being the one the widget uses.
     */
    override val stateDefinition: HomeWidgetGlanceStateDefinition = HomeWidgetGlanceStateDefinition()

    @Composable
    fun EmptyView()  {
        if(enableWidgetClickEdit()){
            // The repeated enableWidgetClickEdit() check is already true inside this branch, so
            // here the whole column is always clickable and opens toWidgetEdit().
            Column(
                modifier = GlanceModifier.fillMaxWidth()
                    .then(
                        if (enableWidgetClickEdit()) GlanceModifier.clickable(toWidgetEdit(), rippleOverride = R.drawable.no_ripple)
                        else GlanceModifier
                    )
            ) {
                Spacer(GlanceModifier.height(10.dp))
                Column(modifier = GlanceModifier.fillMaxWidth()) {
                    // context is the nullable field assigned in GlanceContent, and the !! throws
                    // if EmptyView runs before that assignment. Its only call site is inside
                    // GlanceContent, after the assignment.
                    val text: String = context!!.getString(R.string.widget_no_device)
                    Text(
                        text = text,
                        style = TextStyle(
                            color = ColorProvider(Color.White),
                            fontSize = bigFont(LocalSize, 5)
                        ),
                        maxLines = 1

                    )
                    // This second line is a fixed literal, not a string resource, so it does not
                    // change with the device locale.
                    Text(
                        text = "智在每刻 尽在示例",
                        style = TextStyle(
                            color = ColorProvider(Color.White),
                            fontSize = smallFont(LocalSize, 5)
                        ),
                        maxLines = 1
                    )
                }

                Spacer(GlanceModifier.height(10.dp))
                Column(
                    modifier = GlanceModifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val text: String = context!!.getString(R.string.widget_go_add)
                    Text(
                        text = text,
                        style = TextStyle(
                            color = ColorProvider(Color.White),
                            fontSize = bigFont(LocalSize, 5)
                        )
                    )
                    // The "-" line keeps the prompt block at two text lines, matching the layout
                    // of the block above it.
                    Text(
                        text = "-",
                        style = TextStyle(
                            color = ColorProvider(Color.White),
                            fontSize = smallFont(LocalSize, 5)
                        )
                    )
                }

            }
        } else{
            LongPressAddView()
        }
    }

    @Composable
    fun GlanceContent(context: Context, currentState: HomeWidgetGlanceState) {
        // These three assignments must stay first. Every helper below that reads devices, data or
        // context works on instance state, and that state is refreshed here on each composition.
        this.id = LocalGlanceId.current
        this.context = context
        this.currentState = currentState
        hwLog("GlanceContent init:"+Gson().toJson(devices))
        // Config is initialised with the current resources and env on every composition, before
        // any layout is built.
        Config.init(context.resources, env)


        // background image
        @DrawableRes var background : Int = R.drawable.hw_small_empty_bg
        hwLog("HWSmallBackground start")
        // The background stays hw_small_empty_bg unless there is at least one device. The first
        // device then picks one by type: 2 light, 4 air (air_mode 1 cold, 8 hot, 5 auto, any other
        // value cold), 1 media, anything else empty.
        if(hasDevices()){
            val device =  devices.get(0)
            hwLog("background: "+Gson().toJson(device))
            background = when(device.type) {
                2 -> R.drawable.hw_small_light_bg
                4 -> when(device.air_mode) {
                    1 -> R.drawable.hw_small_air_cold_bg
                    8 -> R.drawable.hw_small_air_hot_bg
                    5 -> R.drawable.hw_small_air_auto_bg
                    else -> R.drawable.hw_small_air_cold_bg
                }
                1 -> R.drawable.hw_small_media_bg
                else -> R.drawable.hw_small_empty_bg
            }
            // An off device overrides the type choice. For example, type 4 with air_mode 8 and
            // on_status 0 gets hw_small_empty_bg. An on_status other than 0 or 1 keeps the type
            // background here, even though isPowerOn() reports false for it.
            if(device.on_status == 0){
                background = R.drawable.hw_small_empty_bg
            }
        }
        // The background image is stretched to the widget bounds with FillBounds. Only when not
        // logged in does the whole box get a click that calls launchApp with an empty map, so
        // logged-in taps go to the inner controls instead.
        Box(
            GlanceModifier
                .fillMaxSize()
                .background(
                    ImageProvider(background),
                    contentScale = ContentScale.FillBounds
                )
                .then(
                    if (!isLogin()) GlanceModifier.clickable(launchApp(emptyMap()), rippleOverride = R.drawable.no_ripple)
                    else GlanceModifier
                )
        ) {
            //first colume
            Column(
                modifier = GlanceModifier.fillMaxSize()
                    .padding(
                        start = 12.dp,
                        end = 12.dp,
                        top = 12.dp,
                        bottom = 5.dp
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalAlignment = Alignment.Start

            ) {
                // switch logo
                Row(modifier = GlanceModifier.fillMaxWidth())
                {
                    SmallLogo()
                    Spacer(modifier = GlanceModifier.defaultWeight())

                    // The power toggle appears only when logged in with at least one device, which
                    // guarantees devices[0] exists for the click handler.
                    if(isLogin() && hasDevices()) {
                        //上下电
                        val resId: Int = if (isPowerOn()) {
                           R.drawable.hw_small_switch
                        } else {
                            R.drawable.hw_small_stop_switch
                        }

                        // The click requests the opposite state: on_status 1 sends 0, and any
                        // other value, such as 0, sends 1. The icon is hw_small_switch only when
                        // isPowerOn() is true.
                        Image(
                            provider = ImageProvider(resId),
                            contentDescription = null,
                            modifier = GlanceModifier.size(size(LocalSize,5,50))
                                .clickable(onPower(devices[0], if(devices[0].on_status!=1) 1 else 0),rippleOverride = R.drawable.no_ripple)
                                .padding(7.dp)
                        )
                    }
                }

                // This weighted spacer and the ones further down share the leftover height,
                // spreading the header, title and control blocks down the widget.
                Spacer(modifier = GlanceModifier.defaultWeight())

                if(isLogin()){
                    if(hasDevices()) {
                        // The local copy of data is read once, for the custom title below.
                        val data = data
                        val device = devices[0]
                        //title
                        Row(
                            modifier = GlanceModifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The title column takes 60% of the current widget width, so a
                            // 150dp-wide widget gives 90dp. Tapping it triggers toElement().
                            Column(
                                modifier = GlanceModifier
                                    .clickable(
                                        toElement(),
                                        rippleOverride = R.drawable.no_ripple
                                    )
                                    .width((LocalSize.current.width.value * 0.6).dp)
                            ) {
                                // The stored device1Title wins unless isEmpty reports it empty, in
                                // which case the device's own name is shown.
                                Text(
                                    text = if (isEmpty(data.device1Title)) device.name else data.device1Title,
                                    style = TextStyle(
                                        color = ColorProvider(Color.White),
                                        fontSize = bigFont(LocalSize, 5),
                                        fontWeight = FontWeight.Medium
                                    ),
                                    maxLines = 1
                                )

                                Text(
                                    text = displayTitle,
                                    style = TextStyle(
                                        color = ColorProvider(Color.White),
                                        fontSize = smallFont(LocalSize, 10)
                                    ),
                                    maxLines = 1
                                )
                            }
                            Spacer(modifier = GlanceModifier.defaultWeight())

                            // This mirrors the background mapping with two differences: an unknown
                            // type falls back to the media icon rather than an empty look, and
                            // on_status does not change the icon.
                            val resId:Int = when (device.type) {
                                2 ->  R.drawable.hw_small_icon_light
                                4 ->  when (device.air_mode) {
                                    1 -> R.drawable.hw_small_air_cold_icon
                                    8 -> R.drawable.hw_small_air_hot_icon
                                    5 -> R.drawable.hw_small_air_auto_icon
                                    else -> R.drawable.hw_small_air_cold_icon
                                }
                                1 -> R.drawable.hw_small_icon_media
                                else -> R.drawable.hw_small_icon_media
                            }
                            Image(
                                provider = ImageProvider(resId),
                                contentDescription = null,
                                modifier = GlanceModifier.size(size(LocalSize,4,50))
                                    .clickable(onPower(devices[0], if(devices[0].on_status==1) 0 else 1),rippleOverride = R.drawable.no_ripple)
                            )

                        }

                        Spacer(modifier = GlanceModifier.defaultWeight())

                        // The temperature controls appear only for type 4 devices with on_status
                        // exactly 1. Every other case falls through to the on/off label.
                        if (isAir() && isPowerOn()) {

                            Column(
                                modifier = GlanceModifier.fillMaxWidth(),
                            ) {

                                //温度
                                Row(
                                    modifier = GlanceModifier.fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Column(
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        Image(
                                            provider = ImageProvider(R.drawable.hw_air_temperature_left),
                                            contentDescription = null,
                                            modifier = GlanceModifier.size(size(LocalSize,5,50)).padding(10.dp)
                                                .clickable(onAirTemperature(device, if(device.air_temperature - 1 >= 17) device.air_temperature - 1 else 17),rippleOverride = R.drawable.no_ripple)
                                        )
                                    }
                                    Spacer(modifier = GlanceModifier.defaultWeight())
                                    Column(
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        modifier = GlanceModifier.padding(top = 15.dp).width(50.dp)
                                    ) {
                                        Row {
                                            // The shown value is the stored air_temperature, not
                                            // the value sent by the arrows, so it only changes
                                            // once the device state is updated.
                                            Text(
                                                text = device.air_temperature.toString(),
                                                style = TextStyle(
                                                    color = ColorProvider(Color.White),
                                                    fontSize = bigFont(LocalSize, 5)
                                                )
                                            )
                                            Spacer(GlanceModifier.width(4.dp))
                                            Text(
                                                text = "°C",
                                                style = TextStyle(
                                                    color = ColorProvider(Color.White),
                                                    fontSize = smallFont(LocalSize, 10)
                                                )
                                            )
                                        }

                                        // This branch already requires isPowerOn(), so the outer
                                        // "-" is never used here. An air_mode other than 1, 8 or 5
                                        // also shows "-".
                                        val mode = if (isPowerOn()) {
                                            when (device.air_mode) {
                                                1 -> context.getString(R.string.cold)
                                                8 -> context.getString(R.string.hot)
                                                5 -> context.getString(R.string.auto)
                                                else -> "-"
                                            }
                                        }else  "-"

                                        Text(
                                            text = mode,
                                            style = TextStyle(
                                                color = ColorProvider(Color.White),
                                                fontSize = smallFont(LocalSize, 10)
                                            )
                                        )

                                    }
                                    Spacer(modifier = GlanceModifier.defaultWeight())
                                    Column(
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        Image(
                                            provider = ImageProvider(R.drawable.hw_air_temperature_right),
                                            contentDescription = null,
                                            modifier = GlanceModifier.size(size(LocalSize,5,50)).padding(10.dp)
                                                .clickable(onAirTemperature(device, if(device.air_temperature + 1 <= 30) device.air_temperature + 1 else 30),rippleOverride = R.drawable.no_ripple)
                                        )
                                    }
                                }
                            }
                        }else{
                            Column(
                                modifier = GlanceModifier.fillMaxWidth().padding(top = 15.dp),
                            ) {
                                Row(
                                    modifier = GlanceModifier.fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // This label shows for non-air devices and for air devices
                                    // that are not on. It reads R.string.on only when on_status is
                                    // exactly 1.
                                    Text(
                                        text = context.getString(if (isPowerOn()) R.string.on else R.string.off),
                                        style = TextStyle(
                                            color = ColorProvider(Color.White),
                                            fontSize = smallFont(LocalSize, 5)
                                        )
                                    )
                                }
                                Row(
                                    modifier = GlanceModifier.fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                }
                            }
                        }
                    }else{
                        // Reached when logged in with an empty device list. What is shown depends
                        // on enableWidgetClickEdit() inside EmptyView.
                        EmptyView()

                    }
                }else {
                    // The logged-out view is centred horizontally. The Box above also makes the
                    // whole widget launch the app in this state.
                    Row(
                        modifier = GlanceModifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        LoginView()
                    }
                }

                Spacer(modifier = GlanceModifier.defaultWeight())


            }
        }
    }

    /**
     * Indexing devices[0] on an empty list throws. The catch turns that, or any other exception,
     * into false, so the layout falls back to the on/off label.
     */
    private fun isAir(): Boolean {
        return try {
            devices[0].type== 4
        }catch (error: Exception) {
            false
        }
    }


    /**
     * This is true only for on_status exactly 1, with any exception mapped to false. It is called
     * several times per composition and logs on each call.
     */
    private fun isPowerOn(): Boolean {
        return try {
            val device = devices[0]
            hwLog("device status:"+device.on_status)
            device.on_status==1
        }catch (error: Exception) {
            hwLog("fail get device status")
            false
        }
    }



    /**
     * provideContent recomposes GlanceContent from the current LocalState. The cast throws if the
     * state is not a HomeWidgetGlanceState, which depends on the stateDefinition above.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val currentState = LocalState.current
            GlanceContent(context,currentState as HomeWidgetGlanceState)
        }
    }
}
