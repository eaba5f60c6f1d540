package com.talvario.cmtutility.api.file

import android.net.Uri
import java.io.File

/**
 * FileUtil is a utility for common file related activities like get file from Uri, create temp file or delete files.
 */
interface FileUtil {

    /**
     * createTempImageFile will return a File based on provided prefix and suffix.
     * The prefix is the prefix to use for the name of the new file.
     * The suffix is the suffix to be used for the name of the new file.
     */
    fun createTempImageFile(prefix: String, suffix: String): File

    /**
     * deleteFile will delete the File provided.
     */
    fun deleteFile(file: File)

    /**
     * getFileUri will return the content Uri for the file read in through the parameter.
     *
     * @param authority
     * The authority of a FileProvider defined in a <provider> element in your app's manifest.
     *
     * @param file
     * A File object pointing to the filename for which you want a content URI.
     *
     * @return a content URI for the given file.
     */
    fun getFileUri(authority: String, file: File): Uri

    /**
     * Checks if a file or path is valid.
     * @return true if file is valid, false otherwise.
     */
    fun checkIfFileIsValid(path: String) : Boolean

}
