/*
 * Single-argument function whose kind decides what invoke does with the stored target and
 * argument. Kinds 0 and 1 treat the value as a coroutine continuation and delegate to a DAO
 * default method: kind 0 replaces all polling configurations and kind 1 inserts all crashes. Any
 * other kind treats the value as a Throwable and removes a pending callback.
 */
package com.talvario.mobilesdk.crash.internal;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class CrashDispatchFunction implements Function1<Object, Object> {
    public final int kind;
    public final Object target;
    public final Object argument;
    public CrashDispatchFunction(final Object target, final int kind, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                Continuation<Object> continuation = (Continuation<Object>) value;
                CrashPollingConfigurationDaoImpl crashPollingConfigurationDaoImplObject = (CrashPollingConfigurationDaoImpl) target;
                // Calling getClass on a null target throws NullPointerException before the DAO is
                // used.
                crashPollingConfigurationDaoImplObject.getClass();
                return CrashPollingConfigurationDao.DefaultImpls.replaceAll(
                        crashPollingConfigurationDaoImplObject,
                        (List) argument,
                        continuation
                );
            case 1:
                Continuation<Object> continuationObject = (Continuation<Object>) value;
                CrashDaoImpl crashDaoImplObject = (CrashDaoImpl) target;
                crashDaoImplObject.getClass();
                return CrashDao.DefaultImpls.insertAll(
                        crashDaoImplObject,
                        (List) argument,
                        continuationObject
                );
            default:
                Throwable throwable = (Throwable) value;
                ma.d_2 daObject = (ma.d_2) target;
                // removeCallbacks is given the stored argument, and Unit is returned so this
                // branch still yields a value like the others.
                daObject.a.removeCallbacks((C6.r_2) argument);
                return Unit.INSTANCE;
        }
    }

}
