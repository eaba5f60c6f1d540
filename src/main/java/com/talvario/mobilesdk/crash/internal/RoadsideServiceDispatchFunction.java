/*
 * Single-argument function that stores a target, an argument object and a kind, and on invoke
 * sends the input to one of three calls. The casts in each branch assume the creator paired the
 * kind with a matching target and argument type; a mismatch fails with ClassCastException only
 * when invoke runs.
 */
package com.talvario.mobilesdk.crash.internal;

import com.urbanairship.cache.CacheDao;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// Runs one of several small callbacks, chosen by kind.
public final class RoadsideServiceDispatchFunction implements Function1 {
    public final int kind;
    public final Object target;
    public final Object arguments;

    public RoadsideServiceDispatchFunction(Object target, int kind, Object arguments) {
        this.kind = kind;
        this.target = target;
        this.arguments = arguments;
    }

    @Override
    public final Object invoke(Object input) {
        // Kinds 0 and 1 treat the input as a coroutine continuation and return whatever the
        // delegated default implementation returns; the default branch ignores the input.
        switch (kind) {
            case 0:
                Continuation continuation = (Continuation) input;
                return RoadsideForCrashDao.DefaultImpls.insertServices((RoadsideServiceForCrashDaoImpl) target, (List) arguments, continuation);
            case 1:
                Continuation it = (Continuation) input;
                return CacheDao.DefaultImpls.a((com.urbanairship.cache.e_2) target, (com.urbanairship.cache.g_2) arguments, it);
            default:
                // Reads field b from the argument object and passes it to the target's b method,
                // then returns Unit regardless of what that call does.
                Object token = ((kotlinx.coroutines.sync.a_2.a_3) arguments).b;
                ((kotlinx.coroutines.sync.a_2) target).b(token);
                return Unit.INSTANCE;
        }
    }
}
