/*
 * Dagger module that wires crash reporting. Interface bindings map each crash abstraction to its
 * implementation, and the companion's providers build the values that need calls. The crash holder
 * comes from the configuration factory's output being passed into the crash factory's initCrash,
 * so asking for a CrashHolder starts crash initialization. Detection status comes from the
 * internal settings factory, and the crash manager is read from CmtCrash's static accessor.
 */
package com.talvario.sdk.internal.di

import com.talvario.mobilesdk.crash.api.CmtCrash
import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource
import com.talvario.mobilesdk.crash.internal.CrashHolder
import com.talvario.mobilesdk.internalcoreapi.internal.PushMessageSource
import com.talvario.sdk.internal.crash.CmtCrashConfigurationFactory
import com.talvario.sdk.internal.crash.CmtCrashConfigurationFactoryImpl
import com.talvario.sdk.internal.crash.CmtCrashFactory
import com.talvario.sdk.internal.crash.CmtCrashFactoryImpl
import com.talvario.sdk.internal.crash.adapters.push.CmtPushDispatcherAdapter
import com.talvario.sdk.internal.crash.settings.CrashSettings
import com.talvario.sdk.internal.crash.settings.CrashSettingsImpl
import com.talvario.sdk.internal.crash.settings.InternalCrashSettingsFactory
import com.talvario.sdk.internal.crash.settings.InternalCrashSettingsFactoryImpl
import com.talvario.sdk.internal.impact.CrashModuleNotifier
import com.talvario.sdk.internal.impact.CrashModuleNotifierImpl
import com.talvario.sdk.internal.impact.CrashModuleTriggers
import com.talvario.sdk.internal.impact.CrashModuleTriggersImpl
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
internal interface CrashModule {

    @Binds
    fun bindCrashSettings(impl: CrashSettingsImpl): CrashSettings

    @Binds
    fun bindCmtCrashConfigurationFactory(
        impl: CmtCrashConfigurationFactoryImpl,
    ): CmtCrashConfigurationFactory

    @Binds
    fun bindCmtCrashFactory(impl: CmtCrashFactoryImpl): CmtCrashFactory

    @Binds
    fun bindInternalCrashSettingsFactory(
        impl: InternalCrashSettingsFactoryImpl,
    ): InternalCrashSettingsFactory

    /**
     * The push dispatcher adapter is exposed as the core PushMessageSource, so code that injects
     * that interface receives the adapter.
     */
    @Binds
    fun bindCmtPushDispatcher(adapter: CmtPushDispatcherAdapter): PushMessageSource

    @Binds
    fun bindCrashModuleNotifier(impl: CrashModuleNotifierImpl): CrashModuleNotifier

    @Binds
    fun bindCrashModuleTriggers(impl: CrashModuleTriggersImpl): CrashModuleTriggers

    companion object {
        @Provides
        fun provideInternalCrashSettings(
            crashSettingsFactory: InternalCrashSettingsFactory
        ): CrashDetectionStatusSource {
            // The settings factory is injected through the binding above, and each call to this
            // provider creates a fresh status source.
            return crashSettingsFactory.create()
        }

        @Provides
        fun provideCrashManager(): CrashManager {
            // Has no injected dependencies, so Dagger does not need to build the CrashHolder
            // before calling this.
            return CmtCrash.getCrashManager()
        }

        @Provides
        fun provideCmtCrash(
            cmtCrashFactory: CmtCrashFactory,
            cmtCrashConfigurationFactory: CmtCrashConfigurationFactory,
        ): CrashHolder {
            // The configuration is built first and then handed to initCrash. No scope annotation
            // is present, so each request for CrashHolder reruns this whole chain.
            return cmtCrashFactory.initCrash(cmtCrashConfigurationFactory.create())
        }
    }
}
