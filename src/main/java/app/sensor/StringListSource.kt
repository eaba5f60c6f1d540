/*
 * Declares one method that supplies a list of strings.
 */
package app.sensor

interface StringListSource {
    fun strings(): List<String>
}
