/*
 * Contract for a component that starts its work inside a caller-supplied coroutine scope.
 */
package com.talvario.sdk.internal.impact

import kotlinx.coroutines.CoroutineScope

internal interface CrashModuleNotifier {

    fun runIn(scope: CoroutineScope)
}
