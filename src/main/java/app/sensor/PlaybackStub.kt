package app.sensor

import android.net.Uri
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow

/**
 * Playback is unavailable here: handleUri always throws, and execute and close do nothing.
 */
class PlaybackStub : DrareRiaUriHandler, Task {
    private val playbackFlow = MutableSharedFlow<Any>(
        replay = 0,
        extraBufferCapacity = 1
    )

    override fun handleUri(uri: Uri) {
        throw IllegalStateException("Playback not available")
    }

    override suspend fun execute() {
    }

    override fun close() {
    }

    /**
     * results completes empty, and errors never emits because nothing writes to playbackFlow.
     */
    override fun results() = flow<Any> {}

    override fun errors() = playbackFlow.asSharedFlow()
}
