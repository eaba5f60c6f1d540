/*
 * Describes one permission trapdoor screen by its string resources, its required permission and
 * its analytics name.
 */
package app.trapdoor

data class TrapdoorConfig(
    val icon: Int = 2131230998,
    val titleRes: Int,
    val descriptionRes: Int,
    val stepsRes: Int,
    val buttonRes: Int,
    val manifestPermission: String,
    val analyticsScreenName: String
)
