package app.sensor

/** The sensor facade's phone spy factory (PhoneSpyFactory): the same class as [RecordingPhoneWrapperFactory]. */
typealias SourceHandler = RecordingPhoneWrapperFactory
