/*
 * A provider whose get builds the object chosen by the index n given at construction. Each call
 * runs its branch again, so most indexes yield a new instance per call, while 2 and 20 return what
 * ServiceAvailability.getInstance and Dispatchers.IO supply, after a null check.
 */
package app.sensor

import androidx.lifecycle.ProcessLifecycleOwner
import app.availability.ServiceAvailability
import javax.inject.Provider
import app.di2.SensorFlowAdapter
import app.foreground.ForegroundObserver
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.logging.HttpLoggingInterceptor

class ServiceFactory11(val n: Int) : dagger.internal.Provider<Any> {

    constructor(n: Int, extra: Any?) : this(n)

    override fun get(): Any {
        return when (n) {
            7 -> Gson()
            17 -> DefaultDependency()
            13 -> TransitionChannel(0)
            10 -> TransitionChannel(1)
            9 -> LocationHolder()
            2 -> {
                val availability = ServiceAvailability.getInstance()
                SensorFlowAdapter.checkNotNullFromProvides(availability)
                availability
            }
            18 -> DeviceInfo()
            11 -> HandlerProvider()
            20 -> {
                val ioDispatcher = Dispatchers.IO
                SensorFlowAdapter.checkNotNullFromProvides(ioDispatcher)
                ioDispatcher
            }
            14 -> BufferedCollector()
            // Each call yields a separate scope on Dispatchers.Default, with its own lifetime.
            12 -> CoroutineScope(Dispatchers.Default)
            4 -> NullRecorder()
            19 -> {
                val observer = ForegroundObserver()
                // The observer is registered with the process lifecycle as it is built; androidx
                // requires addObserver to be called on the main thread, so get for index 19 must
                // run there.
                ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
                observer
            }
            16 -> UppercaseTextProvider()
            // Indexes 6 and 5 both build a Gson that writes null fields rather than omitting them.
            6 -> {
                val gsonBuilder = GsonBuilder()
                gsonBuilder.serializeNulls()
                gsonBuilder.create()
            }
            5 -> {
                val gsonBuilder = GsonBuilder()
                gsonBuilder.serializeNulls()
                gsonBuilder.create()
            }
            3 -> EmptyResultSource()
            8 -> DatabaseCleanup()
            15 -> TimeAndPrecisionConverter()
            21 -> {
                val h = HttpLoggingInterceptor(org.apache.commons.io.file.b(21))
                // Level NONE keeps the interceptor from logging request or response content.
                h.level = HttpLoggingInterceptor.Level.NONE
                h.c()
                h
            }
            1 -> PlaybackStub()
            0 -> CrashEventSerializer()
            else -> zendesk.messaging.android.internal.conversationscreen.cache.b(
                zendesk.core.android.internal.di.b.a_2.a.get()
            )
        }
    }
}
