package com.talvario.sdk.types

/**
 * Extra data of an app-server error; conflictFields names the fields that clash with another
 * account (for example "email").
 */
class AppServerErrorInfo(
    val conflictFields: List<String> = emptyList(),
)
