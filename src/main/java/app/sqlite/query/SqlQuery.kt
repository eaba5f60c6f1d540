/*
 * Pairs SQL text with a bind step that fills a statement's placeholders.
 */
package app.sqlite.query

interface SqlQuery {
    val sql: String
    fun bind(stmt: BindableStatement)
}
