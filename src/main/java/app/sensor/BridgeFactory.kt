package app.sensor

import android.content.Context
import android.content.pm.PackageManager
import drareria.ErrorMapper
import javax.inject.Provider

/**
 * The factory whose id picks the binding built from two providers, written from what each id's
 * consumer takes: 0 the service-info lookup (the PackageManager, then the context), 1 the payload
 * uploader (the upload client, then the error mapper).
 */
class BridgeFactory(
    private val first: Provider<*>,
    private val second: Provider<*>,
    private val id: Int,
) : dagger.internal.Provider<Any> {
    override fun get(): Any = when (id) {
        0 -> ServiceInfoLookup(second.get() as Context, first.get() as PackageManager)
        1 -> UploadExecutor(first.get() as UploadClient, second.get() as ErrorMapper)
        else -> throw AssertionError(id)
    }
}
