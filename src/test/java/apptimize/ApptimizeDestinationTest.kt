/*
 * Builds Segment Settings whose integrations object holds an Apptimize entry with a listen flag.
 * It passes them to fresh ApptimizeDestination instances through update with either update type,
 * then reads the listener back from the Apptimize static to see whether one was installed.
 */
package apptimize

import com.apptimize.Apptimize
import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.platform.Plugin
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

/** The Apptimize destination listens for experiments only when Segment's first settings ask it to. */
class ApptimizeDestinationTest {

    private fun settings(listen: Boolean) =
        Settings(integrations = buildJsonObject { put("Apptimize", buildJsonObject { put("listen", listen) }) })

    @Test
    fun theExperimentListenerIsSetOnlyByInitialSettingsThatAskForIt() {
        // The listener lives in a static, so it is cleared first to keep a value set elsewhere
        // from leaking into the assertions.
        Apptimize.setOnExperimentRunListener(null)
        ApptimizeDestination().update(settings(true), Plugin.UpdateType.Refresh)
        // A Refresh that asks to listen and an Initial that declines both leave the listener
        // unset.
        ApptimizeDestination().update(settings(false), Plugin.UpdateType.Initial)
        assertNull(Apptimize.experimentRunListener)

        ApptimizeDestination().update(settings(true), Plugin.UpdateType.Initial)
        assertNotNull(Apptimize.experimentRunListener)
    }
}
