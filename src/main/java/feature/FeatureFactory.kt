package feature

/** The factory whose id picks the binding built from three providers (2 the geofence registrar, the context second in its constructor and first in the call): the same class as [app.diagnostics.ComponentFactory]. */
typealias FeatureFactory = app.diagnostics.ComponentFactory
