/*
 * Home screen states: initial, loading on or off, or an error message.
 */
package com.talvario.dwdemo.ui

sealed class UiState {
    data object Init : UiState()
    data class IsLoading(val isLoading: Boolean) : UiState()
    data class Error(val message: String) : UiState()
}
