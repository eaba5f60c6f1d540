@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.flow.CallbackFlowBuilder

/**
 * The file-level suppression is what allows CallbackFlowBuilder, which kotlinx.coroutines keeps
 * non-public, to be named here.
 */
interface CallbackFlowFactory {
    fun createFlow(vararg params: String): CallbackFlowBuilder<*>
}
