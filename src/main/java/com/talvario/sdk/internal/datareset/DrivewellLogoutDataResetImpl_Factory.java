package com.talvario.sdk.internal.datareset;

import D9.c_2;

import R9.a_2;

import android.content.SharedPreferences;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.OkHttpClientCacheClearer;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor;

/**
 * Fields are declared in a different order than the constructor takes them. The constructor,
 * create(), newInstance() and get() all use authentication, requester, preferences, cache clearer,
 * suppressor.
 */
public final class DrivewellLogoutDataResetImpl_Factory implements c_2<DrivewellLogoutDataResetImpl> {
    private final a_2<AuthenticationManager> authenticationProvider;
    private final a_2<OkHttpClientCacheClearer> clearerProvider;
    private final a_2<PassThruRequester> requesterProvider;
    private final a_2<PhoneOnlyWiFiSuppressor> suppressorProvider;
    private final a_2<SharedPreferences> preferencesProvider;

    /**
     * Each argument is kept as an unresolved provider; nothing is obtained until get() runs.
     */
    public DrivewellLogoutDataResetImpl_Factory(a_2<AuthenticationManager> provider, a_2<PassThruRequester> provider2, a_2<SharedPreferences> provider3, a_2<OkHttpClientCacheClearer> provider4, a_2<PhoneOnlyWiFiSuppressor> provider5) {
        this.authenticationProvider = provider;
        this.requesterProvider = provider2;
        this.preferencesProvider = provider3;
        this.clearerProvider = provider4;
        this.suppressorProvider = provider5;
    }

    public static DrivewellLogoutDataResetImpl_Factory create(a_2<AuthenticationManager> provider, a_2<PassThruRequester> provider2, a_2<SharedPreferences> provider3, a_2<OkHttpClientCacheClearer> provider4, a_2<PhoneOnlyWiFiSuppressor> provider5) {
        return new DrivewellLogoutDataResetImpl_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static DrivewellLogoutDataResetImpl newInstance(AuthenticationManager authenticationManager, PassThruRequester passThruRequester, SharedPreferences sharedPreferences, OkHttpClientCacheClearer okHttpClientCacheClearer, PhoneOnlyWiFiSuppressor phoneOnlyWiFiSuppressor) {
        return new DrivewellLogoutDataResetImpl(authenticationManager, passThruRequester, sharedPreferences, okHttpClientCacheClearer, phoneOnlyWiFiSuppressor);
    }

    @Override
    public DrivewellLogoutDataResetImpl get() {
        // Every call resolves all five providers and builds a new reset object, so two calls yield
        // two distinct instances.
        return newInstance(this.authenticationProvider.get(), this.requesterProvider.get(), this.preferencesProvider.get(), this.clearerProvider.get(), this.suppressorProvider.get());
    }
}
