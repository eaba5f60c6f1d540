package com.talvario.sdk.internal.battery;

import com.talvario.sdk.tuple.BatteryTuple;

/**
 * The phone's battery as the recording rules see it: low or not, drain rate, whether a drive may
 * be recorded, and the current reading.
 */
public interface BatteryMonitorInterface {
    boolean isPhoneBatteryLow();

    void discardBatteryPoint();

    double getBatteryDrainRate();

    void inTripBatteryCheck();

    boolean isBatteryOkToRecordDrive();

    BatteryTuple read();

    boolean isBatteryOkToRecordDrive(boolean updateOnly);
}
