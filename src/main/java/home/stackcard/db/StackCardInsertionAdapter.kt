/*
 * Binds one HomeStackCard at a time into a parameterized INSERT. It reuses the owning DAO's type
 * and button encodings so that rows read back exactly as written.
 */
package home.stackcard.db

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardTypeConverter.Companion.toEpochMillis
import app.home.stack.HomeStackCard
import app.home.stack.HomeStackCardButton
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase_Impl

/**
 * INSERT OR ABORT throws on a constraint conflict. nullif(?, 0) writes an id of 0 as NULL instead
 * of the value 0.
 */
public class StackCardInsertionAdapter(
  public val dao: StackCardDaoImpl,
  __db: HomeDatabase_Impl,
) : EntityInsertionAdapter<Any>(__db) {
  // SQL of the insert statement
  protected override fun createQuery(): String =
      "INSERT OR ABORT INTO `HomeStackCard` (`id`,`type`,`date`,`title`,`body`,`button`,`isRead`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

  // Binds the card's columns to the statement
  protected override fun bind(statement: SupportSQLiteStatement, item: Any) {
    // Takes Any to fit the adapter's type parameter, so anything other than a HomeStackCard throws
    // ClassCastException here.
    val entity: HomeStackCard = item as HomeStackCard
    statement.bindLong(1, entity.id.toLong())
    statement.bindString(2, dao.toDbValue(entity.type))
    val _tmp: Long? = entity.date.toEpochMillis()
    if (_tmp == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmp)
    }
    statement.bindString(4, entity.title)
    statement.bindString(5, entity.body)
    val _tmp_1: String? = entity.button?.let { dao.__typeConverter.json.encodeToString(HomeStackCardButton.serializer(), it) }
    if (_tmp_1 == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmp_1)
    }
    // Writes 1 or 0, which the read methods turn back into true or false.
    statement.bindLong(7, (if (entity.isRead) 1L else 0L))
  }
}
