/*
 * A plain value holder for a title, a description, an Int resource id and an analytics name.
 */
package tutorial

data class PreAuthTutorialModel(
    val title: String,
    val description: String,
    val resourceId: Int,
    val analyticsName: String
)
