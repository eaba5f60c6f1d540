package delivery

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.badnews.BadNews
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The bootstrapper's bad news as the running state machine hears it (written from its callers:
 * the stages deliver, `StateRunnerImpl` takes the first delivery). Nothing is kept: news given
 * while no state machine listens is gone.
 */
class BadNewsDeliveryImpl : BadNewsDelivery {
    private val news = MutableSharedFlow<BadNews>()

    override suspend fun deliver(badNews: BadNews) = news.emit(badNews)

    // Nothing is kept, so there is nothing to take back.
    override suspend fun deliverNow(badNews: BadNews) = Unit

    override fun deliveries(): Flow<BadNews> = news.asSharedFlow()
}
