package factories

/** The module provider whose index picks the binding built from one provider: the same class as [app.sensor.ModuleProvider]. */
internal typealias ModuleSwitchingFactory = app.sensor.ModuleProvider
