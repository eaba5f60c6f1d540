/*
 * Builds a DrivewellLogoutDataResetImpl from five dependencies: an AuthenticationManager, a
 * PassThruRequester, SharedPreferences, an OkHttpClientCacheClearer and a PhoneOnlyWiFiSuppressor.
 * The constructor and create only keep the providers. get() resolves all five and hands them to
 * newInstance, which calls the implementation constructor. Each get() call therefore returns a
 * separate object built from whatever the providers return at that moment.
 */
package com.talvario.sdk.internal.datareset;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.SharedPreferences;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.OkHttpClientCacheClearer;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor;

public final class DrivewellLogoutDataResetImpl_Factory implements Factory<DrivewellLogoutDataResetImpl> {
    private final Provider<AuthenticationManager> authenticationProvider;
    private final Provider<OkHttpClientCacheClearer> clearerProvider;
    private final Provider<PassThruRequester> requesterProvider;
    private final Provider<PhoneOnlyWiFiSuppressor> suppressorProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    /**
     * The argument order here (authentication, requester, preferences, clearer, suppressor)
     * matches the implementation constructor, not the field declaration order. create, newInstance
     * and get repeat this order.
     */
    public DrivewellLogoutDataResetImpl_Factory(Provider<AuthenticationManager> provider, Provider<PassThruRequester> provider2, Provider<SharedPreferences> provider3, Provider<OkHttpClientCacheClearer> provider4, Provider<PhoneOnlyWiFiSuppressor> provider5) {
        this.authenticationProvider = provider;
        this.requesterProvider = provider2;
        this.preferencesProvider = provider3;
        this.clearerProvider = provider4;
        this.suppressorProvider = provider5;
    }

    public static DrivewellLogoutDataResetImpl_Factory create(Provider<AuthenticationManager> provider, Provider<PassThruRequester> provider2, Provider<SharedPreferences> provider3, Provider<OkHttpClientCacheClearer> provider4, Provider<PhoneOnlyWiFiSuppressor> provider5) {
        return new DrivewellLogoutDataResetImpl_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static DrivewellLogoutDataResetImpl newInstance(AuthenticationManager authenticationManager, PassThruRequester passThruRequester, SharedPreferences sharedPreferences, OkHttpClientCacheClearer okHttpClientCacheClearer, PhoneOnlyWiFiSuppressor phoneOnlyWiFiSuppressor) {
        return new DrivewellLogoutDataResetImpl(authenticationManager, passThruRequester, sharedPreferences, okHttpClientCacheClearer, phoneOnlyWiFiSuppressor);
    }

    @Override
    public DrivewellLogoutDataResetImpl get() {
        // Providers are resolved left to right, starting with the AuthenticationManager, and all
        // five are resolved before the implementation constructor runs.
        return newInstance(this.authenticationProvider.get(), this.requesterProvider.get(), this.preferencesProvider.get(), this.clearerProvider.get(), this.suppressorProvider.get());
    }
}
