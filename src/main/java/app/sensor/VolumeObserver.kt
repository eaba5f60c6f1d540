/*
 * A cold flow, so each collection runs the same VolumeCountBlock, built with this observer and the
 * interval.
 */
package app.sensor

import android.media.AudioManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VolumeObserver(val audioManager: AudioManager) : CounterSource {
    override fun observeCount(interval: Long): Flow<Int> = flow(
        VolumeCountBlock(this, interval)
    )
}
