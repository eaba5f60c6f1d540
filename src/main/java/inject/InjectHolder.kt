package inject

/** The no-input holder the facade's spy factories (SessionFactory5, TaskFactory) and the pending provider take: the same class as [app.di2.SensorFlowAdapter]. */
typealias InjectHolder = app.di2.SensorFlowAdapter
