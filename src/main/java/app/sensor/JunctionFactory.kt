package app.sensor

import com.talvario.mobilesdk.zentetra.internal.statemachine.RequestUtils
import javax.inject.Provider

/**
 * The factory whose id picks the binding built from four providers, written from what each id's
 * consumer takes: 0 the controller's driving state (InjectFactory 1), 1 the heartbeat trigger
 * (ServiceFactory6 8).
 */
class JunctionFactory(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val third: Provider<*>,
    private val fourth: Provider<*>,
    private val id: Int,
) : dagger.internal.Provider<Any> {
    override fun get(): Any = when (id) {
        0 -> DrivingStateImpl(
            first.get() as FlowSource,
            second.get() as DrareRiaStore,
            third.get() as TimestampedState,
            fourth.get() as Named,
        )
        1 -> HeartbeatTrigger2(
            first.get() as BroadcastSource,
            second.get() as DrareRiaStore,
            third.get() as FlowSource,
            fourth.get() as ProviderSource,
            RequestUtils(),
        )
        else -> throw AssertionError(id)
    }
}
