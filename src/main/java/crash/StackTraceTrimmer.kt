package crash

/** Shortens a stack trace before it is kept (AaosDetectorUtils keeps the first and last frames). */
interface StackTraceTrimmer {
    fun trimStackTrace(stackTrace: Array<StackTraceElement?>): Array<StackTraceElement?>
}
