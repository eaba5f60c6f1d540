package app.sensor

/** The DAOs' merged insert adapter, under the name CollectPeriodDao builds it by (kind 2: collect-only periods). */
typealias EntityWriter = SensorDataInsertAdapter
