/*
 * A value type over three strings: equality and hash cover all three, and toString joins them with
 * hyphens.
 */
package app.sensor

class ModelIdentifier(
    val modelType: String,
    val modelName: String,
    val modelVersion: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelIdentifier) return false
        if (modelType != other.modelType) return false
        if (modelName != other.modelName) return false
        if (modelVersion != other.modelVersion) return false
        return true
    }

    override fun hashCode(): Int {
        var result = modelType.hashCode()
        result = 31 * result + modelName.hashCode()
        result = 31 * result + modelVersion.hashCode()
        return result
    }

    /**
     * The joined text cannot be split back when a part holds a hyphen: the parts a-b, c, 1 and the
     * parts a, b-c, 1 both print a-b-c-1, yet the two are unequal.
     */
    override fun toString(): String {
        return "${modelType}-${modelName}-${modelVersion}"
    }

}
