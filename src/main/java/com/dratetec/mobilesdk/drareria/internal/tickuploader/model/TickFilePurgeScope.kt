package com.dratetec.mobilesdk.drareria.internal.tickuploader.model

/** Which tick files a purge removes: old ones during housekeeping, or all of them when recording stops. */
enum class TickFilePurgeScope { HOUSEKEEPING, ALL }
