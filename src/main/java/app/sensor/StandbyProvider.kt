package app.sensor

/** The recording controller's eighth input (`TriadFactory` 7, `SensorSourceSelector`): its `observeStatus()`. */
typealias StandbyProvider = PermissionObserver
