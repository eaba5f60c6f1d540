package app.sensor

/** A location sample under the name `LocationMappingCollector` gives it (what `LocationMapper.toLocationData` takes). */
typealias MockableLocation = SensorSample
