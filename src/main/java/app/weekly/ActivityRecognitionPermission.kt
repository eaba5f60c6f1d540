/*
 * Implements PermissionCheck by asking ContextCompat whether ACTIVITY_RECOGNITION is granted to
 * this context; any result other than PERMISSION_GRANTED counts as false.
 */
package app.weekly

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.talvario.dwdemo.core.sdk.DwApplicationBase

class ActivityRecognitionPermission(val context: DwApplicationBase) : PermissionCheck {

    override fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACTIVITY_RECOGNITION
        ) == PackageManager.PERMISSION_GRANTED
}
