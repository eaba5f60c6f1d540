package com.talvario.mobilesdk.core.internal

import app.di3.AppComponent

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider

// Callers read the component's getters as properties; these name them so.
val AppComponent.appInfoManager: AppInfoManager get() = getAppInfoManager()
val AppComponent.authenticationManager: AuthenticationManager get() = getAuthenticationManager()
val AppComponent.sessionHandle: SessionController get() = getSessionHandle()
val AppComponent.sessionManager: EventStore get() = getSessionManager()
val AppComponent.state: UserProfileRepository get() = getState()
val AppComponent.deviceInfo: SessionInfoProvider get() = getDeviceInfo()
/** The session migrations the component builds in [AppComponent.getStorage]. */
val AppComponent.sessionMigrator: SyncTask get() = getStorage()
val AppComponent.packageInfoProvider: Startable get() = getPackageInfoProvider()
