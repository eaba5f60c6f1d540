/*
 * Declares five factory methods, each building one core component from a single other component;
 * implementations decide how each output is built from its input.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.util.UserAgentProvider

/** Factory interface for creating various core components. */
internal interface ComponentFactory2 {
    fun createPersister(sensor: UserAgentProvider): SdkIdentifier

    fun createRepository(guard: SessionAuthGuard): ModelTransformer

    fun createSensor(provider: DefaultLocaleProvider): LocaleProvider

    fun createStore(info: SdkInfoRegistryImpl): SdkInfoRegistry

    fun createTracker(persister: PackageVersionInfo): IdProvider

    companion object
}
