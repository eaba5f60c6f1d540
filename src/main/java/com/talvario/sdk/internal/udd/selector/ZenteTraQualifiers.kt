package com.talvario.sdk.internal.udd.selector

import javax.inject.Qualifier

/** The three drive detectors the controller selects between, as UddModule binds them (written from their uses). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LegacyPhoneOnlyZenteTra

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UnifiedPhoneOnlyZenteTra

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UnifiedMovementZenteTra
