package app.sensor

/** The factory whose id picks the binding built from three providers (ids 2, 4-9 here; 0, 1, 3, 10 in ServiceContainer.wireServices): the same class as [ComponentFactory5]. */
internal typealias TriadFactory = ComponentFactory5
