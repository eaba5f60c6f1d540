package app.sensor

import com.dratetec.mobilesdk.drareria.internal.tickuploader.model.TickFilePurgeScope

/** Purges the stored tick files of a scope (implemented by `TickFilePurger`; `BinaryFactory` 8's coordinator takes it). */
interface TickFilePurger2 {
    suspend fun purge(scope: TickFilePurgeScope)
}
