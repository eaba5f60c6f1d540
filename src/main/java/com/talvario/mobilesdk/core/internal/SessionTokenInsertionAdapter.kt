/*
 * Room insertion adapter that writes SessionTokenEntity rows into the session_token table and
 * replaces any conflicting row. It is built for either the encrypted or the unencrypted database.
 * The kind of DAO it receives selects the branch in createQuery and bind, and both branches
 * produce the same SQL and bindings. extraFields is stored as its JSON object text.
 */
package com.talvario.mobilesdk.core.internal

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.talvario.mobilesdk.core.internal.database.CoreDatabase_Impl
import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase_Impl
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity
import org.json.JSONObject

internal class SessionTokenInsertionAdapter : EntityInsertionAdapter<SessionTokenEntity> {
  /**
   * Holds the DAO passed to either constructor; only its runtime type is read.
   */
  private val owner: SessionTokenDao

  constructor(
    owner: SessionTokenDao2, database: CoreDatabase_Impl) : super(database) {
    this.owner = owner
  }

  constructor(
    owner: UnencryptedSessionTokenDao, database: UnencryptedCoreDatabase_Impl) :
      super(database) {
    this.owner = owner
  }

  override fun createQuery(): String {
    if (owner !is UnencryptedSessionTokenDao) return "INSERT OR REPLACE INTO `session_token` (`id`,`sessionId`,`refreshToken`,`userId`,`shortUserId`,`extraFields`) VALUES (?,?,?,?,?,?)"
    else return "INSERT OR REPLACE INTO `session_token` (`id`,`sessionId`,`refreshToken`,`userId`,`shortUserId`,`extraFields`) VALUES (?,?,?,?,?,?)"
  }

  override fun bind(statement: SupportSQLiteStatement, entity: SessionTokenEntity) {
    // Parameter indexes are 1-based and follow the column order in createQuery; a null
    // refreshToken binds SQL NULL.
    statement.bindLong(1, entity.id)
    statement.bindString(2, entity.sessionId)
    if (entity.refreshToken == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.refreshToken)
    }
    statement.bindString(4, entity.userId)
    statement.bindLong(5, entity.shortUserId)
    if (owner !is UnencryptedSessionTokenDao) {
      val extraFieldsJson: String = JSONObject(entity.extraFields).toString()
      if (extraFieldsJson == null) {
        statement.bindNull(6)
      } else {
        statement.bindString(6, extraFieldsJson)
      }
    } else {
      val extraFieldsJson: String = JSONObject(entity.extraFields).toString()
      if (extraFieldsJson == null) {
        statement.bindNull(6)
      } else {
        statement.bindString(6, extraFieldsJson)
      }
    }
  }
}
