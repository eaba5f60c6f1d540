/*
 * Declares the insert, delete and update operations that each entity table DAO must implement.
 */
package app.dao

abstract class EntityDao<T : BaseEntity>(private val tableName: String) {

    abstract fun insert(entity: T)
    abstract fun insert(entities: List<T>)

    abstract fun delete(entities: List<T>)

    abstract fun update(entity: T)

}
