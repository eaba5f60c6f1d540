package app.sensor

/** The state-machine step's configuration: it has no fields, its presence switches the step on (written from its callers). */
object StateMachineConfiguration : TupleConfiguration()
