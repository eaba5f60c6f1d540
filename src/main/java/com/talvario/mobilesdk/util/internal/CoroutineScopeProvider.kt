/*
 * Builds coroutine scopes on the I/O dispatcher with a SupervisorJob, so one failing child does
 * not cancel its siblings.
 */
package com.talvario.mobilesdk.util.internal

import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class CoroutineScopeProvider : Provider<CoroutineScope> {
    fun createScope(dispatchers: CoroutineDispatchers): CoroutineScope {
        return CoroutineScope(dispatchers.ioDispatcher + SupervisorJob())
    }

    /**
     * Each call returns a new, independent scope.
     */
    override fun get(): CoroutineScope {
        return createScope(DefaultCoroutineDispatchers())
    }
}
