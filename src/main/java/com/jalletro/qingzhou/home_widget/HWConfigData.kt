/*
 * Holds one widget's title, description, space and element ids, device ids, and four device
 * titles.
 */
package com.jalletro.qingzhou.home_widget

data class HWConfigData(
    val title: String,
    val desc: String,
    val space_id: Int,
    val element_id: Int,
    val device_ids:List<Int>,
    val device1Title:String,
    val device2Title:String,
    val device3Title:String,
    val device4Title:String
)
