package com.jalletro.qingzhou

import android.content.res.Resources
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Whether the widgets' API calls go to the production base. Follows the env that the Flutter side
 * saved, and is set by Config.init on every composition.
 */
var IS_PROD = true

object Config {
    /** The system font scale. getSpx divides sizes by it, so widget text keeps its size. */
    var FONT_SCALE = 1f
    val HW_BIG_LOGO_TOP = 0.dp
    val HW_BIG_TITLE_LEFT = 0.dp
    val COLOR_MAIN = Color.White
    val COLOR_MAIN_SUB = Color(0xFFE0E0E0)
    val COLOR_MAIN_0d7 = COLOR_MAIN.copy(alpha = 0.7f)
    val COLOR_MAIN_SUB_0d7 = COLOR_MAIN_SUB.copy(alpha = 0.7f)

    fun init(resources: Resources, env: String) {
        FONT_SCALE = resources.configuration.fontScale
        IS_PROD = env == "prod"
    }
}
