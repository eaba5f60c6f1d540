package app.sensor

/** The sensor facade's phone spy factory (DetectorFactory2): the same class as [RecordingPhoneWrapperFactory]. */
typealias SourceHandler = RecordingPhoneWrapperFactory
