package app.sensor

/** [SnapshotProvider] (the SDK configuration's snapshot flow) under the name the state factories use. */
typealias SdkConfiguration = SnapshotProvider
