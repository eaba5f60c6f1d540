/*
 * Builds one of eight services from five held dagger providers, chosen by the kind value fixed at
 * construction. get resolves the providers and casts each to what the selected branch needs,
 * creating a new object on every call. The role of first through fifth changes per kind, so the
 * four constructors differ mainly in which argument lands in which field. Branches cover phone,
 * drive, configuration, trip, motion, restart, proactive-messaging and conversation-list
 * components.
 */
package app.sensor;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.telephony.TelephonyManager;

import com.talvario.mobilesdk.zentetra.internal.restart.RestartManagerImpl;

import zendesk.android.internal.proactivemessaging.ProactiveMessagingRepository;
import zendesk.messaging.android.internal.conversationslistscreen.conversation.ConversationLogEntryMapper;

public final class ServiceFactory7 implements dagger.internal.Factory {

    public final dagger.internal.Provider first;
    public final dagger.internal.Provider second;
    public final dagger.internal.Provider third;
    public final dagger.internal.Provider fifth;
    public final dagger.internal.Provider fourth;
    /**
     * Values 0 to 6 select a named branch, and every other value reaches the
     * ConversationLogEntryMapper default.
     */
    public final int kind;

    /**
     * Takes kind first, then second typed as a dagger Factory, followed by first, third, fourth
     * and fifth.
     */
    public ServiceFactory7(int i, dagger.internal.Factory second, dagger.internal.Provider first, dagger.internal.Provider third,
            dagger.internal.Provider fourth, dagger.internal.Provider fifth) {
        this.kind = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    // Builds the dependency selected by kind from the held providers.
    @Override
    public final Object get() {
        // Casts are checked only here, so a provider of the wrong type for the selected branch
        // surfaces as a ClassCastException when get runs, not when the factory is built.
        switch (kind) {
            case 0:
                return new PhoneStateMonitor(
                        (BroadcastSource) ((dagger.internal.Provider) this.first).get(),
                        (TelephonyManager) ((dagger.internal.Factory) this.second).get(),
                        (BuildMaster) ((dagger.internal.Provider) this.third).get(),
                        (PermissionChecker) ((dagger.internal.Provider) this.fourth).get(),
                        (TagListHandler) ((dagger.internal.Provider) this.fifth).get());
            // Case 1 casts first and second to dagger Factory; the kind-1 constructor below
            // supplies both from InstanceFactory arguments.
            case 1:
                return new DriveMonitor(
                        (Context) ((dagger.internal.Factory) this.first).get(),
                        (DriveStateStore) ((dagger.internal.Provider) this.third).get(),
                        (SensorDataStore) ((dagger.internal.Provider) this.fourth).get(),
                        (TaskScheduler) ((dagger.internal.Provider) this.fifth).get(),
                        (detection.DetectionSettings) ((dagger.internal.Factory) this.second).get());
            case 2:
                return new ConfigurationManager(
                        (ConfigurationSource) ((dagger.internal.Provider) this.third).get(),
                        (ConfigurationParser) ((dagger.internal.Provider) this.fourth).get(),
                        (ConfigurationValidator) ((dagger.internal.Provider) this.fifth).get(),
                        (SharedPreferences) ((ContextProvider) this.first).get(),
                        (ConfigurationListener) ((dagger.internal.Provider) this.second).get());
            // Case 3 creates a new TripBuffer inside each call instead of taking one from a
            // provider, so no two TripProcessor objects share a buffer.
            case 3:
                return new TripProcessor(
                        (SdkLogger) ((dagger.internal.Provider) this.third).get(),
                        new TripBuffer(),
                        (RecordingStore) ((dagger.internal.Provider) this.fourth).get(),
                        (UploadPolicy) ((dagger.internal.Provider) this.fifth).get(),
                        (SessionManager) ((dagger.internal.Provider) this.first).get(),
                        (UploadCallback) ((dagger.internal.Provider) this.second).get());
            // Case 4 takes its SensorManager from second through DependentFactory, while first
            // supplies the TaskScheduler that case 1 reads from fifth.
            case 4:
                return new MotionSensorMonitor(
                        (SensorSampler) ((dagger.internal.Provider) this.third).get(),
                        (SensorDataStore) ((dagger.internal.Provider) this.fourth).get(),
                        (detection.SamplingSettings) ((dagger.internal.Provider) this.fifth).get(),
                        (TaskScheduler) ((dagger.internal.Provider) this.first).get(),
                        (SensorManager) ((app.sensor.DependentFactory) this.second).get());
            // Cases 5 and 6 call get on some fields without first casting the provider, casting
            // only the returned value.
            case 5:
                return new RestartManagerImpl(
                        (config2.EffectiveConfigSource) this.first.get(),
                        (app.diagnostics.ConfigurationSnapshot) ((dagger.internal.InstanceFactory) this.second).get(),
                        (com.talvario.mobilesdk.zentetra.internal.statemachine.StateMachineRunner) this.third.get(),
                        (di2.HealthCheck) this.fourth.get(),
                        (listener.ExperimentListener) this.fifth.get());
            case 6:
                return new ProactiveMessagingRepository(
                        (zendesk.android.settings.internal.b) this.first.get(),
                        (zendesk.android.internal.proactivemessaging.c_2) this.second.get(),
                        (messagingstorage.ProactiveMessageStore) ((storagefactories.ProactiveMessageStoreFactory) this.fourth).get(),
                        (zendesk.android.internal.proactivemessaging.b) ((dagger.internal.Provider) this.third).get(),
                        (kotlinx.coroutines.CoroutineScope) this.fifth.get());
            // Covers kind 7 and any out-of-range value, such as -1.
            default:
                return new ConversationLogEntryMapper(
                        (Context) ((dagger.internal.InstanceFactory) this.first).get(),
                        (zendesk.messaging.android.internal.conversationslistscreen.conversation.a_2) ((conversationfactories.ConversationFormatterFactory) this.second).get(),
                        (app.messaging.ConversationSettings) ((dagger.internal.InstanceFactory) this.fourth).get(),
                        (zendesk.messaging.android.internal.conversationslistscreen.conversation.cache.b) ((dagger.internal.Provider) this.third).get(),
                        (zendesk.messaging.android.internal.c_2) ((messagingfactories.MessagingComponentFactory) this.fifth).get());
        }
    }

    /**
     * Fixes kind at 1 and takes its arguments in the order first, third, fourth, fifth, second.
     */
    public ServiceFactory7(dagger.internal.InstanceFactory first, dagger.internal.Provider third, dagger.internal.Provider fourth,
            dagger.internal.Provider fifth, dagger.internal.InstanceFactory second) {
        this.kind = 1;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.second = second;
    }

    /**
     * Kind comes last here, and the arguments fill third, fourth, fifth, first and second in that
     * order.
     */
    public ServiceFactory7(dagger.internal.Provider third, dagger.internal.Provider fourth, dagger.internal.Provider fifth,
            dagger.internal.Provider first, dagger.internal.Provider second, int i) {
        this.kind = i;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.first = first;
        this.second = second;
    }

    /**
     * Here fourth must be an dagger.internal.Factory and third a LazyProvider, and kind comes last.
     */
    public ServiceFactory7(dagger.internal.Provider first, dagger.internal.Provider second, dagger.internal.Factory fourth,
            dagger.internal.Provider third, dagger.internal.Provider fifth, int i) {
        // Both six-argument constructors end with an int, so a call whose third argument is
        // statically a dagger Factory selects this more specific overload and stores that argument
        // in fourth rather than fifth.
        this.kind = i;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.fifth = fifth;
    }
}
