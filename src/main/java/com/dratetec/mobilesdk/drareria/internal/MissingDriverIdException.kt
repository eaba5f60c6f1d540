package com.dratetec.mobilesdk.drareria.internal

/**
 * Signals a tick-file upload that cannot go ahead without a driver ID (written from its caller,
 * `FileUploader.fetchId`).
 */
internal class MissingDriverIdException : Exception("Tick file upload failed - missing driver ID")
