/*
 * Reads float attributes of an Android XML tag through a TypedArray. When the parser lacks the
 * attribute, it returns a caller-given default instead. Every array it consults has its changing
 * configurations ORed into configChanges. Equality and hashing use only the parser and that
 * accumulated mask.
 */
package app.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import androidx.compose.ui.graphics.vector.e_2
import app.xml.XmlAttributes

class AndroidVectorParser(val xmlParser: XmlResourceParser) {

    var configChanges = 0

    /**
     * vectorBuilder starts with a 64-slot float array and takes no part in equals, hashCode or
     * toString.
     */
    val vectorBuilder = e_2().also {
        it.a = FloatArray(64)
    }

    // Android XML文件中的每个标签中都有属性，有些属性是可选的，如果XML中未指定，
    // 我们将使用默认值代替
    fun readFloat(
        array: TypedArray,
        attrName: String,
        index: Int,
        defaultValue: Float
    ): Float {
        return (if (XmlAttributes.hasAttribute(xmlParser, attrName)) {
            array.getFloat(index, defaultValue)
        } else {
            defaultValue
        }).also {
            // This runs on both paths, so the array's configuration mask is recorded even when the
            // default is returned.
            addConfigChanges(array.changingConfigurations)
        }
    }

    fun addConfigChanges(changes: Int) {
        // Bitwise OR makes repeated masks harmless: adding 0x4 and then 0x6 leaves 0x6.
        configChanges = configChanges or changes
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        if (xmlParser != other.xmlParser) return false
        if (configChanges != other.configChanges) return false
        return true
    }

    override fun hashCode(): Int {
        var result = xmlParser.hashCode()
        result = 31 * result + configChanges
        return result
    }

    override fun toString(): String = "AndroidVectorParser(xmlParser=$xmlParser, config=$configChanges)"
}
