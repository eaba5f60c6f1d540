/*
 * Lookup table from CrashConfirmation ordinal to a case number: CONFIRMED 1, DISCONFIRMED 2, UNSET
 * 3, any other constant 0. Each store is guarded, so a constant missing from the enum at runtime
 * leaves its slot at 0 instead of failing class initialisation.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation;

public final class CrashConfirmationMapping {
    public static final int[] $SwitchMap$com$talvario$mobilesdk$crash$api$crashmanagement$model$CrashConfirmation;

    static {
        int[] mapping = new int[CrashConfirmation.values().length];
        try {
            mapping[CrashConfirmation.CONFIRMED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CrashConfirmation.DISCONFIRMED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CrashConfirmation.UNSET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$talvario$mobilesdk$crash$api$crashmanagement$model$CrashConfirmation = mapping;
    }
}
