/*
 * Turns each sampled list of activity events into one drive-end belief stamped with the first
 * event's time. If the DdTime read from context.stopFlow.a is within config.duration of that time,
 * scoring is skipped and the belief is Driving. Otherwise the per-event scores are summed, and the
 * sum is compared with two thresholds.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.endactivity

import com.talvario.mobilesdk.zentetra.internal.datasources.activity.inVehicleConfidence
import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.event.DriveEndActivityBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.FlowCollector

internal class MapToDriveEndBeliefCollector(
  private val downstream: FlowCollector<DriveEndActivityBeliefEvent>,
  private val context: DriveEndActivityMonitorImpl,
) : FlowCollector<List<ActivityEvent>> {

	override suspend fun emit(value: List<ActivityEvent>) {
		fun unscored(reason: String): DriveEndActivityBelief =
			DriveEndActivityBelief.Driving.also { context.logger.info("unscored ($reason)") }
		val lastMovementEvent: DdTime? = context.stopFlow.a.value
		// An empty list yields no belief, so nothing is emitted downstream.
		value.firstOrNull()
			?.run {
				DriveEndActivityBeliefEvent(
					time,
					when {
						lastMovementEvent != null && time.durationSince(lastMovementEvent) < context.config.duration ->
							unscored("recentVehicleSpeed")

						else -> {
							// Events with no probable activity are skipped. Example: an in-vehicle
							// confidence of 10 and a bias of 5 give 85. A type 3 activity at
							// confidence 80, with zStill 60 and wStillU 0.5, adds 10, so the event
							// scores 95.
							value.mapNotNull {
								it.payload.probableActivities2.firstOrNull()?.run {
									val nonVehConf = 100 - (it.payload.probableActivities2.inVehicleConfidence()) - context.config.bias
									// weight the top activity's confidence by its type; other types add nothing
									val weightedScore = when (type) {
										3 -> {
											if (confidence >= context.config.zStill) {
												context.config.wStillU * (confidence - context.config.zStill)
											} else {
												context.config.wStillD * (context.config.zStill - confidence)
											}
										}

										2 -> context.config.wOnFoot * confidence
										1 -> context.config.wOnBicycle * confidence
										5 -> context.config.wTilting * confidence
										4 -> context.config.wUnknown * confidence
										else -> 0f
									}
									nonVehConf + weightedScore
								}
							}.sum()
								.run {
									context.logger.info("scored", mapOf("score" to toString()))
									// NotDriving is checked first, so a sum at or above both
									// thresholds is NotDriving.
									when {
										this >= context.config.notDrivingThreshold -> DriveEndActivityBelief.NotDriving
										this >= context.config.ambiguousThreshold -> DriveEndActivityBelief.Ambiguous
										else -> DriveEndActivityBelief.Driving
									}
								}
						}
					}
				)
			}
			?.let { downstream.emit(it) }
	}
}
