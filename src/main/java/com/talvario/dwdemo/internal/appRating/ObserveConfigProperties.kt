/*
 * Passes each config properties map to onConfigProperties, cancelling an unfinished earlier call.
 */
package com.talvario.dwdemo.internal.appRating

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AppRatingImpl.observeConfigProperties() {
    configProvider.getProperties().collectLatest {
        onConfigProperties(it)
    }
}
