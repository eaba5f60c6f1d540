/*
 * Bundles nine monitors into one GlobalMonitors value and exposes each one through a read-only
 * property.
 */
package app.zentetra.wiring

import com.talvario.mobilesdk.zentetra.internal.monitors.activity.ActivityMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.location.LocationMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.onfoot.OnFootMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.startactivity.DriveStartActivityMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.stepcount.StepCountMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.stepdetect.StepDetectMonitor

/**
 * The class's own code only stores the references passed in and creates none of them. The
 * activity, aggregate car connection and coarse speed monitors have the types built by the
 * providers in this package, and the other six must be supplied by whatever constructs this
 * holder.
 */
class ZenteTraMonitors(
    val speedMonitor: SpeedMonitor,
    val coarseSpeedMonitor: CoarseSpeedMonitor,
    val driveStartActivityMonitor: DriveStartActivityMonitor,
    val aggregateCarConnectionMonitor: AggregateCarConnectionMonitor,
    val onFootMonitor: OnFootMonitor,
    val stepCountMonitor: StepCountMonitor,
    val stepDetectMonitor: StepDetectMonitor,
    val locationMonitor: LocationMonitor,
    val activityMonitor: ActivityMonitor,
) : GlobalMonitors
