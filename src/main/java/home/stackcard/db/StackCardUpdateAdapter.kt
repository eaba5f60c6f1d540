/*
 * Binds a HomeStackCard into an UPDATE that rewrites all seven columns of the row whose id matches
 * the card's id. Type, date, button and isRead are encoded exactly as the insertion adapter
 * encodes them.
 */
package home.stackcard.db

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardTypeConverter.Companion.toEpochMillis
import app.home.stack.HomeStackCard
import app.home.stack.HomeStackCardButton
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase_Impl

/**
 * UPDATE OR ABORT throws on a constraint conflict. A card whose id has no row changes nothing.
 */
public class StackCardUpdateAdapter(
  public val dao: StackCardDaoImpl,
  __db: HomeDatabase_Impl,
) : EntityDeletionOrUpdateAdapter<Any>(__db) {
  // SQL of the update statement
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `HomeStackCard` SET `id` = ?,`type` = ?,`date` = ?,`title` = ?,`body` = ?,`button` = ?,`isRead` = ? WHERE `id` = ?"

  // Binds the card's columns and the id of the row to update
  protected override fun bind(statement: SupportSQLiteStatement, item: Any) {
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
    // The button is stored as JSON text from the DAO converter's json, or as NULL when absent. The
    // read methods decode it with fromString.
    val _tmp_1: String? = entity.button?.let { dao.__typeConverter.json.encodeToString(HomeStackCardButton.serializer(), it) }
    if (_tmp_1 == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmp_1)
    }
    statement.bindLong(7, (if (entity.isRead) 1L else 0L))
    // Index 8 fills the WHERE clause. Index 1 gets the same id, so the row's id never changes.
    statement.bindLong(8, entity.id.toLong())
  }
}
