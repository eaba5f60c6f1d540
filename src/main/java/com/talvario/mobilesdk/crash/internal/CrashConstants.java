/*
 * Abstract holder whose only member is an empty Companion singleton, reached through a static
 * field.
 */
package com.talvario.mobilesdk.crash.internal;

import org.jetbrains.annotations.NotNull;

public abstract class CrashConstants {
    @NotNull
    public static final Companion Companion = new Companion();

    public static final class Companion {}
}
