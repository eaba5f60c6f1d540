/*
 * Single shared instance of the memberless CoreEventBase type, exposed as INSTANCE.
 */
package com.talvario.mobilesdk.core.internal;

import org.jetbrains.annotations.NotNull;

public final class CoreEventSingleton extends CoreEventBase {

    @NotNull
    public static final CoreEventSingleton INSTANCE = new CoreEventSingleton();
}
