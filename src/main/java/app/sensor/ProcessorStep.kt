package app.sensor

/**
 * The processor steps' base under the name their Kotlin files give it: [DataProcessor] (the state
 * flow ProcessorConfigBinder sets is its `stateFlow`), over the configuration base.
 */
typealias ProcessorStep = DataProcessor<TupleConfiguration>
