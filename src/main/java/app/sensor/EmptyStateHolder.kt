package app.sensor

/** The state-change collector's configuration: it has no fields, its presence switches the collector on. */
object EmptyStateHolder : TupleConfiguration()
