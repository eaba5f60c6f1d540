/*
 * Loads remote configuration once per view model instance and publishes the outcome as uiState.
 * Without a network the load stops at Error; otherwise the sync flow sets IsLoading(true) when it
 * starts and maps any exception to Error. The activity's splash screen only waits on Init, so
 * either result dismisses it.
 */
package com.talvario.dwdemo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch2.DispatcherProvider2
import com.talvario.cmtutility.api.sync.ContentSyncUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import telematics.TelematicsSdk

@HiltViewModel
class MainViewModel @Inject constructor(
    private val sdkManager: TelematicsSdk,
    private val contentSyncUseCase: ContentSyncUseCase,
    private val dispatchers: DispatcherProvider2
) : ViewModel() {

    /**
     * Starts at Init, which the activity treats as "still launching".
     */
    val uiState = MutableStateFlow<UiState>(UiState.Init)
    private val loadingState = MutableStateFlow(false)

    init {
        // Launched from init on viewModelScope, so the load runs once and is not repeated when the
        // activity is recreated.
        viewModelScope.launch {
            loadContent()
        }
    }

    fun hideLoading() {
        // Hide loading animations or progress bars here
        loadingState.value = false
    }

    private suspend fun loadContent() {
        if (!sdkManager.getAppModel().isNetworkAvailable()) {
            hideLoading()
            uiState.value = UiState.Error("Pls check internet")
            loadingState.value = false
            return
        }

        // The sync runs upstream on the IO dispatcher. onStart sets the loading state before the
        // first element, and catch turns any upstream exception into Error, giving the text "null"
        // when the exception has no message.
        contentSyncUseCase.syncConfig()
            .flowOn(dispatchers.io)
            .onStart { uiState.value = UiState.IsLoading(true) }
            .catch { e ->
                hideLoading()
                uiState.value = UiState.Error(e.message.toString())
            }
            .collect { hideLoading() }
        loadingState.value = false
    }

}
