package app.sensor

import android.os.SystemClock
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.UiTuple
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.UiTuple.UiEvent

/**
 * A screen state as a UI tuple stamped with the elapsed realtime, which `ScreenAwareFlowProvider` (the
 * caller) moves onto the engine clock; the event is picked as `ScreenEventMapper` picks it.
 */
internal fun OsScreenState.map(): UiTuple =
    UiTuple(
        SystemClock.elapsedRealtime(),
        when {
            isScreenOn && isLocked -> UiEvent.SCREEN_ON_LOCKED
            isScreenOn && !isLocked -> UiEvent.SCREEN_ON_UNLOCKED
            !isScreenOn && isLocked -> UiEvent.SCREEN_OFF_LOCKED
            else -> UiEvent.SCREEN_OFF_UNLOCKED
        },
    )
