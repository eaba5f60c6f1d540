/*
 * Wraps a mailto SENDTO intent holding the subject and body in a chooser titled from the input,
 * and returns the activity's result code unchanged.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class EmailContract : ActivityResultContract<ShareContent.Email, Int>() {

    override fun createIntent(context: Context, input: ShareContent.Email): Intent {
        // only email apps should handle this
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_SUBJECT, input.subject)
            putExtra(Intent.EXTRA_TEXT, input.body)
        }
        return Intent.createChooser(intent, input.chooserTitle)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        // The returned intent is never read; callers get only the result code.
        return resultCode
    }
}
