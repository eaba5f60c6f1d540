package app.sensor

/** The no-input argument SessionFactory10 takes: the same class as [MiscUtils]. */
typealias DefaultOptions = MiscUtils
