package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ResultDispatcher
import com.dratetec.mobilesdk.drareria.internal.StatusFlowProducer
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import drareria.DrareRiaStatus

class StateChannelHolder(
    val initializer: Initializer,
) : DrareRiaStatus, SuspendAction {
    val channel = Channel<Any>(Channel.BUFFERED)
    val stateFlow: Flow<Any?> = MetadataDecoder.createFlowFromGetter(StatusFlowProducer(this, null))

    override fun statusFlow(): Flow<Any?> = stateFlow

    override fun setStatus(status: Boolean) {
        // trySend never suspends. If the buffer is full or the channel is closed, the request is
        // dropped silently.
        channel.trySend(ResultDispatcher(this, status, null))
    }

    override suspend fun runAction() {
        // Suspends while the channel stays open, handing each ResultDispatcher queued by setStatus
        // to DozeModeFlowCollector in order.
        channel.receiveAsFlow().collect(DozeModeFlowCollector)
    }

    companion object {
        suspend fun fetchStatus(holder: StateChannelHolder): Any? {
            val component: SdkComponent2 = holder.initializer.awaitInitialized()
            return component.drareRia().status()
        }
    }
}
