/*
 * Shows a platform toast using the current composition's context each time this function runs.
 */
package com.talvario.cmtui.api

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun CmtToast(message: String, length: Int = Toast.LENGTH_LONG) {
    Toast.makeText(LocalContext.current, message, length).show()
}
