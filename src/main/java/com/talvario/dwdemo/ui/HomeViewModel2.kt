/*
 * Starts the telematics SDK when the view model is created, but only if the SDK's stored init
 * state is NONE, and exposes a loading flag for the UI to observe. On success hideLoading sets
 * both state holders to not-loading. On failure it records an Error state and clears the flag. Any
 * other init state leaves the flag at its initial true.
 */
package com.talvario.dwdemo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl
import com.talvario.cmtutility.internal.sync.ContentSyncUseCaseImpl
import app.dispatch2.DispatcherProvider2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import telematics.TelematicsSdk
import telematics.TelematicsSdkInitState

class HomeViewModel2 constructor(
    private val sdkManager: TelematicsSdk,
    private val contentSyncUseCase: ContentSyncUseCaseImpl,
    private val dispatchers: DispatcherProvider2,
    authenticationApi : AuthenticationApiImpl
) : ViewModel() {

    val isAuthenticated = authenticationApi.userManager.isAuthenticated()
    private val uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Init)
    /**
     * Starts true so the UI shows loading until the SDK start attempt finishes.
     */
    private val _isLoadingFlow = MutableStateFlow<Boolean>(true)
    val isLoadingFlow: StateFlow<Boolean> = _isLoadingFlow.asStateFlow()


    init {
        viewModelScope.launch {
            // Reads the init state once at launch, so later state changes are not observed here.
            when (sdkManager.sdkAndPermissionsStore.initState.value) {
                TelematicsSdkInitState.NONE -> {
                    try {
                        sdkManager.startSdk()
                        hideLoading(this@HomeViewModel2)
                    } catch (e: Exception) {
                        uiState.update {
                            UiState.Error("SDK is failed to start $e")
                        }
                        // Cleared on failure too, so the UI stops waiting even when startup
                        // throws.
                        _isLoadingFlow.value = false
                    }
                }

                else -> {

                }
            }
        }
    }




    fun hideLoading(currentViewModel: HomeViewModel2) {
        currentViewModel.uiState.value = UiState.IsLoading(false)
        currentViewModel._isLoadingFlow.value = false
    }
}
