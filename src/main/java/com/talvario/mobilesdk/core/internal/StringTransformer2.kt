package com.talvario.mobilesdk.core.internal

/** Transforms a string, i.e. performs some data transformations. */
internal interface StringTransformer2 {
    /** Transforms a string, i.e. performs some data transformations. */
    fun transform(data: String): String
}
