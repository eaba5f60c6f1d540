package app.sensor;

import app.di2.DataConverter;

public final class RecordingPhoneWrapperFactory implements PhoneSpyFactory {

    // The passed converter is not kept; every detector gets a fresh one.
    public RecordingPhoneWrapperFactory(DataConverter imuQueue) {
    }

    /**
     * Each call builds its own DataConverter(0), so two detectors never share one.
     */
    @Override
    public final RecordingPhoneWrapper createDetector(StepCounter phoneWrapper, PayloadSink recorderSink) {
        DataConverter imuQueue = new DataConverter(0);
        return new RecordingPhoneWrapper(phoneWrapper, recorderSink, imuQueue);
    }
}
