package device

/** The platform version checks under the name this package's callers import: [platform.BuildVersion]. */
typealias BuildVersion = platform.BuildVersion
