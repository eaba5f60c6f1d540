/*
 * Defers getting the AnomalyListener until start or stop is first called, then forwards both calls
 * to that one cached instance; the Context constructor supplies it through
 * AnomalyListener.get(context).
 */
package com.talvario.sdk

import android.content.Context
import javax.inject.Provider

class AnomalyListenerAccessorImpl(anomalyListener: Provider<AnomalyListener>) : AnomalyListenerAccessor {

    private val anomalyListener = lazy { anomalyListener.get() }

    constructor(context: Context) : this(Provider { AnomalyListener.get(context) })

    private fun getAnomalyListener(): AnomalyListener {
        return anomalyListener.value
    }

    override fun start() {
        getAnomalyListener().start()
    }

    override fun stop() {
        getAnomalyListener().stop()
    }
}
