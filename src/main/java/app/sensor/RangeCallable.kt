package app.sensor

/** The DAOs' merged range task taking (dao, from, to, kind). */
typealias RangeCallable = TimeRangeUpdateTask
