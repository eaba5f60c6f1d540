package linking

/** The factory whose id picks the binding built from two providers (ids 1 and 3 here: the device-idle monitor, the work-cancel handler; 2 and 4 in ServiceContainer.wireServices): the same class as [app.components.ServiceFactory]. */
typealias LinkFactory = app.components.ServiceFactory
