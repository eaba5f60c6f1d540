package com.talvario.sdk.types

/**
 * Extra data of an app-server error: the fields that conflict with another account.
 */
class AppServerErrorInfo(val conflictFields: List<String> = emptyList())
