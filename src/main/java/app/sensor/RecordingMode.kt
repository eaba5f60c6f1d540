package app.sensor

/**
 * What the engine controller's recording mode handler reacts to (written from it): driving starts
 * the sensor recorder, stopped stops it.
 */
enum class RecordingMode { TRIGGER_DRIVING, TRIGGER_STOPPED }
