package dao

/** The trip DAO under the name the trip repository imports: [app.zentetra.di.TripDao]. */
internal typealias TripDao = app.zentetra.di.TripDao
