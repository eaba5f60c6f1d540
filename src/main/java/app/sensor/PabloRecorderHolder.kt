/*
 * Owns one recorder and its config. addListener merges new settings into the held config and
 * pushes the config to the recorder; release flushes the recorder, then deletes both.
 */
package app.sensor

import com.dratetec.recording.pablo.Config
import com.dratetec.recording.pablo.Pablo

class PabloRecorderHolder(
    val config: Config,
    private val recorder: Pablo
) : PabloRecorder {

    override fun getRecorder(): Pablo = recorder

    override fun release() {
        recorder.flush()
        recorder.delete()
        config.delete()
    }

    override fun addListener(pabloConfig: PabloConfig) {
        PabloConfigApplier.applyPabloConfig(this.config, pabloConfig)
        recorder.setConfig(this.config)
    }
}
