/*
 * Exception carrying a fixed message that a heartbeat upload lacked a device ID.
 */
package com.dratetec.mobilesdk.drareria.internal

internal class MissingDeviceIdException : Exception("Heartbeat upload failed - missing device ID")
