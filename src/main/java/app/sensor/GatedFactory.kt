package app.sensor

import javax.inject.Provider
import app.di2.checkNotNullFromProvides

/**
 * Case 0 of `ModuleProvider` (the broadcast state holder, handed on), which the sensor graph uses; its other cases
 * build other graphs' classes.
 */
internal class GatedFactory(
    private val provider: Provider<*>,
    private val index: Int,
) : dagger.internal.Provider<Any> {
    /**
     * The module argument is ignored; only provider and index are kept.
     */
    constructor(module: Any?, provider: Provider<*>, index: Int) : this(provider, index)

    override fun get(): Any {
        // Every branch casts the provider's result, so a wrong type throws ClassCastException.
        val cont =
            when (this.index) {
                0 -> {
                    provider.get().let { original ->
                        original as BroadcastStateHolder
                    }.also { it.checkNotNullFromProvides() }
                }
                else -> throw AssertionError(index)
            }
        return cont
    }
}
