/*
 * Keeps the process-wide CoreComponent2 in a mutable static field. requireCore returns it as a
 * CoreApi, and until something assigns that field it throws IllegalStateException.
 */
package com.talvario.mobilesdk.core.internal;

import org.jetbrains.annotations.NotNull;

public final class CoreHolder {

    public static CoreComponent2 instance;

    @NotNull
    public static final CoreHolder INSTANCE = new CoreHolder();

    public static CoreApi requireCore() {
        CoreComponent2 coreComponent2 = CoreHolder.instance;
        if (coreComponent2 == null) {
            throw new IllegalStateException("CmtCore is not initialized.");
        }
        return coreComponent2;
    }
}
