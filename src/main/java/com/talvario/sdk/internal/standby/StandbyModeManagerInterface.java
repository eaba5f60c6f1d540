package com.talvario.sdk.internal.standby;

/**
 * Standby (recording paused by the user for a number of minutes): enter, leave, and the alarm
 * that ends it.
 */
public interface StandbyModeManagerInterface {
    void clearMissedAlarms();

    void deregisterDevice();

    long getStandbyEndTime();

    boolean isInStandby();

    void recordExit();

    void setStandbyMinutes(int minutes);
}
