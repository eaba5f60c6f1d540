/*
 * Read-only contract for one activity source; its key, value and mode may be null.
 */
package app.sensor

import drareria.SessionInfo

interface ActivitySource {
    fun getKey(): String?
    fun getValue(): String?
    fun isEnabled(): Boolean
    fun getMode(): SessionInfo?
    fun getDescription(): String
}
