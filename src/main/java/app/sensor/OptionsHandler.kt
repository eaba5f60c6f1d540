package app.sensor

/** The sensor facade's activity-recognition spy factory (FlowFactory): the same class as [SessionFactory10]. */
typealias OptionsHandler = SessionFactory10
