package drareria

/**
 * What the host hands to the controller's configure (the engine answers it with a heartbeat for a
 * push); the engine reads no field of it. The controller's implementations name it EngineConfig,
 * SensorConfig and DrareRiaConfig.
 */
class ControllerConfiguration

typealias EngineConfig = ControllerConfiguration

typealias SensorConfig = ControllerConfiguration

typealias DrareRiaConfig = ControllerConfiguration

/** The controller's state flow carries the engine's state objects, of more than one type. */
typealias CoreDependencies = Any?
