package com.talvario.cmtutility.api.override.di

/**
 * The annotation for specifying a flavor-dependent implementation to be used for this module
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class FlavorOverride
