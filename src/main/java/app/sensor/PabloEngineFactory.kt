/*
 * Builds a PabloRecorder. It prepares a Config from the app's working directory and bundled
 * assets, records the crash model name in the metadata, applies the caller's PabloConfig, and then
 * pairs that Config with a new Pablo engine in a PabloRecorderHolder. The native library and
 * logger are set up once, in the companion initializer, when the class is initialised.
 */
package app.sensor

import android.content.Context
import com.dratetec.recording.pablo.Config
import com.dratetec.recording.pablo.Pablo
import com.dratetec.recording.pablo.PabloDelegate
import drareria.DrareRiaMetadata

internal class PabloEngineFactory(
    private val context: Context,
    private val sdkVersions: DrareRiaMetadata
) : RecorderFactory {

    override fun createRecorder(
        pabloConfig: PabloConfig,
        pabloDelegate: PabloDelegate
    ): PabloRecorder {
        val config = Config()

        // A failure anywhere in this setup is logged and swallowed, so the caller's config is
        // still applied and a recorder is still returned.
        try {
            config.initWorkingDirectory(context)
            config.initModelsFromApplicationAssets(context)
            config.cleanupWorkingDirectory()
            sdkVersions.putMetadata(
                "crash_model",
                config.crashModelName
            )
        } catch (e: Exception) {
            // Only the message is logged here; the caught exception is not passed on.
            logClassError(
                PabloEngineFactory::class.java,
                Logger2,
                "Error initializing crash model for SEML.",
                emptyMap(),
                null
            )
        }
        PabloConfigApplier.applyPabloConfig(config, pabloConfig)

        val pablo = Pablo(
            config,
            pabloDelegate
        )

        return PabloRecorderHolder(
            config,
            pablo
        )
    }

    private companion object {
        init {
            try {
                // The native library must load before the static Pablo calls that follow. Catching
                // Throwable also covers UnsatisfiedLinkError, which is an Error rather than an
                // Exception.
                System.loadLibrary("pablo")

                Pablo.setLogLevel(2)
                Pablo.setLogger(PabloLogger())
            } catch (e: Throwable) {
                Logger2.logError(javaClass.simpleName, "Error initializing SEML", emptyMap(), e)
            }
        }
    }
}
