package app.sensor;

import app.imu.ImuQueue;

public final class SessionFactory6 implements DetectorFactory2 {

    // The passed queue is not kept; every detector gets a fresh one.
    public SessionFactory6(ImuQueue imuQueue) {
    }

    /**
     * Each call builds its own ImuQueue(0), so two detectors never share a queue.
     */
    @Override
    public final RecordingPhoneWrapper createDetector(PhoneWrapper phoneWrapper, RecorderSink recorderSink) {
        ImuQueue imuQueue = new ImuQueue(0);
        return new RecordingPhoneWrapper(phoneWrapper, recorderSink, imuQueue);
    }
}
