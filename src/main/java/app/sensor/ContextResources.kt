package app.sensor

import android.content.Context

/**
 * The context-bound value `InjectFactory` 23 builds for `ServiceFactory4` 6, which fetches it and
 * uses nothing of it; written from those callers.
 */
class ContextResources(private val context: Context)
