/*
 * Exposes trip data from the telematics SDK as coroutine flows. Drive lookups and transport-mode
 * changes are passed straight to the trips API, while trip lists and label changes come from
 * TripManager callbacks pushed into replay-one shared flows. When the SDK status flow turns true
 * for an authenticated user, the init block loads the trip list into tripsFlow. refreshTrips
 * forces a trip-list pull and, after a 2xx reply, reloads trips and then pulls labels. Calls that
 * throw BusNotRegisteredException are logged, not rethrown.
 */
package com.talvario.cmtfoundation.internal.trips

import app.dispatch2.DispatcherProvider2 as DispatcherProvider
import app.drive.Drive
import app.trip.model.Trip
import app.trips.TripRepository
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.sdk.TripManager
import com.talvario.sdk.UserManager
import com.talvario.sdk.types.BusNotRegisteredException
import com.talvario.sdk.types.Delay
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import response.Result2 as Result
import telematics.TelematicsSdk

class TripsProviderImpl(val tripManager: TripManager,
    val cmtTripsApi: CmtTripsApiImpl,
    val dispatchers: DispatcherProvider,
    val sdkManager: TelematicsSdk,
    val userManager: UserManager,
    val cmtLogger: CmtLogger,
) : TripRepository {

    /**
     * A replay of one lets a collector that subscribes after a load still receive the latest list.
     */
    private val tripsFlow: MutableSharedFlow<List<Trip>> = MutableSharedFlow(1)

    /**
     * Carries the driveId passed to the last label refresh, which may be null, and replays it to
     * new collectors.
     */
    private val tripLabelChanges = MutableSharedFlow<String?>(1)

    init {
        // No reference to this scope is kept, so this collection cannot be cancelled from this
        // class.
        CoroutineScope(dispatchers.unconfinedDispatcher)
            .launch {
                // distinctUntilChanged drops repeated statuses, so true, true, false, true
                // triggers two loads. A status of false never loads.
                sdkManager.getStatusFlow().distinctUntilChanged().collectLatest {
                    if (it && userManager.isAuthenticated()) {
                        loadTrips()
                    }
                }
            }
    }

    override suspend fun getDrive(driveId: String): Flow<Result<Drive, SdkServerResponse>> =
        cmtTripsApi.getDrive(driveId)

    override suspend fun setTransportationMode(
        driveId: String,
        label: ClassificationLabel,
        isUserSet: Boolean
    ): Flow<Result<Drive, SdkServerResponse>> =
        cmtTripsApi.updateTransportationMode(driveId, label, isUserSet)

    override fun getTrip(driveId: String): Flow<Trip?> {
        // The deferred bridges the callback-based loadTripList to the returned flow. Every
        // collection awaits the same deferred, so the trip is looked up once and re-collecting
        // does not reload it.
        val result = CompletableDeferred<Trip?>()
        CoroutineScope(dispatchers.unconfinedDispatcher).launch {
            try {
                // Completes with the first trip whose driveId matches, or with null when none
                // does.
                tripManager.loadTripList { trips ->
                    result.complete(trips.firstOrNull { it.driveId == driveId })
                }
            } catch (e: BusNotRegisteredException) {
                cmtLogger.e("TripsProviderImpl", "getTrip", e)
                // Completing with null keeps collectors from waiting forever when the bus is not
                // registered.
                result.complete(null)
            }
        }
        return flow {
            emit(result.await())
        }
    }

    override fun getTripLabelChangedFlow(): Flow<String?> {
        return tripLabelChanges.asSharedFlow()
    }

    override fun refreshSdkTripLabels(driveId: String?) {
        runCatchingBusNotRegistered {
            tripManager.pullTripLabels(Delay.FORCED,
                createUpdateListener { tripLabelChanges.tryEmit(driveId) })
        }
    }

    override fun refreshTrips() {
        runCatchingBusNotRegistered {
            tripManager.pullTripList(Delay.FORCED, createUpdateListener {
                // The trip list is reloaded before labels are pulled.
                loadTrips()
                refreshSdkTripLabels()
            })
        }
    }

    private fun loadTrips() {
        runCatchingBusNotRegistered {
            tripManager.loadTripList { tripsFlow.tryEmit(it) }
        }
    }

    // Logs instead of failing when the SDK event bus is not registered yet
    private fun runCatchingBusNotRegistered(block: () -> Unit) {
        try {
            block()
        } catch (e: BusNotRegisteredException) {
            cmtLogger.e("TripsProviderImpl", "runCatchingBusNotRegistered", e)
        }
    }

    /**
     * Each listener holds this provider so its deauthorized and skipped paths can log through
     * cmtLogger.
     */
    private fun createUpdateListener(callback: () -> Unit): TripsUpdateCallback {
        return TripsUpdateCallback(callback, this)
    }

    override fun getCmtTripsFlow(): Flow<List<Trip>> {
        return tripsFlow.asSharedFlow()
    }
}
