/*
 * Accepts a name whose trimmed form is non-empty and at most 56 characters.
 */
package com.talvario.authentication.api.onboarding.ui.name

fun String.isValidName(): Boolean {
    val trimmed = this.trim()
    return trimmed.isNotEmpty() && trimmed.length < 57
}
