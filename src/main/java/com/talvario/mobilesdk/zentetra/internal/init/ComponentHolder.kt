/*
 * Builds the SDK component on the first call and returns it on every later call that finds it
 * already set. Before building, it sets the shared logging formatter from a time provider that
 * reads the content resolver.
 */
package com.talvario.mobilesdk.zentetra.internal.init

import android.content.Context
import com.talvario.mobilesdk.zentetra.internal.statemachine.loggingAgeFormatter
import di.ZenteTraComponent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.time.format.DefaultTimeFormatter
import timeprovider.TimeProviderImpl

object ComponentHolder {

    internal lateinit var component: ZenteTraComponent

    // The holder's own instance, set once initialize has built the component.
    @JvmField
    var initConfig: ComponentHolder? = null

    fun initialize(context: Context): ZenteTraComponent {

        if (::component.isInitialized) {
            return component
        }

        val contentResolver = context.contentResolver
        val timeProvider = TimeProviderImpl(contentResolver)
        val timeFormatter = DefaultTimeFormatter(timeProvider)
        // Assigned before the component is built and the bootstrapper starts.
        loggingAgeFormatter = timeFormatter

        component = ZenteTraComponent(context)

        // The bootstrapper runs in the background, so initialize returns without waiting for it
        // and reports none of its failures.
        GlobalScope.launch {
            val bootstrapper = component
                .bootstrapperProvider
                .get()
            bootstrapper.run()
        }

        // A non-null value shows that one initialize call has finished building.
        initConfig = ComponentHolder

        return component
    }

}
