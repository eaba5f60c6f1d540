package app.sensor

/** The factory whose visibility id picks the binding built from three providers (ids 0, 1, 3, 4, 5, 7 here; 2, 6, 8 in ServiceContainer.wireServices): the same class as [SensorComponentFactory2]. */
typealias TernaryFactory = SensorComponentFactory2
