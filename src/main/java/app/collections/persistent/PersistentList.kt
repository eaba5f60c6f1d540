/*
 * Declares a covariant list whose add, remove and set operations return a PersistentList, plus a
 * builder() that yields a PersistentVectorBuilder.
 */
package app.collections.persistent

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder

interface PersistentList<out E>: List<E>, Collection<E> {
    fun add(index: Int, element: @UnsafeVariance E): PersistentList<E>

    fun add(element: @UnsafeVariance E): PersistentList<E>
    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    fun builder(): PersistentVectorBuilder<@UnsafeVariance E>

    fun removeAt(index: Int): PersistentList<E>
    fun remove(element: @UnsafeVariance E): PersistentList<E>
    fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>
    fun removeWhere(predicate: (E) -> Boolean): PersistentList<E>
    fun set(index: Int, element: @UnsafeVariance E): PersistentList<E>
}
