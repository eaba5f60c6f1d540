package app.sensor

/**
 * The engine's dispatchers: its own SDK thread, the sensor-flow thread, and the shared pools
 * (the six flows of [FlowSource], the name the engine's classes take them by);
 * [SdkDispatcherProvider] is what its graph hands.
 */
interface DispatcherProvider : FlowSource
