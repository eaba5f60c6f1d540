package app.sensor

/**
 * The filter-engine processors' configuration (`MotionProcessor`, `TupleProcessor`,
 * `TupleForwarder` take a [FilterEngineConfiguration]); the state factories and
 * `ProcessorConfigBinder` name it ThresholdState.
 */
typealias ThresholdState = FilterEngineConfiguration
