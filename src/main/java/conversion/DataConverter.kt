package conversion

/** The collectors' and spies' stateless converter: [app.di2.DataConverter]. */
typealias DataConverter = app.di2.DataConverter
