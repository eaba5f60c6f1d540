/*
 * Holds one app start record: reason, type, an optional intent action and a force-stop flag. Two
 * records are equal and hash alike when all four fields match.
 */
package app.sensor

class AppStartInfo(val reason: String, val type: String, val intentAction: String?, val wasForceStopped: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppStartInfo) return false

        if (reason != other.reason) return false
        if (type != other.type) return false
        if (wasForceStopped != other.wasForceStopped) return false
        if (intentAction != other.intentAction) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reason.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + wasForceStopped.hashCode()
        // A null intentAction adds 0, so two records with null actions hash the same, which
        // matches equals treating them as equal.
        result = 31 * result + (intentAction?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApplicationStartInfo(reason=$reason, type=$type, wasForceStopped=$wasForceStopped, intentAction=$intentAction)"
    }


}
