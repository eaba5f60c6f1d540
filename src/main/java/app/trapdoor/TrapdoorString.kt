package app.trapdoor

/**
 * Contains materialized strings corresponding with a specific [TrapdoorConfig] instance.
 */
data class TrapdoorString(
    val title: String = "",
    val description: String = "",
    val steps: String = "",
    val button: String = "",
)
