/*
 * Returns the session info unchanged, or throws NotAuthenticatedError when it is null. The catch
 * sends the error through rethrow, whose unchecked generic cast lets any throwable escape without
 * a throws clause, whether it is checked or not.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError;
import com.talvario.mobilesdk.internalcoreapi.internal.CmtSessionInfo;

import org.jetbrains.annotations.NotNull;

public final class SessionAuthGuard implements ModelTransformer {
    @Override
    @NotNull
    public final CmtSessionInfo transform(CmtSessionInfo sessionInfo) {
        try {
            if (sessionInfo == null) {
                throw new NotAuthenticatedError();
            }
            return sessionInfo;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
