package app.sensor

/** The heartbeat triggers' source (`HeartbeatTrigger2`) under the name the heartbeat manager takes it by. */
typealias HeartbeatTriggerSource = ConfigStateProvider
