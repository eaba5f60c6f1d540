package app.dao

/** Base of the records the app keeps in its local tables through an [EntityDao]. */
abstract class BaseEntity
