package com.talvario.mobilesdk.crash.internal

/**
 * Refreshes the crash settings from the repository.
 */
internal class CrashSettingsRefresher(
    private val crashSettingsRepository: CrashSettingsRepositoryImpl,

) : CrashStartup2 {
    /**
     * Each startup run performs exactly one repository refresh.
     */
    override suspend fun run() {
        crashSettingsRepository.refresh()
    }
}
