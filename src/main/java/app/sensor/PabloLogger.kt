package app.sensor

/**
 * The log sink handed to the native Pablo engine (written from its caller, [PabloEngineFactory];
 * the engine's stand-in calls nothing on it).
 */
class PabloLogger
