/*
 * Implements the card DAO over SQLite with Room's helpers. On the way in, StackCardType values
 * become their name strings, dates become Long values through toEpochMillis and buttons become
 * JSON text, and each is turned back on the way out. Read methods bind arguments into a pooled
 * RoomSQLiteQuery, run it and map each cursor row into a HomeStackCard with the same conversion
 * steps. Write methods run one statement or adapter call inside a transaction and commit only if
 * it completes. Every query and write method calls assertNotSuspendingTransaction before it
 * touches the database.
 */
package home.stackcard.db

import android.database.Cursor
import app.home.stack.HomeStackCard
import app.home.stack.HomeStackCardButton
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase_Impl
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardType
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardTypeConverter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardTypeConverter.Companion.fromEpochMillis
import com.talvario.dwdemo.dashboard.home.stackCards.helpers.StackCardTypeConverter.Companion.toEpochMillis
import datetime.Timestamp

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"])
public class StackCardDaoImpl(
  public val __db: HomeDatabase_Impl,
) : StackCardDao() {
  /**
   * Decodes the button column's JSON on every read path. The insert and update adapters share it
   * and encode buttons through its json instance, so a format change on one side breaks the other.
   */
  public val __typeConverter: StackCardTypeConverter = StackCardTypeConverter()

  /**
   * Receives this DAO so that its bind step can reuse toDbValue and __typeConverter, which keeps
   * stored type and button text identical to what the read methods parse.
   */
  public val __insertAdapter: StackCardInsertionAdapter =
      StackCardInsertionAdapter(this, __db)

  public val __deleteAdapter: StackCardDeletionAdapter =
      StackCardDeletionAdapter(__db)

  public val __updateAdapter: StackCardUpdateAdapter =
      StackCardUpdateAdapter(this, __db)

  /**
   * These three wrap fixed statements. Each caller acquires, binds, runs and then releases in a
   * finally block, as the methods below do, so the statement goes back even when execution throws.
   */
  public val __markReadStatement: MarkReadStatement = MarkReadStatement(__db)

  public val __deleteBeforeStatement: DeleteBeforeStatement = DeleteBeforeStatement(__db)

  public val __deleteAllStatement: DeleteAllStatement = DeleteAllStatement(__db)

  /**
   * Returns executeUpdateDelete's count of removed rows. If execution throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the delete back.
   */
  public override fun deleteAll(): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __deleteAllStatement.acquire()
    try {
      __db.beginTransaction()
      try {
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      __deleteAllStatement.release(_stmt)
    }
  }

  public override fun deleteBefore(date: Timestamp): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __deleteBeforeStatement.acquire()
    var _argIndex: Int = 1
    // A null from the conversion is bound as SQL NULL rather than skipped, so the statement's
    // single placeholder is always filled.
    val _tmp: Long? = date.toEpochMillis()
    if (_tmp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, _tmp)
    }
    try {
      __db.beginTransaction()
      try {
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      __deleteBeforeStatement.release(_stmt)
    }
  }

  /**
   * The SQL is built on each call because the IN list grows with types.size. For three types the
   * text ends in date < ? AND type IN (?,?,?), with the date at index 1 and the types at indexes
   * 2, 3 and 4. Returns the count of deleted rows.
   */
  public override fun deleteBeforeForTypes(date: Timestamp, types: List<StackCardType>): Int {
    __db.assertNotSuspendingTransaction()
    val _sb: StringBuilder = StringBuilder()
    _sb.append("DELETE FROM HomeStackCard WHERE date < ? AND type IN (")
    val _inputSize: Int = types.size
    appendPlaceholders(_sb, _inputSize)
    _sb.append(") ")
    // Compiled directly rather than acquired from a wrapper, so it is closed, not released, in the
    // finally block below.
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sb.toString())
    var _argIndex: Int = 1
    val _tmp: Long? = date.toEpochMillis()
    if (_tmp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, _tmp)
    }
    // Type placeholders follow the single date placeholder, so binding starts at index 2 and
    // advances once per entry in list order. A duplicate type just repeats a value inside IN.
    _argIndex = 2
    for (_item: StackCardType in types) {
      val _tmp_1: String = toDbValue(_item)
      _stmt.bindString(_argIndex, _tmp_1)
      _argIndex++
    }
    // The transaction starts only after all arguments are bound. endTransaction and close both run
    // in the finally block whether or not the delete throws.
    __db.beginTransaction()
    try {
      val _result: Int = _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
      _stmt.close()
    }
  }

  /**
   * Returns every card with the newest date first. The list is presized from the cursor's row
   * count.
   */
  public override fun getAll(): ArrayList<HomeStackCard> {
    val _sql: String = "SELECT * FROM HomeStackCard ORDER BY date DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Columns are looked up by name once, before the loop. A missing column makes
      // getColumnIndexOrThrow throw before any row is read.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfBody: Int = getColumnIndexOrThrow(_cursor, "body")
      val _cursorIndexOfButton: Int = getColumnIndexOrThrow(_cursor, "button")
      val _cursorIndexOfIsRead: Int = getColumnIndexOrThrow(_cursor, "isRead")
      val _result: ArrayList<HomeStackCard> = ArrayList<HomeStackCard>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: HomeStackCard
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpCardType: StackCardType
        val _tmp: String
        _tmp = _cursor.getString(_cursorIndexOfType)
        // fromDbValue throws IllegalArgumentException for a type string it doesn't know, so one
        // unknown row fails the whole call instead of being skipped.
        _tmpCardType = fromDbValue(_tmp)
        val _tmpDate: Timestamp
        val _tmp_1: Long?
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate)
        }
        // When fromEpochMillis yields null, error() throws IllegalStateException, because
        // HomeStackCard takes a non-null date.
        val _tmpDateOrNull: Timestamp? = _tmp_1.fromEpochMillis()
        if (_tmpDateOrNull == null) {
          error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
        }
        _tmpDate = _tmpDateOrNull
        val _tmpTitle: String
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        val _tmpBody: String
        _tmpBody = _cursor.getString(_cursorIndexOfBody)
        val _tmpButton: HomeStackCardButton?
        val _tmp_2: String?
        if (_cursor.isNull(_cursorIndexOfButton)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfButton)
        }
        // A NULL button column stays null. Any other value is JSON text and is decoded by
        // __typeConverter.fromString.
        _tmpButton = _tmp_2?.let { __typeConverter.fromString(it) }
        val _tmpIsRead: Boolean
        val _tmp_3: Int
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRead)
        // isRead is stored as an integer. 0 reads as false, and any other value reads as true,
        // such as the 1 that markRead and the adapters write.
        _tmpIsRead = _tmp_3 != 0
        _item = HomeStackCard(_tmpId, _tmpCardType, _tmpDate, _tmpTitle, _tmpBody, _tmpButton,
            _tmpIsRead)
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed and _statement.release() runs even when a row fails to convert.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * The lower bound is inclusive, so a card dated exactly at the cutoff is returned. With no ORDER
   * BY the rows come in whatever order SQLite produces, unlike getAll.
   */
  public override fun getSinceForType(date: Timestamp, type: StackCardType): ArrayList<HomeStackCard> {
    val _sql: String = "SELECT * FROM HomeStackCard WHERE date >= ? AND type = ?"
    // The argument count of 2 matches the two placeholders bound next: the date at index 1 and the
    // type name at index 2.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    val _tmp: Long? = date.toEpochMillis()
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindLong(_argIndex, _tmp)
    }
    _argIndex = 2
    val _tmp_1: String = toDbValue(type)
    _statement.bindString(_argIndex, _tmp_1)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfBody: Int = getColumnIndexOrThrow(_cursor, "body")
      val _cursorIndexOfButton: Int = getColumnIndexOrThrow(_cursor, "button")
      val _cursorIndexOfIsRead: Int = getColumnIndexOrThrow(_cursor, "isRead")
      val _result: ArrayList<HomeStackCard> = ArrayList<HomeStackCard>(_cursor.getCount())
      // Row mapping repeats getAll step for step. A change to the column layout has to be made in
      // all four read methods and in both adapters.
      while (_cursor.moveToNext()) {
        val _item: HomeStackCard
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpCardType: StackCardType
        val _tmp_2: String
        _tmp_2 = _cursor.getString(_cursorIndexOfType)
        _tmpCardType = fromDbValue(_tmp_2)
        val _tmpDate: Timestamp
        val _tmp_3: Long?
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDate)
        }
        val _tmpDateOrNull: Timestamp? = _tmp_3.fromEpochMillis()
        if (_tmpDateOrNull == null) {
          error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
        }
        _tmpDate = _tmpDateOrNull
        val _tmpTitle: String
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        val _tmpBody: String
        _tmpBody = _cursor.getString(_cursorIndexOfBody)
        val _tmpButton: HomeStackCardButton?
        val _tmp_4: String?
        if (_cursor.isNull(_cursorIndexOfButton)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfButton)
        }
        _tmpButton = _tmp_4?.let { __typeConverter.fromString(it) }
        val _tmpIsRead: Boolean
        val _tmp_5: Int
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead)
        _tmpIsRead = _tmp_5 != 0
        _item = HomeStackCard(_tmpId, _tmpCardType, _tmpDate, _tmpTitle, _tmpBody, _tmpButton,
            _tmpIsRead)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Matches the exact stored type name from toDbValue, and the result order is unspecified.
   */
  public override fun getByType(type: StackCardType): ArrayList<HomeStackCard> {
    val _sql: String = "SELECT * FROM HomeStackCard WHERE type = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    val _tmp: String = toDbValue(type)
    _statement.bindString(_argIndex, _tmp)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfBody: Int = getColumnIndexOrThrow(_cursor, "body")
      val _cursorIndexOfButton: Int = getColumnIndexOrThrow(_cursor, "button")
      val _cursorIndexOfIsRead: Int = getColumnIndexOrThrow(_cursor, "isRead")
      val _result: ArrayList<HomeStackCard> = ArrayList<HomeStackCard>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: HomeStackCard
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpCardType: StackCardType
        val _tmp_1: String
        _tmp_1 = _cursor.getString(_cursorIndexOfType)
        _tmpCardType = fromDbValue(_tmp_1)
        val _tmpDate: Timestamp
        val _tmp_2: Long?
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDate)
        }
        val _tmpDateOrNull: Timestamp? = _tmp_2.fromEpochMillis()
        if (_tmpDateOrNull == null) {
          error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
        }
        _tmpDate = _tmpDateOrNull
        val _tmpTitle: String
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        val _tmpBody: String
        _tmpBody = _cursor.getString(_cursorIndexOfBody)
        val _tmpButton: HomeStackCardButton?
        val _tmp_3: String?
        if (_cursor.isNull(_cursorIndexOfButton)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfButton)
        }
        _tmpButton = _tmp_3?.let { __typeConverter.fromString(it) }
        val _tmpIsRead: Boolean
        val _tmp_4: Int
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRead)
        _tmpIsRead = _tmp_4 != 0
        _item = HomeStackCard(_tmpId, _tmpCardType, _tmpDate, _tmpTitle, _tmpBody, _tmpButton,
            _tmpIsRead)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * As in deleteBeforeForTypes, the SQL depends on types.size. Two types give type IN (?,?) and an
   * argument count of 2, bound from index 1 because no other placeholder comes before them.
   */
  public override fun getByTypes(types: List<StackCardType>): ArrayList<HomeStackCard> {
    val _stringBuilder: StringBuilder = StringBuilder("SELECT * FROM HomeStackCard WHERE type IN (")
    val _inputSize: Int = types.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    // The count passed to acquire must equal the number of placeholders, which here is exactly the
    // list size.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: StackCardType in types) {
      val _tmp: String = toDbValue(_item)
      _statement.bindString(_argIndex, _tmp)
      _argIndex++
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfBody: Int = getColumnIndexOrThrow(_cursor, "body")
      val _cursorIndexOfButton: Int = getColumnIndexOrThrow(_cursor, "button")
      val _cursorIndexOfIsRead: Int = getColumnIndexOrThrow(_cursor, "isRead")
      val _result: ArrayList<HomeStackCard> = ArrayList<HomeStackCard>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item_1: HomeStackCard
        val _tmpId: Int
        _tmpId = _cursor.getInt(_cursorIndexOfId)
        val _tmpCardType: StackCardType
        val _tmp_1: String
        _tmp_1 = _cursor.getString(_cursorIndexOfType)
        _tmpCardType = fromDbValue(_tmp_1)
        val _tmpDate: Timestamp
        val _tmp_2: Long?
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDate)
        }
        val _tmpDateOrNull: Timestamp? = _tmp_2.fromEpochMillis()
        if (_tmpDateOrNull == null) {
          error("Expected NON-NULL 'kotlinx.datetime.Instant', but it was NULL.")
        }
        _tmpDate = _tmpDateOrNull
        val _tmpTitle: String
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        val _tmpBody: String
        _tmpBody = _cursor.getString(_cursorIndexOfBody)
        val _tmpButton: HomeStackCardButton?
        val _tmp_3: String?
        if (_cursor.isNull(_cursorIndexOfButton)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfButton)
        }
        _tmpButton = _tmp_3?.let { __typeConverter.fromString(it) }
        val _tmpIsRead: Boolean
        val _tmp_4: Int
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRead)
        _tmpIsRead = _tmp_4 != 0
        _item_1 = HomeStackCard(_tmpId, _tmpCardType, _tmpDate, _tmpTitle, _tmpBody, _tmpButton,
            _tmpIsRead)
        _result.add(_item_1)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Binds 1 to the first placeholder and the card id to the second, runs the statement in a
   * transaction and returns executeUpdateDelete's count of changed rows.
   */
  public override fun markRead(id: Int): Int {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __markReadStatement.acquire()
    var _argIndex: Int = 1
    // isRead is set to true
    _stmt.bindLong(_argIndex, 1L)
    _argIndex = 2
    _stmt.bindLong(_argIndex, id.toLong())
    try {
      __db.beginTransaction()
      try {
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      __markReadStatement.release(_stmt)
    }
  }

  /**
   * Runs the adapter's insert in its own transaction. If it throws, for example on a conflict
   * under INSERT OR ABORT, setTransactionSuccessful is skipped and nothing is committed.
   */
  public override fun insert(item: HomeStackCard) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapter.insert(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * All entities go in one transaction, so a failure partway through rolls back the rows this call
   * had already inserted.
   */
  public override fun insert(entities: List<HomeStackCard>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapter.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Removes the given cards through the deletion adapter in one transaction, so a failure rolls
   * back every deletion made in this call.
   */
  public override fun `delete`(list: List<HomeStackCard>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deleteAdapter.handleMultiple(list)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Rewrites every column of the row whose id matches the card's id, through the update adapter
   * inside a transaction.
   */
  public override fun update(item: HomeStackCard) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapter.handle(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Maps each type to a string equal to its constant name. These strings are what the type column
   * holds and what every query binds, so changing one makes rows stored under the old text fail in
   * fromDbValue.
   */
  public fun toDbValue(`value`: StackCardType): String = when (value) {
    StackCardType.DAILY_CHECK_IN -> "DAILY_CHECK_IN"
    StackCardType.FIRST_TRIP -> "FIRST_TRIP"
    StackCardType.IMPACT -> "IMPACT"
    StackCardType.ONBOARDING_COMPLETE -> "ONBOARDING_COMPLETE"
    StackCardType.SCORE_CHANGE -> "SCORE_CHANGE"
    StackCardType.TRIPS -> "TRIPS"
    StackCardType.WEEKLY_RECAP -> "WEEKLY_RECAP"
    StackCardType.WELCOME -> "WELCOME"
    StackCardType.INSIGHTS_BRAKING -> "INSIGHTS_BRAKING"
    StackCardType.INSIGHTS_DISTRACTION -> "INSIGHTS_DISTRACTION"
    StackCardType.INSIGHTS_SPEEDING -> "INSIGHTS_SPEEDING"
    StackCardType.REWARDS_BOOSTER_ANNOUNCEMENT -> "REWARDS_BOOSTER_ANNOUNCEMENT"
    StackCardType.REWARDS_BOOSTER_ENABLED -> "REWARDS_BOOSTER_ENABLED"
    StackCardType.REWARDS_UPDATES -> "REWARDS_UPDATES"
    StackCardType.REWARDS_REACHED -> "REWARDS_REACHED"
    StackCardType.ON_RAMP_REWARD_CARD -> "ON_RAMP_REWARD_CARD"
    else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $value")
  }

  /**
   * Inverse of toDbValue and must stay in step with it. Matching is exact and case-sensitive:
   * "WELCOME" yields WELCOME, while "welcome" throws IllegalArgumentException.
   */
  public fun fromDbValue(`value`: String): StackCardType = when (value) {
    "DAILY_CHECK_IN" -> StackCardType.DAILY_CHECK_IN
    "FIRST_TRIP" -> StackCardType.FIRST_TRIP
    "IMPACT" -> StackCardType.IMPACT
    "ONBOARDING_COMPLETE" -> StackCardType.ONBOARDING_COMPLETE
    "SCORE_CHANGE" -> StackCardType.SCORE_CHANGE
    "TRIPS" -> StackCardType.TRIPS
    "WEEKLY_RECAP" -> StackCardType.WEEKLY_RECAP
    "WELCOME" -> StackCardType.WELCOME
    "INSIGHTS_BRAKING" -> StackCardType.INSIGHTS_BRAKING
    "INSIGHTS_DISTRACTION" -> StackCardType.INSIGHTS_DISTRACTION
    "INSIGHTS_SPEEDING" -> StackCardType.INSIGHTS_SPEEDING
    "REWARDS_BOOSTER_ANNOUNCEMENT" -> StackCardType.REWARDS_BOOSTER_ANNOUNCEMENT
    "REWARDS_BOOSTER_ENABLED" -> StackCardType.REWARDS_BOOSTER_ENABLED
    "REWARDS_UPDATES" -> StackCardType.REWARDS_UPDATES
    "REWARDS_REACHED" -> StackCardType.REWARDS_REACHED
    "ON_RAMP_REWARD_CARD" -> StackCardType.ON_RAMP_REWARD_CARD
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
  }
}
