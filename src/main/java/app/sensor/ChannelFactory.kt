package app.sensor

/** The per-state factories' interface under the name most of them implement it by. */
typealias ChannelFactory = MovementStateMachineFactoryContract
