/*
 * Holds a fixed, ordered list of two string resource IDs.
 */
package app.resources

import com.talvario.dwdemo.R

object ResourceIdList {
    val resourceIds = listOf(R.string.masked_open_form, R.string.masked_censor)
}
