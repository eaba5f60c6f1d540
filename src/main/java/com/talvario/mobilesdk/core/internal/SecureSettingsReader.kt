/*
 * Maps a setting name to its value in Android's secure settings, read through the held content
 * resolver.
 */
package com.talvario.mobilesdk.core.internal

import android.content.ContentResolver
import android.provider.Settings

internal class SecureSettingsReader(
    private val contentResolver: ContentResolver,
) : StringTransformer {

    override fun transform(settingName: String): String {
        return Settings.Secure.getString(contentResolver, settingName)
    }
}
