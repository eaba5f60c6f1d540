package app.sensor

/** SwitchableFlow's variant 1 (a configured state to its flag), as SwitchingFlow's variant 1. */
typealias ForwardingCollector = FlagCollector
