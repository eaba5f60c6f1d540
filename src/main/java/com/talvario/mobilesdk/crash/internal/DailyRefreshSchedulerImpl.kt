/*
 * Keeps a unique WorkManager periodic job named "CrashSettingsDailyRefresh" in step with session
 * availability. scheduleRefresh collects session infos for as long as that flow runs. A non-null
 * value enqueues a daily DailyRefreshWorker that needs a network connection. A null value cancels
 * the job. A random initial delay spreads first runs across the day.
 */
package com.talvario.mobilesdk.crash.internal

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.impl.WorkManagerImpl
import com.talvario.mobilesdk.crash.internal.settings.dailyrefresh.DailyRefreshWorker
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import java.security.SecureRandom
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.distinctUntilChanged

internal class DailyRefreshSchedulerImpl(
  private val idProvider: SessionInfoProvider,
  private val workManager: WorkManagerImpl,
  private val secureRandom: SecureRandom,
) : DailyRefreshScheduler {
  override suspend fun scheduleRefresh() {
    // schedule the daily refresh while session info is available, cancel it otherwise
    idProvider.getSessionInfos().distinctUntilChanged().collect {
      if (it != null) {
        val (interval, backoff) = getPolicy()
        // With a one-day interval the bound is 86400, so the first run waits 0 to 86399 seconds.
        val rand = Duration.ofSeconds(secureRandom.nextInt(interval.seconds.toInt()).toLong())
        val constraints = Constraints(requiredNetworkType = NetworkType.CONNECTED)
        val worker =
          PeriodicWorkRequestBuilder<DailyRefreshWorker>(
            REPEAT_INTERVAL.seconds,
            TimeUnit.SECONDS,
          )
            .setConstraints(constraints)
            .setInitialDelay(rand.seconds, TimeUnit.SECONDS)
            .setBackoffCriteria(
              BackoffPolicy.EXPONENTIAL,
              backoff.seconds,
              TimeUnit.SECONDS,
            )
            .build()
        // REPLACE makes the latest request supersede any job already queued under this name.
        workManager.enqueueUniquePeriodicWork(
          "CrashSettingsDailyRefresh",
          ExistingPeriodicWorkPolicy.REPLACE,
          worker,
        )
      } else {
        workManager.cancelUniqueWork("CrashSettingsDailyRefresh")
      }
    }
  }

  /**
   * The first value sets the range of the random initial delay; the second is the retry backoff
   * base.
   */
  private fun getPolicy(): Pair<Duration, Duration> {
    return REFRESH_INTERVAL to BACKOFF_DELAY
  }

  companion object {

    private val REFRESH_INTERVAL: Duration = Duration.ofDays(1)
    private val REPEAT_INTERVAL: Duration = Duration.ofDays(1)
    private val BACKOFF_DELAY: Duration = Duration.ofMinutes(1)
  }
}
