/*
 * On each broadcast the receiver maps the intent's label extra to a ClassificationLabel and
 * dismisses the notification synchronously. It then stores the label on the IO dispatcher while
 * goAsync keeps the broadcast open.
 */
package com.talvario.dwdemo.prelabel

import android.content.Context
import android.content.Intent
import app.dispatch2.DispatcherProvider2
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmttrips.api.prelabel.PreLabeler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Receives the pre-label notification's action: stores the chosen label for the trip in progress
 * and takes the notification down.
 */
class PreLabelReceiver : BasePreLabelReceiver() {
    lateinit var preLabeler: PreLabeler
    lateinit var dispatchers: DispatcherProvider2
    lateinit var preLabelNotification: PreLabelNotifier
    lateinit var logger: CmtLogger

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // The extra must equal an enum constant's name exactly. A missing or unmatched value
        // returns early, leaving the notification up and storing nothing.
        val label = intent.getStringExtra(EXTRA_LABEL)
            ?.let { name -> ClassificationLabel.entries.firstOrNull { it.name == name } }
            ?: return
        logger.i(TAG, "Pre-label chosen: $label")
        preLabelNotification.dismiss()
        val result = goAsync()
        CoroutineScope(dispatchers.io).launch {
            try {
                preLabeler.create(label)
            } finally {
                // finally ends the pending broadcast even if create throws, so the broadcast is
                // never left unfinished.
                result.finish()
            }
        }
    }

    private companion object {
        const val TAG = "PreLabelReceiver"
        const val EXTRA_LABEL = "classification_label"
    }
}
