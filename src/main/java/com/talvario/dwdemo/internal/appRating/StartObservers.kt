/*
 * Launches the four collectors as sibling coroutines in the caller's scope. Cancelling that scope
 * stops them all.
 */
package com.talvario.dwdemo.internal.appRating

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("FunctionName")
internal fun AppRatingImpl.startObservers(scope: CoroutineScope) {
    scope.launch { observeProgress() }
    scope.launch { observeConfigProperties() }
    scope.launch { observeDrives() }
    scope.launch { observeContent() }

}
