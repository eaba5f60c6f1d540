/*
 * Logging contract with info and error calls, each taking a tag and message, plus upload().
 */
package com.talvario.cmtfoundation.api.log

interface CmtLogger {
    fun i(tag: String, message: String)
    fun i(tag: String, message: String, extra: String)
    fun e(tag: String, message: String)
    fun e(tag: String, message: String, throwable: Throwable)
    fun upload()
}
