/*
 * Emits screen-state records observed over the configured window. Each record is converted with
 * map(), consecutive duplicates are dropped, and its timestamp is moved from the elapsed-realtime
 * clock onto the filter engine's clock.
 */
package app.sensor

import android.os.SystemClock
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import java.util.concurrent.TimeUnit

/**
 * Flow provider built on the screen state observed over the configured window.
 */
internal class ScreenAwareFlowProvider(
    private val screenStateWrapper: ScreenStateWrapper,
    val filterEngineTimeProvider: FilterEngineTimeProvider
) : AbstractStateSource() {
    override fun createSourceFlow(config: SensorConfig): Flow<BaseData?> {
        // Any SensorConfig other than UiTupleConfiguration makes this cast throw
        // ClassCastException.
        val uiTupleConfig = config as UiTupleConfiguration
        val window = TimeUnit.SECONDS.toMillis(uiTupleConfig.windowSeconds)

        return screenStateWrapper
                .observeWindow(window)
                .map { it.map() }
                .distinctUntilChanged()
                .map { it.apply { timestamp = mapTimestamp(timestamp) } }
    }

    /**
     * The result is the engine time plus reportedTime's offset from now; a reading taken 2000 ms
     * ago maps to engine time minus 2000.
     */
    private fun mapTimestamp(reportedTime: Long) =
            with(MetadataDecoder) { filterEngineTimeProvider.microsToMillis() } + (reportedTime - SystemClock.elapsedRealtime())
}
