/*
 * Abstract holder whose only member is a static, empty Companion instance created at class
 * initialization.
 */
package com.talvario.mobilesdk.util.internal;

import org.jetbrains.annotations.NotNull;

public abstract class SecurityUtils {
    @NotNull
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
