package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.internalcoreapi.internal.CmtSessionInfo
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import kotlinx.coroutines.flow.Flow

/** The crash module reads the session infos as a property. */
internal val SessionInfoProvider.sessionInfos: Flow<CmtSessionInfo?> get() = getSessionInfos()
