/*
 * Process-wide mutable slot for one vector, null until assigned.
 */
package icons

import androidx.compose.ui.graphics.vector.c_2

object VectorHolder {
    var vector: c_2? = null
}
