/*
 * Defines Room's prepared SQL for HomeStackCard: a deletion adapter that binds each card's id, and
 * shared statements that mark one card read, delete cards dated before a bound value, or empty the
 * table.
 */
package home.stackcard.db

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.home.stack.HomeStackCard

/** Deletes cards by their primary key, as Room generates for `@Delete`. */
public class StackCardDeletionAdapter(__db: RoomDatabase) : EntityDeletionOrUpdateAdapter<HomeStackCard>(__db) {
  protected override fun createQuery(): String = "DELETE FROM `HomeStackCard` WHERE `id` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: HomeStackCard) {
    // The id goes to index 1, the query's only placeholder, because SQLite numbers its parameters
    // from 1.
    statement.bindLong(1, entity.id.toLong())
  }
}

/** isRead first, id second, as [StackCardDaoImpl.markRead] binds them. */
public class MarkReadStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "UPDATE HomeStackCard SET isRead = ? WHERE id = ?"
}

public class DeleteBeforeStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  /**
   * The comparison is strict, so a card whose date equals the bound value is kept.
   */
  public override fun createQuery(): String = "DELETE FROM HomeStackCard WHERE date < ?"
}

public class DeleteAllStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "DELETE FROM HomeStackCard"
}
