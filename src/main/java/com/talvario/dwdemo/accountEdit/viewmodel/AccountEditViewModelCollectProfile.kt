/*
 * Copies every profile that profileFlow emits into profileState, in a coroutine that lives as long
 * as the view model's scope.
 */
package com.talvario.dwdemo.accountEdit.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal fun AccountEditViewModel.collectProfile() {
    viewModelScope.launch {
        profileFlow.collectLatest { profile ->
            profileState.value = profile
        }
    }
}
