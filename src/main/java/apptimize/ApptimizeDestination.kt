package apptimize

import com.apptimize.Apptimize
import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.platform.DestinationPlugin
import com.segment.analytics.kotlin.core.platform.Plugin
import com.segment.analytics.kotlin.core.utilities.JsonUtils

class ApptimizeDestination : DestinationPlugin() {

    val destinationName: String = "Apptimize"

    override fun f(): String = destinationName

    override fun c(settings: Settings, type: Plugin.UpdateType) {
        super.c(settings, type)
        // Registration happens only on the initial settings update, so later updates never add a
        // second listener.
        if (type == Plugin.UpdateType.Initial){
            if (settings.a(this)) {
                val apptimizeSettings =
                    settings.a[destinationName]?.let { s
                        -> JsonUtils.a(s)
                            ?.let { json -> JsonUtils.b.d(ApptimizeSettings.serializer(), json) }
                    }

                // A missing entry, unparsable JSON or listen set to false all leave the listener
                // unset.
                if (apptimizeSettings?.listen == true) {
                    Apptimize.setOnExperimentRunListener(ExperimentRunListener(this))
                }
            }
        }
    }
}
