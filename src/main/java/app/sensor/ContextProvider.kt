package app.sensor

import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import androidx.work.WorkManager
import javax.inject.Provider

/**
 * The factory whose id picks a service built from the context (id 4: from the tick engine), written
 * from what each id's consumers take: 0 the AudioManager (AudioServiceProvider, AudioRouteFlows), 1
 * the ConnectivityManager (the Wi-Fi state reader), 2 the sticky-intent fetcher (BatteryStatusProvider,
 * PowerModeFlow), 3 the engine's preferences (SharedPreferencesStore, ServiceFactory7 case 1), 4 the
 * tick sink (SerializedSinkRouter), 6 WorkManager (the schedulers).
 */
class ContextProvider(
    private val source: Provider<*>,
    private val id: Int,
) : dagger.internal.Provider<Any> {
    override fun get(): Any = when (id) {
        0 -> (source.get() as Context).getSystemService("audio") as AudioManager
        1 -> (source.get() as Context).getSystemService("connectivity") as ConnectivityManager
        2 -> StickyIntentFetcher(source.get() as Context)
        // The preferences file's name is not in the tree: assumed.
        3 -> (source.get() as Context).getSharedPreferences("drareria_preferences", Context.MODE_PRIVATE)
        4 -> DiagnosticEventHandler(source.get() as TickEngine)
        6 -> WorkManager.getInstance(source.get() as Context)
        else -> throw AssertionError(id)
    }
}
