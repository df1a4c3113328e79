/*
 * Data class holding one space, identified by id and name, and its devices.
 */
package com.jalletro.qingzhou.home_widget

data class HWDataSpace(
    val id: Int,
    val name: String,
    val children: MutableList<HWDataDevice>
){}
