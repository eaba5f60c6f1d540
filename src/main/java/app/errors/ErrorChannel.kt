package app.errors

import errors.ErrorHandler
import kotlinx.coroutines.flow.MutableSharedFlow

class ErrorChannel : ErrorHandler {
    // One extra buffer slot lets errors be emitted without suspending.
    @JvmField
    val errorFlow = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)

    override fun handleError(throwable: Throwable) {
        errorFlow.tryEmit(throwable)
    }
}
