/*
 * Supplies instances for dependency wiring. get picks a component or a Gson by kind. Two static
 * helpers return an activity's support fragment manager and assemble a conversation view model. To
 * build the view model, the helper creates a foreground observer and registers it with the process
 * lifecycle. It passes that observer, the activity scope and the SDK scope into typing events,
 * pairs the SDK scope with lorlaVex in a wait-time banner service, and hands both to j_2 with the
 * caller's other dependencies.
 */
package app.messaging.factory

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.di.InstanceProvider
import app.di.MessagingModule
import app.di2.SensorFlowAdapter
import app.featureflag.FeatureFlagManager
import app.foreground.ForegroundObserver
import app.messaging.MessagingSettings
import app.messaging.di.ConversationModule
import app.sensor.ChannelDataBuffer
import app.sensor.DrivingStateHolder
import app.sensor.FilterConfigFactory
import app.sensor.FilterEngineConfigFactory
import app.sensor.MetricsFlushLogger
import app.sensor.NumberSerializer
import app.sensor.SensorConverter
import app.sensor.SharedSensorFlowSource
import app.state.SavedStateOwner
import app.ui.BaseActivity
import com.talvario.sdk.sensorflow.SensorFlowImpl
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import zendesk.conversationkit.android.a_2
import zendesk.messaging.android.internal.c_2
import zendesk.messaging.android.internal.conversationscreen.ConversationTypingEvents
import zendesk.messaging.android.internal.conversationscreen.f_2
import zendesk.messaging.android.internal.conversationscreen.j_2
import zendesk.messaging.android.internal.conversationscreen.r_2
import zendesk.messaging.android.internal.conversationscreen.waittimebanner.WaitTimeBannerService
import zendesk.messaging.android.internal.g_2
import zendesk.messaging.android.internal.k_2
import zendesk.messaging.android.internal.n_2

class MessagingFactory(val kind: Int) : InstanceProvider<Any> {

    /**
     * Kinds 1–8 map to fixed components. Any other value, including 0, yields a Gson.
     */
    override fun get(): Any {
        return when (kind) {
            1 -> SensorConverter()
            2 -> DrivingStateHolder()
            3 -> MetricsFlushLogger()
            4 -> {
                val filterConfigFactory = FilterConfigFactory()
                FilterEngineConfigFactory(filterConfigFactory)
            }
            5 -> SensorFlowImpl()
            // Referenced without construction, so every call returns this same value.
            6 -> NumberSerializer
            7 -> {
                // Passes a SensorFlowAdapter built with kind 0 into the buffer.
                val sensorFlowAdapter = SensorFlowAdapter(0)
                ChannelDataBuffer(sensorFlowAdapter)
            }
            8 -> SharedSensorFlowSource()
            else -> {
                val builder = GsonBuilder()
                builder.serializeNulls()
                val gson = builder.create()
                gson
            }
        }
    }

    companion object {

        @JvmStatic
        fun fragmentManager(module: MessagingModule, activity: BaseActivity): FragmentManager {
            val supportFragmentManager = activity.supportFragmentManager
            // The manager goes through checkProvided before the caller receives it.
            MessagingModule.checkProvided(supportFragmentManager)
            return supportFragmentManager
        }

        @JvmStatic
        fun createConversationViewModel(
            module: ConversationModule?,
            messagingSettings: MessagingSettings,
            messageLogEntryMapper: r_2,
            newMessagesDividerHandler: g_2,
            activity: BaseActivity,
            savedStateRegistryOwner: SavedStateOwner,
            defaultArgs: Bundle?,
            sdkCoroutineScope: CoroutineScope,
            uploadFileResourceProvider: k_2,
            conversationScreenRepository: f_2,
            conversationTitleProvider: c_2,
            featureFlagManager: FeatureFlagManager,
            lorlaVex: a_2
        ): j_2 {
            val eventsDispatcher = n_2.a
            val foregroundObserver = ForegroundObserver()
            // Registered on the process-wide lifecycle, so it sees the start and stop of the whole
            // app rather than only this activity.
            ProcessLifecycleOwner.get().lifecycle.addObserver(foregroundObserver)
            // Receives both the activity's lifecycle scope and the SDK coroutine scope.
            val conversationTypingEvents = ConversationTypingEvents(
                foregroundObserver,
                activity.lifecycleScope,
                sdkCoroutineScope
            )
            // Runs on the SDK scope rather than the activity scope.
            val waitTimeBannerService = WaitTimeBannerService(
                lorlaVex,
                sdkCoroutineScope
            )
            // The argument order must match j_2's constructor: the typing events and the banner
            // service built above fill the seventh and tenth positions.
            return j_2(
                messagingSettings,
                messageLogEntryMapper,
                newMessagesDividerHandler,
                sdkCoroutineScope,
                uploadFileResourceProvider,
                conversationScreenRepository,
                conversationTypingEvents,
                conversationTitleProvider,
                featureFlagManager,
                waitTimeBannerService,
                savedStateRegistryOwner,
                defaultArgs
            )
        }
    }
}
