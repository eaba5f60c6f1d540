package com.dratetec.mobilesdk.drareria.internal

import java.io.File

/**
 * Stateless singleton that returns the file's name without its extension.
 */
internal object FileContentsLambda : (File) -> Any? {
    override operator fun invoke(file: File): Any? = file.nameWithoutExtension
}
