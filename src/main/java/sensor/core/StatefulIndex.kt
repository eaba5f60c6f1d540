/*
 * Keeps an InputKind in Compose snapshot state and reports its integer kind as the index.
 */
package sensor.core

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

class StatefulIndex(val predicate: (InputKind) -> Boolean, index: Int): Indexed {

    /**
     * Structural equality means that assigning an InputKind with the same kind does not notify
     * readers.
     */
    val state = mutableStateOf(InputKind(index), structuralEqualityPolicy())

    override fun index(): Int {
        return state.value.kind
    }

}
