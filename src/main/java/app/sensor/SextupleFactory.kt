package app.sensor

/** The factory whose index picks the binding built from six providers (0 the heartbeat manager, here; 1 and 2 in ServiceContainer.wireServices): the same class as [BatteryDetectorProvider]. */
typealias SextupleFactory = BatteryDetectorProvider
