/*
 * Declares lookups by integer index that return either a list of names or a single name.
 */
package strings

interface StringLookup {
    fun getNameList(nameIndex: Int): Array<String>

    fun getName(nameIndex: Int): String
}
