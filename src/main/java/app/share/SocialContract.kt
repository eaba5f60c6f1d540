/*
 * Builds a plain-text ACTION_SEND intent holding the body, wraps it in a chooser titled from the
 * input, and returns the raw result code.
 */
package app.share

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class SocialContract : ActivityResultContract<ShareContent.Social, Int>() {

    override fun createIntent(context: Context, input: ShareContent.Social): Intent {
        // any app that accepts plain text can handle this
        val intent = Intent(Intent.ACTION_SEND).apply {
            // No URI is set, so the MIME type alone decides which apps match.
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, input.body)
        }
        return Intent.createChooser(intent, input.chooserTitle)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
