/*
 * Declares a single operation that starts its work in a caller-supplied coroutine scope.
 */
package com.talvario.sdk.internal.tag

import kotlinx.coroutines.CoroutineScope

interface TagWhitelistLogOnAuthUtility {
    fun runIn(scope: CoroutineScope)
}
