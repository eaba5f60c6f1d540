package com.talvario.sdk.internal.di

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.BtScan8Bootstrapper
import com.talvario.sdk.BtScanBootstrapper
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.CoreProfileDataStoreSharedPrefs
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.LegacyBtScanBootstrapperFactory
import com.talvario.sdk.UserManager
import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerImpl
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface
import com.talvario.sdk.internal.phoneonly.NoOpPhoneOnlyWiFiSuppressorImpl
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressorImpl
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.Sp
import dagger.Module
import dagger.Provides
import javax.inject.Provider

/**
 * The SDK graph's own bindings: its configuration and SharedPreferences, the profile store, the
 * user facade, and the choices made from the configuration (Bluetooth scan generation, WiFi
 * suppression of phone-only trips).
 */
@Module
abstract class SdkModule {
    companion object {
        @Provides
        fun provideConfiguration(context: Context): Configuration = AppConfiguration.getConfiguration(context)

        @Provides
        @SpSharedPreferences
        fun provideSpSharedPrefs(context: Context): SharedPreferences = Sp.get(context)

        @Provides
        @SpPersistedSharedPreferences
        fun provideSpPersistedSharedPrefs(context: Context): SharedPreferences = Sp.getPersisted(context)

        @Provides
        fun provideCoreProfileDataStore(
            context: Context,
            secretsProvider: SecretsProvider,
            @SpSharedPreferences preferences: SharedPreferences,
            configuration: Configuration,
        ): CoreProfileDataStore = CoreProfileDataStoreSharedPrefs.get(context, secretsProvider, preferences, configuration)

        @Provides
        fun provideUserManager(context: Context): UserManager = UserManager.get(context)

        @Provides
        fun provideCmsProvider(context: Context): CmsProvider = CmsProvider(context)

        @Provides
        fun getGson(): Gson = GsonHelper.getGson()

        @Provides
        fun provideDeviceEventsManager(
            context: Context,
            configuration: InternalConfiguration,
            writer: TupleWriter,
        ): DeviceEventsManagerInterface = DeviceEventsManagerImpl(context, configuration, writer)

        /** The BT8 scanner when the configuration asks for BT8 only, else the legacy scan service. */
        @Provides
        fun getBtScanBootstrapper(
            configuration: InternalConfiguration,
            btScan8Provider: Provider<BtScan8Bootstrapper>,
            legacyFactoryProvider: Provider<LegacyBtScanBootstrapperFactory>,
        ): BtScanBootstrapper =
            if (configuration.isBt8OnlyMode()) btScan8Provider.get() else legacyFactoryProvider.get().create()

        /** WiFi suppression of phone-only trips where the configuration turns it on, else none. */
        @Provides
        fun getPhoneOnlyWiFiSuppressor(
            configuration: InternalConfiguration,
            implProvider: Provider<PhoneOnlyWiFiSuppressorImpl>,
            noOpImplProvider: Provider<NoOpPhoneOnlyWiFiSuppressorImpl>,
        ): PhoneOnlyWiFiSuppressor =
            if (configuration.isPhoneOnlySuppressOnWiFiEnabled()) implProvider.get() else noOpImplProvider.get()
    }
}
