/*
 * Recomputes name on every read: the result of SharedHelpers.randomUuid, uppercased with
 * Locale.US.
 */
package app.sensor

import helpers.SharedHelpers
import java.util.Locale

class UppercaseTextProvider : Named {
    override val name: String
        get() = SharedHelpers.randomUuid("toString(...)").uppercase(Locale.US)
}
