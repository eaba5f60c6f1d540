package com.dratetec.mobilesdk.drareria.internal

/** Outcome of saving a downloaded model. */
enum class SaveResult { SUCCESS, RETRY, FAILURE }
