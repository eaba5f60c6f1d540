/*
 * Keeps a set of active reasons for wanting impact detection and, while run() is collecting,
 * attaches the duplicate and engine event listeners to the filter engine when the set becomes
 * non-empty and detaches them when it empties. Callers add and remove reasons with
 * requestImpactDetection and endImpactRequest, from any thread. Because the state flow holds its
 * current value, reasons requested before run() starts still take effect once it does. However
 * run() ends, it clears the listeners and the manager in its finally block.
 */
package com.talvario.sdk.internal.coordinate

import javax.inject.Provider
import com.talvario.FilterEngine.DuplicateListener
import com.talvario.FilterEngine.EngineEventListener
import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.ImpactManagerAccessor
import com.talvario.sdk.internal.engine.FilterEngineInterface
import com.talvario.sdk.internal.types.FilterEngineException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ImpactCoordinatorImpl(
    filterEngineInterface: Provider<FilterEngineInterface>,
    private val duplicateListener: DuplicateListener,
    private val engineEventListener: EngineEventListener,
    private val impactManagerAccessor: ImpactManagerAccessor,
) : ImpactCoordinator {

    /**
     * The provider's get() is deferred until listeners are first set or cleared, then reused.
     */
    private val filterEngine by lazy { filterEngineInterface.get() }

    /**
     * Being a set, repeated requests for one reason count once, and ending one reason leaves
     * detection on while others remain: {Moving, Driving} minus Moving gives {Driving}, still
     * non-empty.
     */
    private val impactReasons = MutableStateFlow<Set<ImpactDetectionReason>>(emptySet())

    override fun requestImpactDetection(reason: ImpactDetectionReason) {
        // update retries its lambda until its compare-and-set succeeds, so concurrent calls do not
        // lose each other's changes.
        impactReasons.update { reasons ->
            reasons + reason
        }
    }

    override fun endImpactRequest(reason: ImpactDetectionReason) {
        impactReasons.update { reasons ->
            reasons - reason
        }
    }

    override suspend fun run() {
        LogFacade.error(TAG, "Running")
        try {
            impactReasons
                // skip the initial empty state so listeners are not cleared before ever being set
                .dropWhile {
                    it.isEmpty()
                }
                .onEach { requests ->
                    LogFacade.error(
                        TAG,
                        "Requests changed",
                        mapOf("requests" to requests.joinToString { it.pretty }),
                    )
                }
                .map {
                    // Reduced to a boolean so that, with distinctUntilChanged, only on/off
                    // transitions reach the collector.
                    it.isNotEmpty()
                }
                .distinctUntilChanged()
                .onEach { state ->
                    LogFacade.error(TAG, "Changing impact detection state", mapOf("state" to state.toString()))
                }
                .collectLatest {
                    if (it) {
                        registerListeners()
                    } else {
                        unregisterListeners()
                    }
                }
        } catch (e: Throwable) {
            LogFacade.debug(TAG, "Error during run", throwable = e)
            // Rethrown so cancellation and engine failures still reach run()'s caller.
            throw e
        } finally {
            LogFacade.debug(TAG, "Run ended")
            // NonCancellable lets the cleanup finish even when run() ends through cancellation.
            withContext(NonCancellable) {
                unregisterListeners()
            }
        }
    }

    private fun registerListeners() {
        // The manager is brought up before listeners are set, mirroring unregisterListeners.
        impactManagerAccessor.initializeManager()
        try {
            val engine = filterEngine
            engine.setListeners(
                duplicateListener,
                engineEventListener,
            )
            LogFacade.error(TAG, "Filter Engine event listener registered")
        } catch (thr: Throwable) {
            LogFacade.debug(TAG, "exception thrown when trying to set listeners in filterengine", throwable = thr)
            // Any failure becomes a FilterEngineException, which ends the collection and thus
            // run().
            throw FilterEngineException(Exception(thr))
        }
    }

    private fun unregisterListeners() {
        try {
            filterEngine.setListeners(null, null)
            LogFacade.error(TAG, "Filter Engine event listener cleared")
        } catch (thr: Throwable) {
            LogFacade.debug(TAG, "exception thrown when trying to clear listeners from filterengine", throwable = thr)
            throw FilterEngineException(Exception(thr))
        }
        // Reached only after the engine's listeners were cleared without error.
        impactManagerAccessor.clearManager()
    }

    private companion object {
        const val TAG = "ImpactCoordinator"
    }
}
