/*
 * Takes nullable session updates, returns non-null info, and streams nullable info.
 */
package com.talvario.mobilesdk.internalcoreapi.internal

import kotlinx.coroutines.flow.Flow

interface SessionInfoProvider {
    fun updateSessionInfo(sessionInfo: CmtSessionInfo?): CmtSessionInfo
    fun getSessionInfos(): Flow<CmtSessionInfo?>
}
