package manifest

import android.content.pm.ServiceInfo

/** The app's manifest entries, read by `serviceinfo.ServiceInfoProvider`. */
typealias ManifestInfo = serviceinfo.ServiceInfoProvider

/** True when the service is declared with every bit of [type] in its foregroundServiceType. */
fun ServiceInfo.hasType(type: Int): Boolean = (foregroundServiceType and type) == type
