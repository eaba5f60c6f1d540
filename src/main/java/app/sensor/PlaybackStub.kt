/*
 * Answers playback requests without doing any work. handleUri always throws IllegalStateException,
 * and execute and close return at once. results completes without emitting. errors never emits,
 * because nothing in this class writes to its backing flow.
 */
package app.sensor

import android.net.Uri
import drareria.DrareRiaUriHandler
import drareria.PlaybackEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow

class PlaybackStub : DrareRiaUriHandler, Task {
    private val playbackFlow = MutableSharedFlow<Throwable>(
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

    override val results = flow<PlaybackEvent> {}

    override val errors = playbackFlow.asSharedFlow()
}
