package drareria

import kotlinx.coroutines.flow.Flow

/**
 * The engine's impact session: each emission is the impact stream of the current engine run.
 */
interface DrareRiaImpactManager {
    val flow: Flow<Flow<ImpactEvent>>

    fun impactEvents(): Flow<Flow<ImpactEvent>> = flow
}
