package app.sensor

/** The audio-route state source (`AudioRouteFlows`) under the name the audio-state collector takes it by. */
typealias AudioStateWrapper = SensorStateSource
