/*
 * Returns the current sticky broadcast for an action by registering a null receiver. If no such
 * broadcast exists, it returns null.
 */
package app.sensor

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

class StickyIntentFetcher(val context: Context) : IntentFactory {
    override fun createIntent(action: String): Intent? =
        IntentFilter(action).let { ContextCompat.registerReceiver(context, null, it, 4) }
}
