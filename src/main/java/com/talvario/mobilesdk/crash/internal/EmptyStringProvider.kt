/*
 * Maps any CrashComponent3 to an empty string, never to null.
 */
package com.talvario.mobilesdk.crash.internal

private object EmptyStringProvider : (CrashComponent3) -> String? {
    override fun invoke(it: CrashComponent3): String = ""
}
