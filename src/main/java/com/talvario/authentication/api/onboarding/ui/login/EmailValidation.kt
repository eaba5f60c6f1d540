package com.talvario.authentication.api.onboarding.ui.login

import kotlin.text.Regex

fun String.isValidEmail(): Boolean {
    val emailRegex = Regex("^[^@]+@[^@]+\\.[^@]+$")
    return length > 0 && emailRegex.matches(this)
}
