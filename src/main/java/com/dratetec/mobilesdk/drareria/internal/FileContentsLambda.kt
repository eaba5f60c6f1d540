package com.dratetec.mobilesdk.drareria.internal

import java.io.File
import kotlin.io.f_2

/**
 * Stateless singleton that returns whatever f_2.g gives for the file.
 */
internal object FileContentsLambda : (File) -> Any? {
    override operator fun invoke(file: File): Any? = f_2.g(file)
}
