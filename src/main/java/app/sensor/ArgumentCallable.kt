package app.sensor

/** The DAOs' merged task taking (dao, kind, argument). */
internal typealias ArgumentCallable = DaoQueryTask
