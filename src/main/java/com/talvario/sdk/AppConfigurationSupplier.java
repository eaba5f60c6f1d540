/*
 * Hands out AppConfiguration.provideInstance() through the javax.inject Provider interface on
 * every get() call.
 */
package com.talvario.sdk;

import javax.inject.Provider;

public final class AppConfigurationSupplier implements Provider {
    @Override
    public final Object get() {
        return AppConfiguration.provideInstance();
    }
}
