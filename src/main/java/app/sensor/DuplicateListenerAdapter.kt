/*
 * Reports a duplicate engine to the filter engine whenever the wrapped status-code handler is
 * active.
 */
package app.sensor

import com.talvario.FilterEngine.DuplicateListener
import drareria.DrareRiaStatusCodes

internal class DuplicateListenerAdapter(private val statusCodeHandler: DrareRiaStatusCodes) : DuplicateListener {
    override fun onDuplicateEngineDetected(): Boolean {
        return statusCodeHandler.isActive
    }
}
