package app.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import drareria.DrareRiaIdProvider
import drareria.SessionInfo
import kotlin.coroutines.EmptyCoroutineContext

/**
 * [SensorSettings] backed by the latest [SessionInfo] emitted by [DrareRiaIdProvider].
 */
public class InstallIdProvider(
    private val idProvider: DrareRiaIdProvider,
    scope: CoroutineScope,
) : ActivitySource {
    /**
     * Collection starts in scope at construction. The value stays null until the first SessionInfo
     * arrives.
     */
    private val installIdFlow = idProvider.getSessionInfoFlow()
        .stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * False until the first SessionInfo has been emitted.
     */
    override fun isEnabled(): Boolean {
        return getMode() != null
    }


    override fun getMode(): SessionInfo? {
        return installIdFlow.value
    }

    /**
     * Returns the latest session's deviceId, or null before any emission.
     */
    override fun getKey(): String? {
        return getMode()?.deviceId
    }

    override fun getValue(): String? {
        return getMode()?.driverId
    }

    /**
     * Unlike the other getters, this blocks the calling thread until a session exists or is
     * created. If interrupted, it logs and returns an empty string.
     */
    override fun getDescription(): String {
        return try {
            runBlocking(EmptyCoroutineContext) { idProvider.getInstallId() }
        } catch (ex: InterruptedException) {
            val tag = InstallIdProvider::class.java.simpleName
            CompositeLogger.logInfo(
                tag,
                "Getting installId was interrupted",
                mapOf<String, String>(),
                ex,
            )
            ""
        }
    }

}
