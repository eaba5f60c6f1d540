package com.talvario.mobilesdk.fgs.internal.autoexit

/**
 * The process-exit executor [DelayedExitImpl] is built with (written from its callers; the exit
 * itself is `exitProcess` in DelayedExitImpl).
 */
internal class ProcessExitExecutor
