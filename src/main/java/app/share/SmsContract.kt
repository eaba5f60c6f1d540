/*
 * Builds an smsto SENDTO intent holding the body, wraps it in a chooser titled from the input, and
 * returns the activity's result code unchanged.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class SmsContract : ActivityResultContract<ShareContent.Sms, Int>() {

    override fun createIntent(context: Context, input: ShareContent.Sms): Intent {
        // only sms/mms apps should handle this
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("smsto:")
            putExtra("sms_body", input.body)    // no Intent constant for this extra
            // The same body is also set as EXTRA_TEXT, so an app that reads either extra gets the
            // text.
            putExtra(Intent.EXTRA_TEXT, input.body)
        }
        return Intent.createChooser(intent, input.chooserTitle)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
