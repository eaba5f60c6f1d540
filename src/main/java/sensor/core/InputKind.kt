/*
 * Wraps an integer input kind, giving it value equality on that integer and a readable name.
 */
package sensor.core

class InputKind(val kind: Int) {

    override fun equals(other: Any?): Boolean {
        if( other is InputKind) {
            return kind == other.kind
        }
        return false
    }

    override fun hashCode(): Int {
        return kind.hashCode()
    }


    override fun toString(): String {
        // Only 1 and 2 have names; any other value prints "Error" but still equals other instances
        // with the same number.
        return when( kind ) {
            1 -> "Touch"
            2 -> "Keyboard"
            else -> "Error"
        }
    }


}
