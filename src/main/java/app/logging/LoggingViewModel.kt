/*
 * Holds a CmtLogger in a ViewModel so the logger stays with its owner across configuration
 * changes.
 */
package app.logging

import androidx.lifecycle.ViewModel
import com.talvario.cmtfoundation.api.log.CmtLogger

class LoggingViewModel constructor(cmtLogger: CmtLogger): ViewModel() {

    val logger = cmtLogger
}
