/*
 * Gives view models a shared screen state, a Compose loader flag and a coroutine launcher that
 * routes uncaught failures to the injected error handler. Subclasses write mutableScreenState and
 * _loader, and the UI reads screenState and loader. Work started through launchWithErrorHandling
 * runs in viewModelScope, so it is cancelled when the view model is cleared.
 */
package com.talvario.cmtutility.api.utils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines2.CoroutineDispatchers
import errors.ErrorHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseViewModel<STATE>(
    val dispatchers: CoroutineDispatchers,
    val errorHandler: ErrorHandler,
    initialState: STATE,
) : ViewModel() {

    val mutableScreenState = MutableStateFlow(initialState)
    val screenState: StateFlow<STATE> = mutableScreenState.asStateFlow()

    /**
     * Starts true, so the loader shows until a subclass sets it to false.
     */
    val _loader: MutableState<Boolean> = mutableStateOf(true)
    val loader: Boolean
        get() = _loader.value

    val defaultExceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                errorHandler.handleError(exception)
            }
        }

    fun launchWithErrorHandling(
        start: CoroutineStart = CoroutineStart.DEFAULT,
        context: CoroutineContext = dispatchers.default,
        exceptionHandler: CoroutineExceptionHandler = defaultExceptionHandler,
        block: suspend CoroutineScope.() -> Unit,
    ): Job {
        // Adding the handler to the context sends an uncaught exception from block to errorHandler
        // instead of crashing, and it runs on dispatchers.default unless another context is
        // passed.
        return viewModelScope.launch(context + exceptionHandler, start, block)
    }
}
