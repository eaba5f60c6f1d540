package app.sensor

import kotlinx.coroutines.Dispatchers

/** The engine's dispatchers, every flow on [Dispatchers.IO], for the tests. */
internal object IoFlows : DispatcherProvider2 {
    override val primaryFlow = Dispatchers.IO
    override val secondaryFlow = Dispatchers.IO
    override val tertiaryFlow = Dispatchers.IO
    override val quaternaryFlow = Dispatchers.IO
    override val quinaryFlow = Dispatchers.IO
    override val senaryFlow = Dispatchers.IO
}
