/*
 * Selects the PhoneOnlyWiFiSuppressor to inject, leaving the decision to
 * SdkModule.Companion.getPhoneOnlyWiFiSuppressor given an InternalConfiguration. The configuration
 * is resolved on each get(), but the PhoneOnlyWiFiSuppressorImpl and
 * NoOpPhoneOnlyWiFiSuppressorImpl providers are forwarded as Providers. This class therefore
 * creates neither implementation, and the module method decides which one, if either, is built.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.internal.phoneonly.NoOpPhoneOnlyWiFiSuppressorImpl;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressorImpl;

public final class SdkModule_Companion_GetPhoneOnlyWiFiSuppressorFactory implements Factory<PhoneOnlyWiFiSuppressor> {
    private final Provider configurationProvider;
    private final Provider implProvider;
    private final Provider noOpImplProvider;

    public SdkModule_Companion_GetPhoneOnlyWiFiSuppressorFactory(Provider<InternalConfiguration> configurationProvider, Provider<PhoneOnlyWiFiSuppressorImpl> implProvider, Provider<NoOpPhoneOnlyWiFiSuppressorImpl> noOpImplProvider) {
        this.configurationProvider = configurationProvider;
        this.implProvider = implProvider;
        this.noOpImplProvider = noOpImplProvider;
    }

    @Override
    public PhoneOnlyWiFiSuppressor get() {
        // Resolving the two implementation providers here instead would construct both candidates
        // on every call, including the one not chosen.
        return getPhoneOnlyWiFiSuppressor((InternalConfiguration) this.configurationProvider.get(), this.implProvider, this.noOpImplProvider);
    }

    public static SdkModule_Companion_GetPhoneOnlyWiFiSuppressorFactory create(Provider<InternalConfiguration> configurationProvider, Provider<PhoneOnlyWiFiSuppressorImpl> implProvider, Provider<NoOpPhoneOnlyWiFiSuppressorImpl> noOpImplProvider) {
        return new SdkModule_Companion_GetPhoneOnlyWiFiSuppressorFactory(configurationProvider, implProvider, noOpImplProvider);
    }

    /**
     * Static form usable with a configuration already in hand.
     */
    public static PhoneOnlyWiFiSuppressor getPhoneOnlyWiFiSuppressor(InternalConfiguration configuration, Provider<PhoneOnlyWiFiSuppressorImpl> implProvider, Provider<NoOpPhoneOnlyWiFiSuppressorImpl> noOpImplProvider) {
        PhoneOnlyWiFiSuppressor phoneOnlyWiFiSuppressor = SdkModule.Companion.getPhoneOnlyWiFiSuppressor(configuration, implProvider, noOpImplProvider);
        // A null choice throws NullPointerException instead of being injected.
        Preconditions.checkNotNullFromProvides(phoneOnlyWiFiSuppressor);
        return phoneOnlyWiFiSuppressor;
    }
}
