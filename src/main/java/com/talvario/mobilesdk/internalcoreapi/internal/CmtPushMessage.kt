/*
 * Wraps a push message id and its string data map, comparing and printing both fields as a data
 * class would.
 */
package com.talvario.mobilesdk.internalcoreapi.internal

class CmtPushMessage (val id: String, val data: Map<String, String>)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CmtPushMessage) return false
        if (id != other.id) return false
        if (data != other.data) return false
        return true
    }
    /**
     * Mixes both hashes with factor 31, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }
    override fun toString(): String {
        return "CmtPushMessage(id=$id, data=$data)"
    }
}
