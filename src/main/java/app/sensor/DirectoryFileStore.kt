package app.sensor

import android.content.Context
import com.dratetec.mobilesdk.drareria.internal.CacheDirProvider
import kotlinx.coroutines.withContext
import java.io.File

/**
 * [TickFileStorage] implementation that keeps its files in a private app directory ([Context.getDir]).
 *
 * @param context to resolve the directory.
 * @param dirName name of the storing directory.
 * @param dispatcherProvider to resolve io [CoroutineDispatcher].
 */

class DirectoryFileStore(
    val context: Context,
    val dirName: String,
    private val dispatcherProvider: DispatcherProvider,
) : TickFileStorage {

    /**
     * Computes and creates if doesn't exist the required parameterized [File].
     */
    private val file: Lazy<File> = lazy(CacheDirProvider(this))

    /**
     * The first access creates the directory once through the lazy (getDir creates it).
     */
    override val storageDir: File
        get() = file.value

    /**
     * Only builds the path; the file itself is not created.
     */
    override suspend fun getFileFor(name: String): File = withContext(dispatcherProvider.tertiaryFlow) {
        File(storageDir, name)
    }

    override suspend fun listFiles(): List<File> = withContext(dispatcherProvider.tertiaryFlow) {
        // listFiles returns null when the directory is missing or unreadable; orEmpty turns that
        // into an empty list.
        storageDir.listFiles().orEmpty().toList()
    }
}
