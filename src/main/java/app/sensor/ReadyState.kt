package app.sensor

/** The sensor-data sink stage's configuration: it has no fields, its presence switches the stage on. */
object ReadyState : TupleConfiguration()
