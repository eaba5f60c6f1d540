package com.dratetec.mobilesdk.drareria.internal;

import app.sensor.DataProcessor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * DataProcessor.createTransform's function, written from its caller: it hands the configuration
 * it is called with to the processor's state flow (as the engine's hub sets each collector's).
 */
public final class DataProcessorConfigHandler implements Function1 {
    private final DataProcessor processor;

    public DataProcessorConfigHandler(DataProcessor processor) {
        this.processor = processor;
    }

    @Override
    public Object invoke(Object configuration) {
        processor.stateFlow.setValue(configuration);
        return Unit.INSTANCE;
    }
}
