/*
 * Answers runtime permission checks by asking ContextCompat about the held Context and treating
 * only PERMISSION_GRANTED as true.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

internal class ContextPermissionChecker(private val context: Context) : PermissionChecker {

    override fun hasPermission(permission: String): Boolean {
        // Any result other than PERMISSION_GRANTED, including PERMISSION_DENIED, yields false.
        return ContextCompat.checkSelfPermission(
            context,
            permission,
        ) == PackageManager.PERMISSION_GRANTED
    }
}
