package inject

import app.sensor.FilterEngineLoader
import app.sensor.FilterEngineProvider2
import com.talvario.FilterEngine.FilterEngine
import com.talvario.FilterEngine.FilterEngineIF

/**
 * The constructors of `app.di2.SensorFlowAdapter` the sensor graph uses: it builds the holder for
 * the facade's spy factories (`TriggerRecorderFlowFactory`, `TaskFactory`) and the pending provider
 * (`StandaloneFactory(2, ...)`), which read nothing of it; the class's members serve other
 * graphs' classes. The variant argument is ignored, as there. The filter engine wrapper
 * (`ApiComponent` case 3, `CombiningFactory` 16) reads its engine factory member.
 */
class InjectHolder() : FilterEngineProvider2 {
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    /**
     * Each call returns a new FilterEngine; none is cached.
     */
    override fun getFilterEngine(): FilterEngineIF {
        // Touch the loader so its static initialization runs first
        @Suppress("UNUSED_VARIABLE")
        val loader = FilterEngineLoader
        return FilterEngine()
    }

    companion object {
        /** The lock the wake-up geofence flag's readers and writers hold (`SensorFlowAdapter.ALT_INSTANCE`). */
        @JvmField
        val ALT_INSTANCE = InjectHolder(0)
    }
}
