/*
 * One provider class dispatches on an integer id. Each case casts the stored dependency to the
 * type that case expects and builds or fetches one object from it. If an id is paired with the
 * wrong dependency, get fails with a ClassCastException. Any id outside 0 to 8 falls to the
 * battery wakeup trigger case.
 */
package app.sensor

import android.os.Build
import androidx.work.WorkManager
import app.diagnostics.ComponentFactory
import com.talvario.mobilesdk.core.internal.SessionTokenRepositoryImpl
import com.talvario.mobilesdk.zentetra.internal.battery.WorkBatteryWakeupTrigger
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import dagger.internal.Preconditions
import javax.inject.Provider
import di2.ServiceProvider
import holder.InstanceHolder
import scoped.DependencyFactory
import scoped.ScopedComponent

/**
 * Provides the dependency selected by [id], built from [dependency].
 */
class ServiceFactory5(private val id: Int, private val dependency: Any) : dagger.internal.Provider<Any?> {

  override fun get(): Any? =
      when (id) {
        0 -> (dependency as BatteryDetectorProvider).get()
        1 -> {
          val applicationStartInfoProviderImpl = dependency as ServiceFactory9
          // read but not used: below API 35 a new unavailable provider is returned
          val belowApi35 = applicationStartInfoProviderBelowApi35
          // Devices at SDK level 35 or higher get the real provider, and lower levels get a new
          // unavailable provider instead.
          if (Build.VERSION.SDK_INT >= 35) applicationStartInfoProviderImpl.get()
          else UnavailableApplicationStartInfoProvider()
        }
        2 -> StorageStatsWorkScheduler((dependency as ContextProvider).get() as WorkManager)
        3 -> {
          val processExitDetailProviderImpl = dependency as PairedSourceFactory
          // read but not used: the implementation is always returned
          val unavailable = processExitDetailProviderUnavailable
          processExitDetailProviderImpl.get()
        }
        4 -> (dependency as ComponentFactory).get()
        5 -> (dependency as ServiceComponentFactory).get()
        6 -> {
          val instance = (dependency as InstanceHolder).instance
          // Throws if the holder's instance is null instead of passing null on.
          Preconditions.checkNotNull(instance)
          instance
        }
        // Builds the component on GlobalScope, so its work is not tied to any caller's lifetime.
        7 -> ScopedComponent(kotlinx.coroutines.GlobalScope, (dependency as DependencyFactory).get())
        8 ->
            SessionTokenRepositoryImpl(
                DefaultCoroutineDispatchers(), (dependency as SessionTokenDaoFactory).get())
        else -> WorkBatteryWakeupTrigger((dependency as ServiceProvider<*>).get() as WorkManager)
      }
}
