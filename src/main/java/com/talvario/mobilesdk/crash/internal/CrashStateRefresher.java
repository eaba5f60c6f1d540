/*
 * Same shape as CrashStateInvoker but for the account flag: invoke passes the received
 * continuation and the captured boolean to the DAO's default updateEnabledForAccount and returns
 * its result.
 */
package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class CrashStateRefresher implements Function1<Object, Object> {

    public final CrashSettingsDaoImpl crashSettingsDaoImpl;
    /**
     * The value written to the account flag on every invoke; it is fixed at construction.
     */
    public final boolean bResult;

    public CrashStateRefresher(final CrashSettingsDaoImpl crashSettingsDaoImpl, final boolean bResult) {
        this.crashSettingsDaoImpl = crashSettingsDaoImpl;
        this.bResult = bResult;
    }

    @Override
    public final Object invoke(Object value) {
        Continuation<Object> continuation = (Continuation<Object>) value;
        return CrashSettingsDao.DefaultImpls.updateEnabledForAccount(
                this.crashSettingsDaoImpl,
                this.bResult,
                continuation
        );
    }

}
