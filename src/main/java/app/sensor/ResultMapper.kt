/*
 * Declares two conversions: network config to refreshable, and availability monitor to state
 * source.
 */
package app.sensor

interface ResultMapper {
    fun mapRequest(request: NetworkConfig): Refreshable
    fun mapResponse(response: PlayServicesAvailabilityMonitor): PlayServicesStateSource
}
