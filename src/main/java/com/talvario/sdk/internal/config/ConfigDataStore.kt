package com.talvario.sdk.internal.config

import javax.inject.Qualifier

/**
 * Qualifies the DataStore that keeps the SDK's configuration (`cmt_drivewell_config`).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigDataStore
