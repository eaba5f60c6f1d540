/*
 * Holds SQL text with an optional array of positional arguments and, when bind is called, hands
 * each argument to ArgBinder, which picks the bind method from the argument's runtime type.
 */
package app.sqlite.query

class BoundQuery(override val sql: String, val args: Array<out Any?>?) : SqlQuery {
    constructor(sql: String) : this(sql, null as Array<Any?>?)

    override fun bind(stmt: BindableStatement) {
        ArgBinder.bindArgs(stmt, args)
    }

    object ArgBinder {
        fun bindArgs(stmt: BindableStatement, args: Array<out Any?>?) {
            // A null args array binds nothing; otherwise element i goes to placeholder i + 1,
            // because statement bind indexes start at 1, so args[0] fills the first placeholder.
            args?.forEachIndexed { i, arg ->
                val index = i + 1
                // Integral types widen to long, Float widens to double, and Boolean binds as 1 or
                // 0; any other type, such as a List, throws before the remaining arguments are
                // bound.
                when (arg) {
                    null -> stmt.bindNull(index)
                    is ByteArray -> stmt.bindBlob(index, arg)
                    is Float -> stmt.bindDouble(index, arg.toDouble())
                    is Double -> stmt.bindDouble(index, arg)
                    is Long -> stmt.bindLong(index, arg)
                    is Int -> stmt.bindLong(index, arg.toLong())
                    is Short -> stmt.bindLong(index, arg.toLong())
                    is Byte -> stmt.bindLong(index, arg.toLong())
                    is String -> stmt.bindString(index, arg)
                    is Boolean -> stmt.bindLong(index, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind $arg at index $index Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }
    }
}
