package inject

/**
 * The constructors of `app.di2.SensorFlowAdapter` the sensor graph uses: it builds the holder for
 * the facade's spy factories (`SessionFactory5`, `TaskFactory`) and the pending provider
 * (`StandaloneFactory(2, ...)`), which read nothing of it; the class's members serve other
 * graphs' classes (issue 3). The variant argument is ignored, as there.
 */
class InjectHolder() {
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()
}
