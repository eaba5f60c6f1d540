/*
 * Starts and stops two Bluetooth scan pipelines, one for tags and one for svr, as live state
 * changes. run launches two coroutines in the global scope. Each one combines authentication
 * state, the linkingTag flag and the tag connection state into one boolean; the tag pipeline also
 * checks the active zenteTra setting. Only changes of that boolean reach startStopTagScan or
 * startStopSvrScan. Those switch the connection utility, work scheduler, reactive planter and tag
 * handlers on or off, and on start they emit onto scanStartEvents, which subscribeToScanStartEvent
 * passes on to Rx observers.
 */
package com.talvario.sdk

import io.reactivex.Observer
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.bluetooth.BtScanVersion
import com.talvario.sdk.btpersistentscan.BtReactivePlanter
import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.activeZenteTra
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.internal.tag.TagConnectionFlow
import com.talvario.sdk.internal.types.BtScanRestart
import com.talvario.sdk.types.ZenteTraType
import com.talvario.sdk.util.Dispatchers
import com.talvario.sdk.util.OneCmtErrorConverter
import com.talvario.sdk.util.TagUtils
import com.talvario.sdk.util.defaultPolicy
import com.talvario.sdk.util.observe
import com.talvario.sdk.util.withErrorConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class BtScan8Bootstrapper(
    private val workScheduler: BtScan8WorkScheduler,
    private val connectionUtility: BtScan8ConnectionUtility,
    private val reactivePlanter: BtReactivePlanter,
    internal val tagConnectionFlow: TagConnectionFlow,
    internal val authenticationManager: AuthenticationManager,
    internal val coreEnv: CoreEnv,
    private val tagEnv: TagEnv,
    internal val internalConfig: InternalConfiguration,
    @GlobalScope private val scope: CoroutineScope,
    private val errorConverter: OneCmtErrorConverter,
    private val dispatchers: Dispatchers,
    internal val sdkConfiguration: SdkConfiguration,
) : BtScanBootstrapper {

    /**
     * Written only at the end of startStopTagScan, so isTagScanning reads true only once every tag
     * start step has returned.
     */
    private var tagScanning: Boolean = false;

    // buffered so that tryEmit reaches active subscribers
    private val scanStartEvents = MutableSharedFlow<BtScanVersion>(extraBufferCapacity = 1)
    /**
     * A StateFlow, so combine gets its current value at once; while it is true, both pipelines'
     * conditions are false and both scans stop.
     */
    internal val linkingTag = MutableStateFlow(false)


    /**
     * Built from coreEnv and tagEnv on the first read of the matching getter, then reused.
     */
    private val tagRegistrarLazy = lazy { BtScan8TagRegistrar.create(coreEnv, tagEnv) }

    private val svrRegistrarLazy = lazy { BtScan8SvrRegistrar.create(coreEnv, tagEnv) }

    private fun resolveTagRegistrar() = tagRegistrarLazy.value

    private fun resolveSvrRegistrar() = svrRegistrarLazy.value

    override val tagRegistrar: BtScanRegistrar
        @Synchronized get() = resolveTagRegistrar()

    override val svrRegistrar: BtScanRegistrar
        @Synchronized get() = resolveSvrRegistrar()

    /**
     * These interface hooks do nothing here; scanning follows only the flows set up in run.
     */
    override fun restartIfElapsed(trigger: BtScanRestart) = Unit

    override fun restart(trigger: BtScanRestart) = Unit

    override fun fail() = Unit

    override fun ping() = Unit

    override fun toggle(trigger: String, timeout: Long) = Unit

    override val isTagScanning get() = tagScanning

    override fun beginLinkingTag() {
        linkingTag.value = true
    }

    override fun finishLinkingTag() {
        linkingTag.value = false
    }

    /**
     * The observer is wrapped with the error converter. The flow has no replay, so it only gets
     * events emitted after it subscribes.
     */
    override fun subscribeToScanStartEvent(observer: Observer<BtScanVersion>) {
        observe(
            scope,
            observer.withErrorConverter(errorConverter),
            dispatchers,
            defaultPolicy(),
            scanStartEvents
        )
    }


    /**
     * Each call launches two more collectors, so a second call would drive every start and stop
     * twice.
     */
    override fun run() {
        // tag scanning
        scope.launch {
            withContext(dispatchers.default) {
                val tagScan = tagConnectionFlow.state
                    .map {
                        // With the setting on, any state except CONNECTING maps to true, so
                        // scanning goes on while connected. With it off, only DISCONNECTED maps to
                        // true.
                        if (internalConfig.isBtScanWhileConnectedEnabled())
                            it != TagConnectionState.CONNECTING // > listen during connected periods, unlinked, and linking
                        else
                            it == TagConnectionState.DISCONNECTED
                    }

                // Only TAG and EXTERNAL_WITH_TAG let the tag scan run. Example: logged in,
                // zenteTra TAG, not linking and DISCONNECTED gives true; switching to any other
                // zenteTra gives false and stops the scan.
                val zenteTra = sdkConfiguration
                    .effectiveConfig
                    .map {
                        it.activeZenteTra
                    }

                // emits true when scan should start|continue and false when scan should stop
                combine(
                    authenticationManager.state,
                    linkingTag,
                    tagScan,
                    zenteTra
                ) { authState,
                    linkingTag,
                    tagScan,
                    zenteTra ->

                    authState is AuthenticationState.LoggedIn &&
                        (zenteTra == ZenteTraType.TAG || zenteTra == ZenteTraType.EXTERNAL_WITH_TAG) &&
                        !linkingTag &&
                        tagScan
                }
                    .distinctUntilChanged() // there is a potential case where auth state can produce same triple(loggedIn, false, true), distinctUntilChanged filters that out
                    .collectLatest {
                        // collectLatest cancels a running startStopTagScan at its next suspension
                        // point when a newer value arrives, so a start can be cut short by a stop.
                        startStopTagScan(it)
                    }
            }
        }

        // listen to svr
        scope.launch {
            withContext(dispatchers.default) {
                // Unlike the tag pipeline, this ignores the scan-while-connected setting and maps
                // every state except CONNECTING to true.
                val tagScan = tagConnectionFlow.state
                    .map { it != TagConnectionState.CONNECTING } // > listen during connected periods, never connected or linking

                // emits true when scan should start|continue and false when scan should stop
                combine(
                    authenticationManager.state,
                    linkingTag,
                    tagScan
                ) { authState,
                    linkingTag,
                    tagScan ->

                    authState is AuthenticationState.LoggedIn &&
                        coreEnv.configuration.isSvrEnabled &&
                        TagUtils.canBtScan(coreEnv.context) &&
                        tagScan &&
                        !linkingTag
                }
                    .distinctUntilChanged() // there is a potential case where auth state can produce same triple(loggedIn, false, true), distinctUntilChanged filters that out
                    .collectLatest {
                        // isSvrEnabled and canBtScan are not flows, so they are only read again
                        // when auth, linkingTag or the connection state emits.
                        startStopSvrScan(it)
                    }
            }
        }
    }

    /**
     * The stop path runs roughly the reverse of the start path: the handler and listener are
     * stopped first, then the scheduled work, then the scan itself.
     */
    private suspend fun startStopSvrScan(start: Boolean) {
        val type = BtScanType.SVR

        if (!start) {
            CLog.i(TAG, "Svr scanner work cancel")
            tagEnv.svrTagHandler.stop()
            reactivePlanter.stopListening(type)
            workScheduler.cancelScannerWork(type)
            connectionUtility.stopScan(type)
        } else {
            CLog.i(TAG, "Svr scanner work schedule started")
            connectionUtility.startScan(type)
            workScheduler.scheduleScannerWork(type)
            // tryEmit does not suspend; with one extra buffer slot it only drops the event if an
            // earlier one is still waiting for a slow subscriber.
            scanStartEvents.tryEmit(BtScanVersion.MOCK)
            reactivePlanter.startListening(type)
        }
    }

    /**
     * The tag controller is enabled right after the scan starts and disabled right after scheduled
     * work is cancelled.
     */
    private suspend fun startStopTagScan(start: Boolean) {
        val type = BtScanType.TAG

        if (!start) {
            CLog.i(TAG, "Tag scanner work cancel")
            reactivePlanter.stopListening(type)
            workScheduler.cancelScannerWork(type)
            tagEnv.tagController.setScanEnabled(false)
            connectionUtility.stopScan(type)
            tagScanning = false
        } else {
            CLog.i(TAG, "Tag scanner work schedule started")
            connectionUtility.startScan(type)
            tagEnv.tagController.setScanEnabled(true)
            workScheduler.scheduleScannerWork(type)
            scanStartEvents.tryEmit(BtScanVersion.MOCK)
            reactivePlanter.startListening(type)
            tagScanning = true
        }
    }

    private companion object {
        /**
         * Used as the log tag for every CLog call in this class.
         */
        const val TAG = "BtScan8Bootstrapper"
    }
}
