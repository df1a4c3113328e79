package com.jalletro.qingzhou.home_widget

class HWSmallReceiver : BaseWidgetReceiver<HWSmallWidget>() {

	/**
	 * Each receiver instance builds its own HWSmallWidget.
	 */
	override val glanceAppWidget: HWSmallWidget = HWSmallWidget()

}
