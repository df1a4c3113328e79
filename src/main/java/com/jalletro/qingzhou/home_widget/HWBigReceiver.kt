/*
 * Connects the big widget's Glance content to its app widget receiver.
 */
package com.jalletro.qingzhou.home_widget

class HWBigReceiver : BaseWidgetReceiver<HWBigWidget>() {

	override val glanceAppWidget: HWBigWidget = HWBigWidget()

}
