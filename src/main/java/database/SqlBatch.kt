package database

import androidx.sqlite.db.SupportSQLiteDatabase

/** Runs a migration's statements on the database one after another, in the order given. */
object SqlBatch {
    fun execute(db: SupportSQLiteDatabase, vararg statements: String) {
        for (statement in statements) {
            db.execSQL(statement)
        }
    }
}
