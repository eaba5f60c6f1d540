package time

/** The drive detector clock under the name some callers use: the same type as [TimeProvider]. */
typealias TimeProvider2 = TimeProvider
