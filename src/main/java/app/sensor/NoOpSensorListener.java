/*
 * A SensorDataSink that records nothing: every method ignores its arguments and returns at once
 * without suspending, so callers resume immediately. isRecording answers false, and every other
 * method returns Unit whatever data, sensor set, log level or enabled flag is passed. No argument
 * is dereferenced, so null inputs pass through without error.
 */
package app.sensor;

import com.talvario.sdk.sensorflowinterface.SensorFlowLogLevel;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GyroscopeData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.MagnetometerData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.QuaternionData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData;
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.LocationTuple;

import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoOpSensorListener implements SensorDataSink {
    /**
     * Returns Boolean.FALSE directly rather than the suspension marker, so a caller asking whether
     * recording is active always gets false, with no state behind it.
     */
    @Override
    public final Object isRecording(Continuation continuation) {
        return Boolean.FALSE;
    }

    /**
     * Each record method drops its tuple without buffering, so data sent here is lost rather than
     * deferred.
     */
    @Override
    public final Object recordAccelerometer(AccelerometerData tuple, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object recordGyroscope(GyroscopeData tuple, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object recordLocation(LocationTuple tuple, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object recordMagnetometer(MagnetometerData tuple, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object recordMetadata(Map map, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object recordPressure(PressureData tuple, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object recordQuaternion(QuaternionData tuple, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object recordUserAcceleration(UserAccelerationData tuple, Continuation continuation) {
        return Unit.INSTANCE;
    }

    /**
     * Configuration calls are accepted and discarded too, so later isRecording or record calls
     * behave the same whatever was set.
     */
    @Override
    public final Object setActiveSensors(Set sensorTypes, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object setLogLevel(SensorFlowLogLevel logLevel, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Object setSensorEnabled(int sensorType, boolean enabledState, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
