/*
 * Adds two execution calls to a bindable statement: an insert returning Long and an update or
 * delete returning Int.
 */
package app.sqlite.query

interface ExecutableStatement : BindableStatement {
    fun executeInsert(): Long
    fun executeUpdateDelete(): Int
}
