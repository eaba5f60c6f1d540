/*
 * Supplies coroutine tools: the process-wide GlobalScope, a scope on the default dispatcher whose
 * SupervisorJob keeps one child's failure from cancelling its siblings, and dispatchers.
 */
package com.talvario.sdk.internal.di

import com.talvario.sdk.util.Dispatchers
import com.talvario.sdk.util.DispatchersImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object CoroutineModule {
    @GlobalScope
    fun provideGlobalScope(): CoroutineScope = kotlinx.coroutines.GlobalScope

    fun provideCoroutineScope(dispatchers: Dispatchers): CoroutineScope =
        CoroutineScope(dispatchers.default + SupervisorJob())

    fun provideDispatchers(): Dispatchers = DispatchersImpl()
}
