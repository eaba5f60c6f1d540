/*
 * Login UI state: either Idle or IsLoading, which carries a loading flag.
 */
package com.talvario.authentication.api.onboarding.ui.login

sealed class LoginState {
    data class IsLoading(val isLoading: Boolean) : LoginState()
    object Idle : LoginState()
}
