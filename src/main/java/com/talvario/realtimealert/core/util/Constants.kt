/*
 * Shared names: preferences store, theme intent extra, and opt-out result code.
 */
package com.talvario.realtimealert.core.util

object Constants {
    const val DEFAULT_DATASTORE_NAME = "real_time_alert_preferences"
    const val ANNOUNCEMENT_THEME_KEY = "announcement_theme"
    const val RESULT_OPT_OUT = 1234
}
