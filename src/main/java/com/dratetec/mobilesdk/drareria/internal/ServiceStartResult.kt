package com.dratetec.mobilesdk.drareria.internal

/** Why ForegroundServiceStarter holds off starting the service (written from that caller). */
internal enum class ServiceStartResult { None, Failed }
