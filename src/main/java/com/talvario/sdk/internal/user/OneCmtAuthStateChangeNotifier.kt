/*
 * Lets a caller start auth-state change notifications inside their own coroutine scope.
 */
package com.talvario.sdk.internal.user

import kotlinx.coroutines.CoroutineScope

internal fun interface OneCmtAuthStateChangeNotifier {

    fun runIn(scope: CoroutineScope)
}
