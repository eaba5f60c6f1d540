/*
 * Successful temp directory result; toString prints the path under the label Success.
 */
package app.sensor

internal data class TempDirectorySuccess(
    val tempDirectory: String
) : TempDirectoryResult() {
    override fun toString() = "Success(tempDirectory=$tempDirectory)"
}
