/*
 * Declares one suspending callback that receives ExternalDiagnosticTarget events.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ExternalDiagnosticTarget

interface EventConsumer {

    suspend fun consume(event: ExternalDiagnosticTarget)
}
