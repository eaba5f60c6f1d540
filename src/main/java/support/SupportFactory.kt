package support

/** The factory whose id picks a binding built from nothing (ids 4 the null recorder and 7 the Gson, beside ComponentFactory3 7 and 8 in the playback facade): the same class as [app.sensor.ServiceFactory11]. */
typealias SupportFactory = app.sensor.ServiceFactory11
