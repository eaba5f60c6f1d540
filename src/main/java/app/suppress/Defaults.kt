/*
 * Holds one shared DefaultImplementation, built with 0 on first access.
 */
package app.suppress

import app.defaults.DefaultImplementation

object Defaults {
    val defaultInstance: DefaultImplementation = DefaultImplementation(0)
}
