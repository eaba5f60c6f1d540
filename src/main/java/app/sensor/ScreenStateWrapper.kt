package app.sensor

/** The screen-state source under the name the UI-tuple collector takes it by. */
typealias ScreenStateWrapper = SensorWindowSource
