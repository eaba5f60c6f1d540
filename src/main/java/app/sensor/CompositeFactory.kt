package app.sensor

/** The factory whose kind picks the binding built from seven providers (1 the playback sensor facade PlaybackPayloadDispatcher; 0 the geofence flow source in ServiceContainer.wireServices): the same class as [ComponentFactory]. */
typealias CompositeFactory = ComponentFactory
