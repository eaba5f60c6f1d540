/*
 * Keeps roadside service types and service requests in local DAOs and syncs them with a remote
 * API. Reads are exposed as DAO flows that are deduplicated with distinctUntilChanged, mapped to
 * public model types and run on the default dispatcher. Each suspend method first pushes the
 * latest session info, then calls the remote API. The refresh methods write what they fetch into
 * the DAOs, which makes the read flows emit again. requestService checks the requested type
 * against the local tables, so a type not stored there is rejected before any remote call.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.error.RoadsideServiceNotAvailableError
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceRequest
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceEntity
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceRequestEntity
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import com.talvario.mobilesdk.util.internal.jsonToMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class RoadsideRepositoryImpl(
    private val roadsideService: CrashAssistApi,
    private val roadsideDao: RoadsideDao,
    private val roadsideForCrashDao: RoadsideForCrashDao,
    private val roadsideServiceRequestDao: RoadsideServiceRequestDao,
    private val idProvider: SessionInfoProvider,
    private val dispatchers: DefaultCoroutineDispatchers
) : RoadsideServiceRepository {

    /**
     * A getter, so each access builds a new flow. Params are stored as a JSON string and parsed
     * back into a map for every emitted request.
     */
    override val requests: Flow<List<RoadsideServiceRequest>>
        get() = roadsideServiceRequestDao.observeAllRequests().distinctUntilChanged()
            .map { requestEntities ->
                requestEntities.map { requestEntity ->
                    RoadsideServiceRequest(
                        requestEntity.requestId,
                        requestEntity.type.toRoadsideServiceType(),
                        requestEntity.crashId,
                        JSONObject(requestEntity.params).jsonToMap()
                    )
                }
            }.flowOn(dispatchers.defaultDispatcher)

    override suspend fun requestService(
        serviceType: RoadsideServiceType,
        crashId: String?,
        optional: Map<String, Any>?
    ) {
        withContext(dispatchers.defaultDispatcher) {
            // Takes only the first session info emission and hands it back to the provider before
            // the remote call, as both refresh methods do too.
            idProvider.updateSessionInfo(idProvider.getSessionInfos().first())

            // Uses one snapshot of the local tables. With a crashId it reads the crash-specific
            // table, otherwise the general one, matching the branch below.
            val availableServices = this@RoadsideRepositoryImpl.availableServices(crashId).first()
            if (!availableServices.contains(serviceType)) {
                throw RoadsideServiceNotAvailableError(serviceType)
            }
            // A null or empty crashId goes to updateService, anything else to
            // submitServiceRequest. Optional values are sent as strings, so 3 becomes "3", and a
            // null map becomes an empty one.
            if (crashId.isNullOrEmpty()) {
                roadsideService.updateService(serviceType.name, optional.orEmpty().mapValues { it.value.toString() })
            } else {
                roadsideService.submitServiceRequest(serviceType.name, crashId, optional.orEmpty().mapValues { it.value.toString() })
            }
        }
    }

    override fun availableServices(crashId: String?): Flow<List<RoadsideServiceType>> {
        // An empty crashId is treated like null, the same rule requestService uses to pick its
        // branch.
        val flow = if (!crashId.isNullOrEmpty()) {
            roadsideForCrashDao.getAvailableServices(crashId).distinctUntilChanged()
                .map { it.map { service -> service.type.toRoadsideServiceType() } }
        } else {
            roadsideDao.getAllServices().distinctUntilChanged()
                .map { it.map { service -> service.type.toRoadsideServiceType() } }
        }

        return flow.flowOn(dispatchers.defaultDispatcher)
    }

    override suspend fun refreshAvailableServices() {
        withContext(dispatchers.defaultDispatcher) {
            idProvider.updateSessionInfo(idProvider.getSessionInfos().first())

            val remoteServices = roadsideService.getServices().services
            // Only entries whose status is exactly "available" are kept, each passed 0L as its id.
            // If any type fails to map, checkNotNull throws IllegalStateException before the
            // upsert, so nothing from that fetch is stored.
            roadsideDao.upsertServices(remoteServices.filter { it.status == "available" }
                .map { roadsideService ->
                    RoadsideServiceEntity(
                        0L,
                        type = checkNotNull(roadsideService.type.toRoadsideService()) {
                            "Unexpected request type: ${roadsideService.type}"
                        }
                    )
                })
        }
    }

    override suspend fun refreshRequests() {
        withContext(dispatchers.defaultDispatcher) {
            idProvider.updateSessionInfo(idProvider.getSessionInfos().first())

            val remoteRequests = roadsideService.getServiceRequests().requests
            // As with services, one unmappable type throws before the insert, so none of the
            // fetched requests are stored. Params pass through JSONObject to be stored as a JSON
            // string.
            roadsideServiceRequestDao.insertAllRequests(remoteRequests.map { requestModel ->
                RoadsideServiceRequestEntity(
                    requestId = requestModel.id,
                    type = checkNotNull(requestModel.type.toRoadsideService()) {
                        "Unexpected request type: ${requestModel.type}"
                    },
                    crashId = requestModel.crashId,
                    params = JSONObject(requestModel.params).toString()
                )
            })
        }
    }
}
