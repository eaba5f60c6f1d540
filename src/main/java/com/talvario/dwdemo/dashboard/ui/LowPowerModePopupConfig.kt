package com.talvario.dwdemo.dashboard.ui

import android.content.Intent

/**
 * Configuration object for showing the low power mode popup
 *
 * @property isVisible Controls whether the modal bottom sheet is visible
 * @property onDismissRequest Callback when the user dismisses the bottom sheet
 * @property intent Intent started when the popup's button is clicked.
 */
data class LowPowerModePopupConfig(
    val isVisible: Boolean = false,
    val onDismissRequest: () -> Unit = {},
    val intent: Intent? = null,
)
