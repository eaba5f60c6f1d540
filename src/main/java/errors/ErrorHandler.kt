package errors

/**
 * Receives the errors a view model's coroutines did not handle themselves.
 */
interface ErrorHandler {
    fun handleError(throwable: Throwable)
}
