package app.sensor

/** The DAOs' merged clear task taking (kind, dao). */
typealias OwnerCallable = DeleteCallable
