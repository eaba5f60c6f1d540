/*
 * Declares one result hook, onResult, which is passed no data.
 */
package com.talvario.dwdemo.prelabel

interface PreLabelCallback {
    fun onResult()
}
