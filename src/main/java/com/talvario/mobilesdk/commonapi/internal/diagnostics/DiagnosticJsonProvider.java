package com.talvario.mobilesdk.commonapi.internal.diagnostics;

import dagger.internal.Factory;

import za.n_2;

public final class DiagnosticJsonProvider implements Factory {

    /**
     * Holder idiom: the instance is created on the first read of INSTANCE.
     */
    public static final class InstanceHolder {
        public static final DiagnosticJsonProvider INSTANCE = new DiagnosticJsonProvider();
    }

    @Override
    public final Object get() {
        return n_2.a(DiagnosticsModule$Companion$provideDiagnosticJson$1.INSTANCE);
    }
}
