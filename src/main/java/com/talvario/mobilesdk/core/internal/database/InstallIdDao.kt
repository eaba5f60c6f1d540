/*
 * Declares the install ID operations; replace deletes every row before inserting the new one, so
 * after it succeeds the table holds exactly that single entry.
 */
package com.talvario.mobilesdk.core.internal.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity

@Dao
interface InstallIdDao {

  @Query("SELECT * FROM install_id ORDER BY id DESC LIMIT 1")
  suspend fun getInstallId(): InstallIdEntity?

  @Insert suspend fun insert(installId: InstallIdEntity)

  @Query("DELETE FROM install_id") suspend fun deleteAll()

  @Transaction
  suspend fun replace(installId: InstallIdEntity) {
    deleteAll()
    insert(installId)
  }
}
