package app.sensor

/** The sensor facade's activity-recognition spy factory (FlowFactory): the same class as [DelegatingSensorFlowSourceFactory]. */
typealias OptionsHandler = DelegatingSensorFlowSourceFactory
