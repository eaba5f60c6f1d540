package com.talvario.mobilesdk.core.internal

import javax.inject.Qualifier

/**
 * Qualifies the preferences data store that holds the device id.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DeviceIdDataStore
