package app.sensor

import android.os.Build
import androidx.work.WorkManager

/**
 * Provides the dependency selected by [id], built from [dependency].
 *
 * Cases 0 to 5 of `ServiceFactory5`, which the sensor graph uses; its other cases build other graphs' classes.
 */
class IndexedScopeFactory(private val id: Int, private val dependency: Any) : dagger.internal.Provider<Any?> {

  /**
   * Each id expects one dependency type, and a mismatched dependency throws ClassCastException.
   */
  override fun get(): Any? =
      when (id) {
        0 -> (dependency as SextupleFactory).get()
        1 -> {
          val applicationStartInfoProviderImpl = dependency as ChainedFactory
          // Only API 35 and above get the real implementation; below it a new unavailable
          // provider is returned.
          if (Build.VERSION.SDK_INT >= 35) applicationStartInfoProviderImpl.get()
          else UnavailableApplicationStartInfoProvider()
        }
        // The provider's value is cast to WorkManager without a check.
        2 -> TickPurgeScheduler((dependency as ContextProvider).get() as WorkManager)
        3 -> {
          val processExitDetailProviderImpl = dependency as PairedSourceFactory
          // The implementation is always returned.
          processExitDetailProviderImpl.get()
        }
        4 -> (dependency as feature.FeatureFactory).get()
        5 -> (dependency as ServiceComponentFactory).get()
        else -> throw AssertionError(id)
      }
}
