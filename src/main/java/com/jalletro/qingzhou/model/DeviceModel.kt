/*
 * Plain mutable holder for a device's title, type and status.
 */
package com.jalletro.qingzhou.model

class DeviceModel {
    var title: String = ""
    var type: Int = 1
    var status: Int = 0
}
