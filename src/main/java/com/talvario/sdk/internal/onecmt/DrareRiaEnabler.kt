package com.talvario.sdk.internal.onecmt

import kotlinx.coroutines.CoroutineScope

/**
 * Ties sensor engine enablement to authentication state for the lifetime of the given scope.
 */
internal interface DrareRiaEnabler {

    /**
     * Manage lifecycle DrareRia by [authenticationManager].
     *
     * @param scope [CoroutineScope] that used to launch coroutine for enabler logic.
     *
     * Note: Enabler's logic should stop in case of coroutine cancelation.
     */
    fun runIn(scope: CoroutineScope)
}
