/*
 * Data class holding one named enterprise element and its list of spaces.
 */
package com.jalletro.qingzhou.home_widget

data class HWDataElement(
    val id: Int,
    val name: String,
    val enterprise_name: String,
    val children: MutableList<HWDataSpace>
){
}
