/*
 * Holds a reusable composable lambda for the small widget; its text size follows the current
 * Glance LocalSize.
 */
package com.jalletro.qingzhou.home_widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.LocalSize
import androidx.glance.layout.RowScope
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

/**
 * The font is the widget width divided by 5, capped at 14 before getSpx scaling.
 */
internal object ComposableSingletonsHWSmall {
  // White "-" placeholder text inside a row of the small widget
  val dashText: @Composable RowScope.() -> Unit = {
      Text("-", style = TextStyle(color = ColorProvider(Color.White), fontSize = smallFont(LocalSize, 5)))
  }
}
