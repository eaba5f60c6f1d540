/*
 * Abstract type whose only member is an empty static companion object.
 */
package com.talvario.mobilesdk.core.internal;

import org.jetbrains.annotations.NotNull;

public abstract class CoreStateHost {

    @NotNull
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
