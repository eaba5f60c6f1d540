package com.talvario.sdk.internal.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.runningFold

/**
 * Triggers a listener when successive emissions from the flow have identical keys, indicating a
 * likely resend/retry/etc.
 *
 * @param keySelector a method for getting a key which can be used for diff by identity on
 * successive emissions
 * @param onDuplicate a callback for any event which has been deemed a duplicate (based on [keySelector])
 */
internal fun <T, K> Flow<T>.onDuplicate(keySelector: (T) -> K, onDuplicate: (T) -> Unit): Flow<T> =
    this
        .runningFold<T, Pair<K?, T?>>(null to null) { (previousKey, _), next ->
            val nextKey = next.let(keySelector)
            // The seed key is null, so a first element whose key is null counts as a duplicate.
            if (previousKey == nextKey) {
                onDuplicate(next)
            }
            // Only the previous key is kept and compared with ==, so A,A,A reports twice and A,B,A
            // never.
            nextKey to next
        }
        .mapNotNull { it.second }

internal fun <T> Flow<T>.onDuplicate(onDuplicate: (T) -> Unit) = onDuplicate({ it }, onDuplicate)
