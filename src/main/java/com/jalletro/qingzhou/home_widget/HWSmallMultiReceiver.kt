package com.jalletro.qingzhou.home_widget

class HWSmallMultiReceiver : BaseWidgetReceiver<HWSmallMultiWidget>() {

	/**
	 * Each receiver instance builds its own HWSmallMultiWidget.
	 */
	override val glanceAppWidget: HWSmallMultiWidget = HWSmallMultiWidget()

}
