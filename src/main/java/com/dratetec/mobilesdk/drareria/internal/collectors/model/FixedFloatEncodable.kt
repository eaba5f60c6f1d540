package com.dratetec.mobilesdk.drareria.internal.collectors.model

/** Data whose float values are re-encoded in place with a fixed-point encoder. */
interface FixedFloatEncodable {
    fun encodeWith(encoder: Any)
}
