/*
 * Declares a contract for turning a variable number of string parameters into a flow of Android
 * Intents.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import android.content.Intent
import kotlinx.coroutines.flow.Flow

interface CallbackFlowFactory {
    fun createFlow(vararg params: String): Flow<Intent>
}
