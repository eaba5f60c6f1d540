package com.talvario.sdk.internal.util

/**
 * The entries of this map whose values are not null. Written from its callers.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V : Any> Map<out K, V?>.filterNotNullValues(): Map<K, V> =
    filterValues { it != null } as Map<K, V>
