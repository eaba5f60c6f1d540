/*
 * Links the crash settings API to the local polling configuration table. refresh fetches mobile
 * settings, converts each configuration from seconds to milliseconds and upserts the rows, while
 * observeConfiguration streams the stored row for one state.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.model.CrashPollingConfigurationEntity
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import java.util.concurrent.TimeUnit

internal class CrashPollingConfigurationRepositoryImpl(
    private val crashPollingDao: CrashPollingConfigurationDao,
    private val crashSettingsService: CrashSettingsApi,
    private val dispatchers: DefaultCoroutineDispatchers,
) : CrashPollingConfigurationRepository {

    /**
     * distinctUntilChanged drops emissions where this state's row equals the previous one, which
     * happens when other rows change. flowOn runs the query on the default dispatcher.
     */
    override fun observeConfiguration(state: String): Flow<CrashPollingConfigurationEntity?> {
        return crashPollingDao.observeByKey(state)
            .distinctUntilChanged()
            .flowOn(dispatchers.defaultDispatcher)
    }

    /**
     * Rows are only upserted, so states the server stops sending keep their old rows. A failed
     * fetch throws before anything is written.
     */
    override suspend fun refresh() {
        val items = crashSettingsService
            .getMobileSettings()
            .crashPollingConfigurations
            .map {
                CrashPollingConfigurationEntity(
                    intervalInMillis = TimeUnit.SECONDS.toMillis(it.interval),
                    maxTimeInMillis = TimeUnit.SECONDS.toMillis(it.max),
                    state = it.state,
                )
            }

        crashPollingDao.upsertAll(items)
    }
}
