/*
 * Extends Operation and passes every execute call, with its three arguments unchanged, to the one
 * ComposeRenderer each instance creates.
 */
package app.compose

import androidx.compose.runtime.e_2
import androidx.compose.runtime.o
import androidx.compose.runtime.z0_2
import common.Operation

class ComposeHost : Operation() {

    val renderer = ComposeRenderer()

    fun execute(target: e_2, slots: z0_2, callbacks: o.a_2) {
        renderer.execute(target, slots, callbacks)
    }
}
