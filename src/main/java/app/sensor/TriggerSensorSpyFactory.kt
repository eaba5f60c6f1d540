package app.sensor

/**
 * The sensor facade's trigger-sensor spy factory, written from its caller (`SpyingSensorFacade`) and
 * its implementer (`TriggerRecorderFlowFactory`, the holder handler).
 */
interface TriggerSensorSpyFactory {
    fun create(data: SensorSource, sink: PayloadSink): SensorSource
}
