/*
 * Loads the app-rating config into Compose state from a coroutine launched on the IO dispatcher at
 * construction, then passes that coroutine's scope to startObserving. Observers get events as a
 * read-only shared flow, and reset forwards to the progress provider.
 */
package com.talvario.roadclub.internal.appRating

import androidx.compose.runtime.mutableStateOf
import com.talvario.cmtutility.api.configProvider.model.appRatingConfig.AppRatingConfig
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.internal.appRating.progressProvider.ProgressProvider
import datastore.ContentDataStore
import dispatch.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import tallalin.StateWatcher

internal class RoadClubAppRatingImpl(
    internal val contentDataStore: ContentDataStore,
    internal val dispatchers: DispatcherProvider,
    internal val configProvider: ConfigProviderImpl,
    internal val progressProvider: ProgressProvider,
) : StateWatcher {

    /**
     * Reads give default AppRatingConfig() values until initAppRating assigns the provider's
     * config.
     */
    internal val configState = mutableStateOf(AppRatingConfig())
    internal val dialogVisible = mutableStateOf(false)

    /**
     * With replay = 1, each new collector of observeState() first receives the most recent event.
     */
    internal val events = MutableSharedFlow<Boolean>(replay = 1)

    init {
        CoroutineScope(dispatchers.ioDispatcher).launch {
            initAppRating()
            // Runs only after initAppRating returns, since both calls run in order in one
            // coroutine.
            startObserving(this)
        }
    }

    private suspend fun initAppRating() {
        configState.value = configProvider.getAppRatingConfig()
    }

    override fun reset() {
        progressProvider.recordAppOpen()
    }

    /**
     * asSharedFlow keeps collectors from emitting.
     */
    override fun observeState() = events.asSharedFlow()
}
