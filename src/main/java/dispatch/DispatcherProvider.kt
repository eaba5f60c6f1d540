package dispatch

/** The app's coroutine dispatchers, under the name some callers import. */
typealias DispatcherProvider = app.dispatch2.DispatcherProvider2
