/*
 * Returns the holder's named directory inside the app's private storage, which Context.getDir
 * creates if it is missing.
 */
package com.dratetec.mobilesdk.drareria.internal

import android.content.Context
import app.sensor.DirectoryFileStore
import java.io.File

class CacheDirProvider(val holder: DirectoryFileStore) : () -> File {
    override fun invoke(): File = holder.context.getDir(holder.dirName, Context.MODE_PRIVATE)
}
