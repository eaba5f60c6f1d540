package timing

/** The drive detector clock under the name this package's callers use: [time.TimeProvider]. */
typealias TimeProvider2 = time.TimeProvider
