/*
 * Abstracts the UI mode stream so that publishers can collect integers without touching
 * UiModeManager.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.uimode

import kotlinx.coroutines.flow.Flow

interface UiModeWrapper {
    fun observeUiMode() : Flow<Int>
}
