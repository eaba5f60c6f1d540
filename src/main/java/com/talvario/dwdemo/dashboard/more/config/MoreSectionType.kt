/*
 * Lists the three More sections, each paired with a fixed string key.
 */
package com.talvario.dwdemo.dashboard.more.config

/**
 * More section types
 */
enum class MoreSectionType(val configKey: String) {
    APP_SETTINGS("appSettings"),
    SUPPORT("support"),
    LEGAL("legal")
}
