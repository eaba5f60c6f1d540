/*
 * Merges GPS requests from many handles into one location subscription and forwards each location
 * it reports as an event. Each handle returned by getConfig stores its latest interval and active
 * flag in a shared state map. run picks the highest-ranked entry and restarts location updates
 * whenever that choice changes. When the map empties, the stop waits for stopDelay, so a matching
 * request arriving within it keeps updates running.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.gps

import convert.toBoolean
import convert.toDuration
import app.diagnostics.ConfigurationSnapshot
import timing.TimeProvider2
import com.talvario.mobilesdk.zentetra.internal.event.EventListener
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlin.time.Duration

class GpsRequesterImpl(val timeProvider: TimeProvider2,

                       val eventSink: EventListener,
                       private val locationManagerWrapper: LocationManagerWrapper,
                       config: ConfigurationSnapshot
                       ) : GpsRequester {

  private val logger = LoggerFactory.createLogger(tag = "DD.GpsRequester")

  /**
   * Each key overrides the default only when its converted value is non-null.
   */
  private val config = with (GpsRequester.GpsRequesterConfig.DEFAULT) {
    GpsRequester.GpsRequesterConfig(
      fusedLocationProviderEnabled = config.values["udd.gps.fusedLocationProviderEnabled"].toBoolean() ?: fusedLocationProviderEnabled,
      stopDelay = config.values["udd.gps.stopDelay"].toDuration() ?: stopDelay,)
  }

  /**
   * Keyed by handle, so a handle holds one request at most and a later addRequest replaces it.
   */
  private val requests = MutableStateFlow<Map<RequestHandleImpl, RequestData>>(emptyMap())

  private val active = MutableStateFlow(false)

  override fun getConfig(): GpsRequester.Stoppable {
    return RequestHandleImpl()
  }

  data class RequestData(
    val interval: Duration,
    val active: Boolean
  ): Comparable<RequestData> {
    /**
     * Active requests rank above inactive ones; otherwise the shorter interval wins, e.g. active
     * 5s beats active 10s, which beats any inactive request.
     */
    override fun compareTo(other: RequestData): Int =
      compareValuesBy(this, other, { it.active }, { -it.interval })
  }

  @OptIn(FlowPreview::class)
  override suspend fun run() {
    // A non-null choice passes at once, but null waits stopDelay and is dropped if a request
    // arrives first.
    requests.map { it.values.maxOrNull() }
      .debounce { if (it != null) Duration.ZERO else config.stopDelay }
      .distinctUntilChanged()
      .collectLatest {
        if (it != null) {
          active.value = it.active
          requestGps(it.interval, it.active)
        } else {
          // The previous requestGps was already cancelled by collectLatest, which ends updates.
          active.value = false
        }
      }
  }

  private suspend fun requestGps(interval: Duration, active: Boolean) {
    val fields = mapOf("interval" to interval.toString(), "active" to active.toString())
    try {
      logger.warn("requestGps", fields)
      locationManagerWrapper.requestLocationUpdates(
        LocationManagerWrapper.LocationConfiguration(
          // location request priority codes for active and non-active requests
          interval, if (active) 100 else 105,
          gpsProviderEnabled = active, passiveProviderEnabled = !active,
          fusedLocationProviderEnabled = config.fusedLocationProviderEnabled
        )
      )
        .collect { eventSink.onEvent(LocationEvent(timeProvider.toDdTime(), it)) }
    } finally {
      // Also runs when collectLatest cancels the collection.
      logger.warn("requestGps done", fields)
    }
  }

  override fun getLocationFlow() = active.asStateFlow()

  inner class RequestHandleImpl: GpsRequester.Stoppable {

    override fun addRequest(duration: Duration, value: Boolean) {
      requests.update {
        it.plus(this@RequestHandleImpl to RequestData(duration, value))
      }
    }

    // Removing the last handle yields null, which starts the delayed stop.
    override fun stop() {
      requests.update {
        val remaining = it.toMutableMap()
        remaining.remove(this@RequestHandleImpl)
        remaining.toMap()
      }
    }
  }
}
