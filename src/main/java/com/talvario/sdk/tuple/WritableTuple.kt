package com.talvario.sdk.tuple

/**
 * A record the sensor engine's tuple sink takes as JSON: [name] is its kind; a single tuple
 * replaces the previous one of its kind, others are appended to the kind's list.
 * Subclasses that need explicit JSON nulls set [isSerializingNulls].
 */
abstract class WritableTuple @JvmOverloads constructor(
    @Transient val name: String,
    @Transient val isSingle: Boolean = false,
) {
    @Transient
    open val isSerializingNulls: Boolean = false
}
