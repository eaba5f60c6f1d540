package com.dratetec.mobilesdk.drareria.internal

import java.io.File

/**
 * The check [PollUntilTrue] runs over the tick files: true once the file the engine closed
 * ([closedFile], the name `fetchDiagnostics` gave) is listed. Written from its caller; the match
 * by file name is assumed.
 */
internal class PollCondition(private val closedFile: String) : suspend (List<File>) -> Boolean {
    override suspend fun invoke(files: List<File>): Boolean = files.any { it.name == closedFile }
}
