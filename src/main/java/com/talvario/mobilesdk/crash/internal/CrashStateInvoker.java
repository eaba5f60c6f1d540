/*
 * Captures a settings DAO and a flag. When invoked with a coroutine continuation, it calls the
 * DAO's default updateEnabledForDevice with that flag and returns the result, which may be the
 * suspension marker.
 */
package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class CrashStateInvoker implements Function1<Object, Object> {

    public final CrashSettingsDaoImpl crashSettingsDaoImpl;
    /**
     * The value written to the device flag each time invoke runs; it is fixed at construction.
     */
    public final boolean bResult;

    public CrashStateInvoker(final CrashSettingsDaoImpl crashSettingsDaoImpl, final boolean bResult) {
        this.crashSettingsDaoImpl = crashSettingsDaoImpl;
        this.bResult = bResult;
    }

    @Override
    public final Object invoke(Object value) {
        Continuation<Object> continuation = (Continuation<Object>) value;
        return CrashSettingsDao.DefaultImpls.updateEnabledForDevice(
                this.crashSettingsDaoImpl,
                this.bResult,
                continuation
        );
    }

}
