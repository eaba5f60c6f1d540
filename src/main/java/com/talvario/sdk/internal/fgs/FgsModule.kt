/*
 * Dagger module that maps the foreground service system's interfaces to their implementations, so
 * consumers depend on abstractions and the graph supplies the concrete classes. Requirements are
 * collected into sets with @IntoSet and split by qualifier into a general group and a legacy
 * group. A consumer that injects Set<FgsRequirement> with one of those qualifiers receives every
 * requirement bound under it. Several ServiceStateSource implementations share one interface and
 * are told apart by qualifiers: three single-source variants plus an aggregated one backed by the
 * selector.
 */
package com.talvario.sdk.internal.fgs

import com.talvario.sdk.internal.fgs.mode.ConfigBasedFgsModeSource
import com.talvario.sdk.internal.fgs.mode.FgsModeSource
import com.talvario.sdk.internal.fgs.requirement.FgsRequirement
import com.talvario.sdk.internal.fgs.requirement.FleetUserFgsRequirement
import com.talvario.sdk.internal.fgs.requirement.ImpactProcessingInProgressFgsRequirement
import com.talvario.sdk.internal.fgs.requirement.LegacyZenteTraFgsRequirement
import com.talvario.sdk.internal.fgs.requirement.ServiceForegroundFgsRequirement
import com.talvario.sdk.internal.fgs.requirement.ServiceForegroundUserSettingFgsRequirement
import com.talvario.sdk.internal.fgs.requirement.UddFgsRequirement
import com.talvario.sdk.internal.fgs.servicestate.LegacyZenteTraServiceState
import com.talvario.sdk.internal.fgs.servicestate.LegacyZenteTraServiceStateImpl
import com.talvario.sdk.internal.fgs.servicestate.LegacyOnlyServiceStateSource
import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSource
import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSourceSelector
import com.talvario.sdk.internal.fgs.servicestate.UaaServiceStateSource
import com.talvario.sdk.internal.fgs.servicestate.UddOnlyServiceStateSource
import com.talvario.sdk.internal.fgs.util.CmtFgsStatePropagator
import com.talvario.sdk.internal.fgs.util.FgsStateRepository
import com.talvario.sdk.internal.fgs.util.FgsStateRepositoryImpl
import com.talvario.sdk.internal.udd.ConfigurationWrapperImpl
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet
import com.talvario.sdk.internal.config.SdkConfiguration
import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Module
internal abstract class FgsModule {
    @Binds
    abstract fun bindServiceStateRepository(repository: FgsStateRepositoryImpl): FgsStateRepository

    @Binds
    abstract fun bindServiceStateSink(sink: FgsStateRepositoryImpl): CmtFgsStatePropagator

    /**
     * Injecting SdkConfiguration yields ConfigurationWrapperImpl.
     */
    @Binds
    abstract fun bindCmtFgsSdkConfiguration(configuration: ConfigurationWrapperImpl): SdkConfiguration

    /**
     * Callers that inject FgsAssembly, the interface exposing suspend run(), receive
     * FgsAssemblyImpl.
     */
    @Binds
    abstract fun bindFgsAssembly(assembly: FgsAssemblyImpl): FgsAssembly

    @Binds
    abstract fun bindFgsModeSource(source: ConfigBasedFgsModeSource): FgsModeSource

    @Binds
    @IntoSet
    @GeneralRequirements
    abstract fun bindFleetUserRequirement(requirement: FleetUserFgsRequirement): FgsRequirement

    @Binds
    @IntoSet
    @GeneralRequirements
    abstract fun bindServiceForegroundRequirement(
        requirement: ServiceForegroundFgsRequirement,
    ): FgsRequirement

    @Binds
    @IntoSet
    @GeneralRequirements
    abstract fun bindServiceForegroundUserSettingRequirement(
        requirement: ServiceForegroundUserSettingFgsRequirement,
    ): FgsRequirement

    @Binds
    @IntoSet
    @GeneralRequirements
    abstract fun bindImpactProcessingInProgressRequirement(
        requirement: ImpactProcessingInProgressFgsRequirement
    ): FgsRequirement

    /**
     * This binding is unqualified because LegacyZenteTraServiceState has a single implementation
     * here, unlike ServiceStateSource.
     */
    @Binds
    abstract fun bindLegacyZenteTra(
        detector: LegacyZenteTraServiceStateImpl
    ): LegacyZenteTraServiceState

    /**
     * The legacy qualifier gives this requirement its own Set<FgsRequirement>, separate from the
     * general set.
     */
    @Binds
    @IntoSet
    @LegacyRequirements
    abstract fun bindLegacyZenteTraFgsRequirement(
        requirement: LegacyZenteTraFgsRequirement,
    ): FgsRequirement

    /**
     * Each of the four ServiceStateSource bindings needs its own qualifier, or Dagger reports
     * duplicate bindings for the interface. Injection sites must name the qualifier they want.
     */
    @Binds
    @LegacyOnly
    abstract fun bindLegacyOnlyServiceStateSource(
        source: LegacyOnlyServiceStateSource,
    ): ServiceStateSource

    @Binds
    @UddOnly
    abstract fun bindUddServiceStateSource(
        source: UddOnlyServiceStateSource,
    ): ServiceStateSource

    @Binds
    @Uaa
    abstract fun bindUaaServiceStateSource(source: UaaServiceStateSource): ServiceStateSource

    /**
     * The selector is exposed as the aggregated source. ServiceStateReporter injects
     * ServiceStateSourceSelector by its concrete type instead of through this qualifier.
     */
    @Binds
    @Aggregated
    abstract fun bindServiceStateSourceSelector(
        source: ServiceStateSourceSelector
    ): ServiceStateSource

    /**
     * BINARY retention stores the qualifier in class files but hides it from runtime reflection.
     * That is enough for Dagger's compile-time processing.
     */
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class Aggregated

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class LegacyOnly

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class Uaa

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class UddOnly

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class GeneralRequirements

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class LegacyRequirements

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class UddRequirements
}
