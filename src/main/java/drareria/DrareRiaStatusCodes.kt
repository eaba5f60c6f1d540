/*
 * Receives plain and warning log messages and pairs of status integers, and reports whether it is
 * active.
 */
package drareria

interface DrareRiaStatusCodes {
    fun logMessage(message: String)
    val isActive: Boolean
    fun logWarningMessage(message: String)
    fun setStatus(first: Int, second: Int)

    /**
     * These constants are read as DrareRiaStatusCodes.STATUS_CODE_RUNNING and so on, without an
     * instance.
     */
    companion object {
        const val STATUS_CODE_RUNNING = 4
        const val STATUS_CODE_STOPPED = 5
        const val STATUS_CODE_ERROR = 7
    }
}
