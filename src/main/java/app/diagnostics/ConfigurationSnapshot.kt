/*
 * Data class wrapping a map of configuration values keyed by string.
 */
package app.diagnostics

data class ConfigurationSnapshot(
    val values: Map<String, Any>,
)
