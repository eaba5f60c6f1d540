/*
 * Returns the SDK extension version that SdkExtensions reports for one fixed extension id.
 */
package elrora

import android.os.ext.SdkExtensions

internal object ElroRaHelper {
    fun getElroRaVersion(): Int {
        return SdkExtensions.getExtensionVersion(1000000)
    }
}
