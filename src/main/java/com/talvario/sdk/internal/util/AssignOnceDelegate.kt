/*
 * A property delegate that allows exactly one assignment and rejects reads before it. The value
 * lives in an AtomicReference that starts at the Uninitialized marker, so even an assigned null
 * counts as set.
 */
package com.talvario.sdk.internal.util

import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class AssignOnceDelegate<T>(private val name: String) : ReadWriteProperty<Any?, T> {

    private val value: AtomicReference<Any?> = AtomicReference(Uninitialized)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val value = value.get()
        check(value != Uninitialized) { "$name should be initialized before get." }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Under concurrent writes only one compareAndSet can succeed, and later or losing writers
        // hit the error.
        while (!this.value.compareAndSet(Uninitialized, value)) {
            if (this.value.get() != Uninitialized) {
                error("$name should be initialized once.")
            }
        }
    }

    object Uninitialized
}
