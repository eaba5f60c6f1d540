package app.sensor;

/**
 * Holds nine sensor flows. Each is assigned once in the constructor and never reassigned.
 */
public final class SensorFlowHolder {
    public final D9.g_2 accelerometerFlow;
    public final D9.g_2 gravityFlow;
    public final D9.g_2 activityFlow;
    public final D9.g_2 userAccelerationFlow;
    public final D9.g_2 pressureFlow;
    public final D9.g_2 locationFlow;
    public final D9.g_2 heartbeatFlow;
    public final D9.g_2 wifiFlow;
    public final D9.g_2 collectOnlyFlow;

    /**
     * activityFlow is declared as D9.a_2 but stored in a D9.g_2 field. This compiles only while
     * D9.a_2 stays assignable to D9.g_2.
     */
    public SensorFlowHolder(D9.g_2 accelerometerFlow, D9.g_2 gravityFlow, D9.a_2 activityFlow, D9.g_2 userAccelerationFlow, D9.g_2 pressureFlow, D9.g_2 locationFlow, D9.g_2 heartbeatFlow, D9.g_2 wifiFlow, D9.g_2 collectOnlyFlow) {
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
