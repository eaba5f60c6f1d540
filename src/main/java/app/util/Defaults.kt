/*
 * Declares Defaults as a singleton object with no members.
 */
package app.util

object Defaults {
}
