package app.managers

import android.content.Context
import android.hardware.SensorManager
import android.location.LocationManager
import androidx.work.WorkManager
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * The drive detector's platform managers over the app context (written from `ZenteTraComponent2`,
 * which names it): [id] 9 the location manager, 10 the sensor manager, 11 WorkManager.
 */
@Suppress("UNCHECKED_CAST")
class ManagerProvider<T>(private val context: Provider<*>, private val id: Int) : Factory<T> {
    override fun get(): T {
        val context = context.get() as Context
        return when (id) {
            9 -> Preconditions.checkNotNullFromProvides(context.getSystemService(LocationManager::class.java))
            10 -> Preconditions.checkNotNullFromProvides(context.getSystemService(SensorManager::class.java))
            11 -> WorkManager.getInstance(context)
            else -> throw AssertionError(id)
        } as T
    }
}
