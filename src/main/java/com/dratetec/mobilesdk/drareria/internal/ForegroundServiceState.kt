package com.dratetec.mobilesdk.drareria.internal

/** The engine foreground service's state as ForegroundServiceStarter tracks it (written from that caller). */
internal enum class ForegroundServiceState { Stopped, Starting, Started, Stopping }
