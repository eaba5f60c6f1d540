package app.sensor

/**
 * The flow that wraps a source in the collector its kind picks (the same two inputs, a source and a
 * kind): [SwitchableFlow]; kind 4 passes each ConfiguredState's name.
 */
typealias MappedFlow = SwitchableFlow
