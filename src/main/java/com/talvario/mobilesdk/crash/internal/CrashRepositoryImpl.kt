/*
 * Keeps a local crash store in step with the remote accidents service and exposes it as flows.
 * refresh fetches the accident list and maps each accident to a crash entity. It writes the
 * crashes first, then writes the available roadside services keyed by crash id. Both observe flows
 * re-emit whenever the DAO's rows change, skip identical consecutive lists and do their mapping on
 * the IO dispatcher. getCrash reads a single stored crash directly.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.api.crashmanagement.model.EscalationState
import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import com.talvario.mobilesdk.crash.internal.database.model.CrashEntity
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceForCrashEntity
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.CoroutineDispatchers
import com.talvario.mobilesdk.util.internal.jsonToMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.time.Instant
import java.time.ZoneOffset.UTC
import java.util.UUID

internal class CrashRepositoryImpl(
    private val crashAssistService: CrashAssistAccidentsApi,
    private val crashDao: CrashDao,
    private val roadsideForCrashDao: RoadsideForCrashDao,
    private val idProvider: SessionInfoProvider,
    private val dispatchers: CoroutineDispatchers,
) : CrashRepository {
    /**
     * Emits the DAO's pending-crash rows converted to internal models, without the public mapping
     * or sorting that crashes applies.
     */
    override fun observeInternalCrashes(): Flow<List<InternalCrash>> {
        return crashDao.observePendingCrashes()
            .distinctUntilChanged()
            .map { it.map(CrashEntity::toCrashModel) }
            .flowOn(dispatchers.ioDispatcher)
    }

    /**
     * A getter, so each access builds a new flow; every emission becomes a list of public Crash
     * values sorted newest first by time.
     */
    override val crashes: Flow<List<Crash>> get() {
        return crashDao.observeCrashes()
            .distinctUntilChanged()
            .map { list ->
                list.map {
                    Crash(
                        id = it.crashId,
                        confirm = it.confirmed.toCrashConfirmation(),
                        escalationState = when (it.stage) {
                            CrashStage.TRIAGE -> EscalationState.TRIAGE
                            CrashStage.SERVICES -> EscalationState.SERVICES
                            CrashStage.CLOSED -> EscalationState.CLOSED
                            CrashStage.PROCESSING -> EscalationState.PROCESSING
                            CrashStage.EMS_PENDING -> EscalationState.EMS_PENDING
                        },
                        position = it.latLng?.let { latLng -> LatLng(latLng.latitude, latLng.longitude) },
                        time = it.time,
                        confirmationEndTime = it.confirmationEndTime,
                        extraFields = JSONObject(it.extraFields).jsonToMap(),
                    )
                }.sortedByDescending { it.time }
            }
            .flowOn(dispatchers.ioDispatcher)
    }

    override suspend fun refresh() {
        return withContext(dispatchers.ioDispatcher) {
            // Reads the first session info the provider emits and hands it back to
            // updateSessionInfo before the accidents request is made.
            val session = idProvider.getSessionInfos().first()
            idProvider.updateSessionInfo(session)

            // Each refresh sends a fresh random request id.
            val requestId = UUID.randomUUID().toString()
            val response = crashAssistService.getAccidents(requestId)
            val crashes = response.accidents.map {
                CrashEntity(
                    crashId = it.crashNotificationId,
                    confirmed = when (it.userVerified) {
                        null -> TriageStatus.UNSET
                        true -> TriageStatus.CONFIRMED
                        false -> TriageStatus.DISCONFIRMED
                    },
                    latLng = it.location?.let { LatLngEntity(it.lat, it.lng) },
                    stage = EnumByCodeHolderAlt.byCodeLookup(it.escalationState)
                        ?: throw IllegalStateException("Unexpected crash confirmation ${it.escalationState}"),
                    time = Instant.ofEpochSecond(it.predictionTime.toLong()).atZone(UTC),
                    confirmationEndTime = it.pushExpiresAt?.let {
                        Instant.ofEpochSecond(
                            it.toLong()
                        ).atZone(UTC)
                    },
                    correlationId = null,
                    accidentStateUpdatedAt = Instant.ofEpochSecond(it.accidentStateUpdatedAt.toLong()).atZone(UTC),
                    extraFields = it.extras?.toString() ?: "{}"
                )
            }
            // Crashes are stored before services, so a failure while mapping services leaves the
            // new crashes saved without their services.
            crashDao.updateAll(crashes)

            // Accidents with no services list add nothing, and only services whose status is
            // "available" are kept. An unknown service type throws.
            val services = response.accidents.mapNotNull {
                it.services?.filter { s -> s.status == "available" }?.map { service ->
                    RoadsideServiceForCrashEntity(
                        0,
                        helpTypeLookup(service.type) ?: throw IllegalStateException("Unexpected request type: ${service.type}"),
                        it.crashNotificationId
                    )
                }
            }.flatten()
            roadsideForCrashDao.insertServices(services)
        }
    }

    override suspend fun getCrash(crashId: String): InternalCrash? {
        // Returns null when no stored crash has this id.
        return crashDao.findCrash(crashId)?.let(CrashEntity::toCrashModel)
    }
}
