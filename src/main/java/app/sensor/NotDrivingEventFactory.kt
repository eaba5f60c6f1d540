/*
 * Produces a ConfiguredState with fixed name, settings and flags; only its screen set varies,
 * following the "b_infraction_enabled" flag in the current configuration snapshot.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.DiscardBaseDataLambda

class NotDrivingEventFactory(
    private val sdkConfiguration: SnapshotProvider
) : ChannelFactory {

    override fun create(params: StateConfigParams): ConfiguredState {
        // A missing flag (null) counts as false, so screens stay empty unless the flag is
        // explicitly true.
        val feature = getBooleanFlag(
            "b_infraction_enabled",
            sdkConfiguration.snapshotFlow.value
        ) ?: false

        val screens = if (feature) {
            setOf(
                ScreenConfiguration(false, 0)
            )
        } else {
            emptySet()
        }

        return ConfiguredState(
            "ONE_CMT_NOT_DRIVING",
            screens,
            setOf(DefaultSettings2),
            params,
            false,
            false,
            false,
            DiscardBaseDataLambda
        )
    }
}
