/*
 * Registers a destination plugin keyed "Apptimize". Only on the initial settings update, it reads
 * this destination's integration settings and installs an experiment-run listener on the Apptimize
 * SDK when they decode with listen set to true.
 */
package apptimize

import com.apptimize.Apptimize
import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.platform.DestinationPlugin
import com.segment.analytics.kotlin.core.platform.Plugin
import com.segment.analytics.kotlin.core.utilities.LenientJson
import com.segment.analytics.kotlin.core.utilities.safeJsonObject

class ApptimizeDestination : DestinationPlugin() {

    val destinationName: String = "Apptimize"

    override val key: String = destinationName

    override fun update(settings: Settings, type: Plugin.UpdateType) {
        super.update(settings, type)
        if (type == Plugin.UpdateType.Initial){
            if (settings.hasIntegrationSettings(this)) {
                // A missing entry, a non-object value or a decoding failure each yield null, so
                // the listener is simply not registered and nothing throws.
                val apptimizeSettings =
                    settings.integrations[destinationName]?.let { s
                        -> s.safeJsonObject
                            ?.let { json -> runCatching { LenientJson.decodeFromJsonElement(ApptimizeSettings.serializer(), json) }.getOrNull() }
                    }

                if (apptimizeSettings?.listen == true) {
                    Apptimize.setOnExperimentRunListener(ExperimentRunListener(this))
                }
            }
        }
    }
}
