package common

/** The module provider whose index picks the binding built from one provider: the same class as [app.sensor.ModuleProvider]. */
internal typealias PairSwitchingFactory = app.sensor.ModuleProvider
