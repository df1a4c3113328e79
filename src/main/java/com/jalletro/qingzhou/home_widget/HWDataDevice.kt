/*
 * Holds one device's fields; only temperature and on-status can change.
 */
package com.jalletro.qingzhou.home_widget

data class HWDataDevice(
    val id:Int,
    val name:String,
    val type:Int,
    val address: String,
    val air_mode:Int,
    var air_temperature:Int,
    var on_status:Int,
)
