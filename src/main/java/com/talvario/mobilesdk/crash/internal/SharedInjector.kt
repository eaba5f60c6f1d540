package com.talvario.mobilesdk.crash.internal

/**
 * The crash component InjectorProvider built last; the daily refresh worker, which WorkManager
 * creates on its own, reaches the crash module through it.
 */
internal lateinit var component: CrashComponent3
