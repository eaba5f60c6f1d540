package services

import android.content.Context
import com.google.android.gms.location.ActivityRecognition
import com.talvario.mobilesdk.fgs.internal.notification.NotificationBuilderFactory
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Switching provider of the foreground service's graph over the context: [id] selects what is
 * built (the same cases stand in `app.zentetra.di.ServiceProvider`).
 */
@Suppress("UNCHECKED_CAST")
class ServiceProvider<T>(private val contextProvider: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T {
        val context = contextProvider.get() as Context
        return when (id) {
            9 -> ActivityRecognition.getClient(context)
            10 -> Preconditions.checkNotNullFromProvides(context.packageManager)
            11 -> NotificationBuilderFactory(context)
            else -> throw AssertionError(id)
        } as T
    }
}
