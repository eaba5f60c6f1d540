/*
 * Declares creation of an Intent for an action string, which may return null.
 */
package app.sensor

import android.content.Intent

interface IntentFactory {
    fun createIntent(action: String): Intent?
}
