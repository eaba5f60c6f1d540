package com.talvario.sdk.types

/** Written from versionCompare and the tag firmware types: a tag firmware version (a beta of 0 is a release). */
data class Version(val appId: Short, val major: Short, val minor: Short, val beta: Short)
