package app.sensor

/** The sensor facade's phone spy factory (PhoneSpyFactory): the same class as [SessionFactory6]. */
typealias SourceHandler = SessionFactory6
