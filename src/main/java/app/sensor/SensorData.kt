package app.sensor

/** The engine's data records under the name `TupleRouter` gives them (its tuples go to the channel, the rest downstream). */
typealias SensorData = com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
