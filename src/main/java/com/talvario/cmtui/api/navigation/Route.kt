package com.talvario.cmtui.api.navigation

/**
 * Base of every route: [path] is the destination name (or pattern) the NavHost knows it by.
 */
open class Route(val path: String) {
    override fun equals(other: Any?): Boolean = other is Route && other.path == path
    override fun hashCode(): Int = path.hashCode()
    override fun toString(): String = path
}
