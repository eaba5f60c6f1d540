package app.sensor

/** The factory of the state-factory router from its sixteen state factories (DependentFactory 6 takes the router): the same class as [SensorGraphProvider]. */
typealias AggregateFactory = SensorGraphProvider
