package app.sensor

/** The recording controller's sixth input (`DependentFactory` 20, `GpsStatusMonitor`). */
typealias GpsStateWatcher = HrFlowProvider
