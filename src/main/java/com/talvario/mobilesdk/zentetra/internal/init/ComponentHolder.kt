package com.talvario.mobilesdk.zentetra.internal.init

import android.content.Context
import com.talvario.mobilesdk.zentetra.internal.statemachine.RequestUtils
import di.ZenteTraComponent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.di2.SensorFlowAdapter
import app.time.format.DefaultTimeFormatter
import timeprovider.TimeProviderImpl

object ComponentHolder {

    internal lateinit var component: ZenteTraComponent

    fun initialize(context: Context): ZenteTraComponent {

        // Later calls return the existing component without building or bootstrapping it again.
        if (::component.isInitialized) {
            return component
        }

        val contentResolver = context.contentResolver
        val timeProvider = TimeProviderImpl(contentResolver)
        val timeFormatter = DefaultTimeFormatter(timeProvider)
        // Installed before the component is built and bootstrapped.
        RequestUtils.defaultInstance = timeFormatter

        component = ZenteTraComponent(context)

        // Bootstrap runs asynchronously. initialize returns before it finishes, so callers must
        // not assume it has run.
        GlobalScope.launch {
            val bootstrapper = component
                .bootstrapperProvider
                .get()
            bootstrapper.run()
        }

        SensorFlowAdapter.initConfig = ComponentHolder

        return component
    }

}
