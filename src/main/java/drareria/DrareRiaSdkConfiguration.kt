package drareria

/** The SDK configuration the engine observes (`DrareRiaSdkConfigurationImpl`) under the name the sensor-collection starter takes it by. */
typealias DrareRiaSdkConfiguration = DrareRiaEventSource
