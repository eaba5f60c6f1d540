/*
 * Callable wrapper that suspends and then reads sessionInfo from the provider's delegate.
 */
package com.talvario.mobilesdk.core.internal

class SessionInfoLambda(private val provider: InitAwaitCmtIdProvider) {
    suspend operator fun invoke() =
        provider.delegate().sessionInfo
}
