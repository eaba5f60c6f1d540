package countrysource

import android.content.Context
import android.telephony.TelephonyManager

/**
 * The country of the mobile network the phone is registered on, else that of its SIM.
 */
class TelephonyCountrySource(private val context: Context) : Source {
    override fun currentCountryIso(): String? {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return null
        return telephony.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony.simCountryIso?.takeIf { it.isNotEmpty() }
    }
}
