package app.sensor

/** The factory of six inputs whose constructor picks the binding (five providers and the SDK configuration: the sensor-data uploader; metadata, filter-engine provider, data source, context, handler and flow delegate: the sensor-flow factory): the same class as [ServiceProviderFactory]. */
typealias SixInputFactory = ServiceProviderFactory
