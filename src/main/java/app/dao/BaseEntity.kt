package app.dao

/**
 * Base of the rows the app keeps in its Room tables (drives, geocoded data, home cards).
 */
abstract class BaseEntity
