package delivery

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.badnews.BadNews
import kotlinx.coroutines.flow.Flow

/**
 * Carries the bootstrapper's bad news (low battery, missing location provider) to the state
 * machine, which ends in the dead state on the first one delivered.
 */
interface BadNewsDelivery {
    /** Reports bad news found by a stage check. */
    suspend fun deliver(badNews: BadNews)

    /** Takes back bad news that a stage check finds no longer holds. */
    suspend fun deliverNow(badNews: BadNews)

    /** The bad news as delivered. */
    fun deliveries(): Flow<BadNews>
}
