package app.sensor

/** The sensor facade's trigger-sensor spy factory (TriggerSensorSpyFactory): the same class as [TriggerRecorderFlowFactory]. */
typealias HolderHandler = TriggerRecorderFlowFactory
