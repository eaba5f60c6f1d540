/*
 * Contract for starting server-time forwarding inside a caller-supplied coroutine scope.
 */
package com.talvario.sdk.internal.engine

import kotlinx.coroutines.CoroutineScope

interface ServerTimeUpdater {

    fun runIn(scope: CoroutineScope)
}
