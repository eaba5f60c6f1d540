/*
 * Holds nine Dagger providers, one per sensor flow; each is assigned once in the constructor and
 * exposed as a public final field for callers to obtain flows from.
 */
package app.sensor;

import dagger.internal.Provider;
import dagger.internal.Factory;

public final class SensorFlowHolder {
    /**
     * Fields are assigned in constructor parameter order; swapping two Provider arguments still
     * compiles but wires the wrong flow, since all share the raw Provider type.
     */
    public final Provider accelerometerFlow;
    public final Provider gravityFlow;
    public final Provider activityFlow;
    public final Provider userAccelerationFlow;
    public final Provider pressureFlow;
    public final Provider locationFlow;
    public final Provider heartbeatFlow;
    public final Provider wifiFlow;
    public final Provider collectOnlyFlow;

    /**
     * activityFlow is declared as Factory but stored in a Provider field. This compiles only while
     * Factory stays assignable to Provider.
     */
    public SensorFlowHolder(Provider accelerometerFlow, Provider gravityFlow, Factory activityFlow, Provider userAccelerationFlow, Provider pressureFlow, Provider locationFlow, Provider heartbeatFlow, Provider wifiFlow, Provider collectOnlyFlow) {
        this.accelerometerFlow = accelerometerFlow;
        this.gravityFlow = gravityFlow;
        this.activityFlow = activityFlow;
        this.userAccelerationFlow = userAccelerationFlow;
        this.pressureFlow = pressureFlow;
        this.locationFlow = locationFlow;
        this.heartbeatFlow = heartbeatFlow;
        this.wifiFlow = wifiFlow;
        this.collectOnlyFlow = collectOnlyFlow;
    }
}
