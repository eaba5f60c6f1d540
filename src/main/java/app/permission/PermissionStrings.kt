/*
 * Plain texts for a permission screen and its sheet, named after PermissionConfig's seven text
 * fields, each defaulting to an empty string.
 */
package app.permission

data class PermissionStrings(
    val title: String = "",
    val description: String = "",
    val nextButton: String = "",
    val questionButton: String = "",
    val sheetTitle: String = "",
    val sheetDescription: String = "",
    val sheetButton: String = ""
) {
}
