package app.sensor

// The IMU collectors' base under the name six collectors and the engine's mapper and start lambda
// use: SensorDataSourceBase (the fullest: the four members, the source flow, the error log).
typealias SensorCollector = SensorDataSourceBase
