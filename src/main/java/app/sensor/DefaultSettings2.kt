package app.sensor

/**
 * Single shared instance, created once during class initialization (the callers use it as an object;
 * Java still reads DefaultSettings2.INSTANCE).
 */
object DefaultSettings2 : TupleConfiguration()
