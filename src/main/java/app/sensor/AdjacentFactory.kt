package app.sensor

/** The factory whose variant picks an upload scheduler built from WorkManager and the scope (0 the payload upload, 1 the tick upload): the same class as [WorkFlowFactory]. */
typealias AdjacentFactory = WorkFlowFactory
