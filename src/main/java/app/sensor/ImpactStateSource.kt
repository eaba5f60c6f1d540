/*
 * Produces a flow of impact events for impact data between two sample ids.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.impact.ImpactData
import kotlinx.coroutines.flow.Flow
import drareria.ImpactEvent

interface ImpactStateSource {
    fun getImpactStates(
        impactData: ImpactData,
        startSampleId: Int,
        endSampleId: Int
    ): Flow<ImpactEvent>
}
