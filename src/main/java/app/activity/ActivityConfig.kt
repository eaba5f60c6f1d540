package app.activity

import kotlinx.coroutines.flow.Flow

/** Whether the app is in the foreground, as the process lifecycle reports it. */
interface ActivityConfig {
    fun observeForegroundState(): Flow<Boolean>
}
