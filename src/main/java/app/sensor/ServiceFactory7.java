package app.sensor;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.telephony.TelephonyManager;

import com.talvario.mobilesdk.zentetra.internal.restart.RestartManagerImpl;

import zendesk.android.internal.proactivemessaging.ProactiveMessagingRepository;
import zendesk.messaging.android.internal.conversationslistscreen.conversation.ConversationLogEntryMapper;

/**
 * Builds one of eight unrelated objects, chosen by kind. Each get() call constructs a new instance
 * and nothing is cached here.
 */
public final class ServiceFactory7 implements inject.Factory {

    public final providers.Provider first;
    public final providers.Provider second;
    public final providers.Provider third;
    public final providers.Provider fifth;
    public final providers.Provider fourth;
    public final int kind;

    /**
     * Each argument is stored in the field of the same name, not by position, so callers pass
     * second before first.
     */
    public ServiceFactory7(int i, inject.Factory second, providers.Provider first, providers.Provider third,
            providers.Provider fourth, providers.Provider fifth) {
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
        // Each case casts fields to concrete provider types, and a provider of another type in
        // that field throws ClassCastException. Java evaluates constructor arguments left to
        // right, so providers are queried in the listed order, not in field order.
        switch (kind) {
            case 0:
                return new PhoneCallDetector(
                        (CallStateTracker) ((CallStateTrackerFactory) this.first).get(),
                        (TelephonyManager) ((TelephonyManagerFactory) this.second).get(),
                        (SdkLogger) ((inject.LazyProvider) this.third).get(),
                        (PermissionChecker) ((inject.LazyProvider) this.fourth).get(),
                        (TagListHandler) ((inject.LazyProvider) this.fifth).get());
            case 1:
                return new DriveMonitor(
                        (Context) ((inject.Factory) this.first).get(),
                        (DriveStateStore) ((inject.LazyProvider) this.third).get(),
                        (SensorDataStore) ((inject.LazyProvider) this.fourth).get(),
                        (TaskScheduler) ((inject.LazyProvider) this.fifth).get(),
                        (detection.DetectionSettings) ((inject.Factory) this.second).get());
            case 2:
                return new ConfigurationManager(
                        (ConfigurationSource) ((inject.LazyProvider) this.third).get(),
                        (ConfigurationParser) ((inject.LazyProvider) this.fourth).get(),
                        (ConfigurationValidator) ((inject.LazyProvider) this.fifth).get(),
                        (SharedPreferences) ((ContextProvider) this.first).get(),
                        (ConfigurationListener) ((inject.LazyProvider) this.second).get());
            case 3:
                // A fresh TripBuffer is created on every call, so no two processors share one.
                return new TripProcessor(
                        (SdkLogger) ((inject.LazyProvider) this.third).get(),
                        new TripBuffer(),
                        (RecordingStore) ((inject.LazyProvider) this.fourth).get(),
                        (UploadPolicy) ((inject.LazyProvider) this.fifth).get(),
                        (SessionManager) ((inject.LazyProvider) this.first).get(),
                        (UploadCallback) ((inject.LazyProvider) this.second).get());
            case 4:
                return new MotionSensorMonitor(
                        (SensorSampler) ((inject.LazyProvider) this.third).get(),
                        (SensorDataStore) ((inject.LazyProvider) this.fourth).get(),
                        (detection.SamplingSettings) ((inject.LazyProvider) this.fifth).get(),
                        (TaskScheduler) ((inject.LazyProvider) this.first).get(),
                        (SensorManager) ((ServiceFactory6) this.second).get());
            case 5:
                // Here second is read through its instance field, not through get().
                return new RestartManagerImpl(
                        (diagnostics.DiagnosticsLogger) this.first.get(),
                        (concurrency.DispatcherProvider) ((inject.InstanceFactory) this.second).instance,
                        (com.talvario.mobilesdk.zentetra.internal.statemachine.h_2) this.third.get(),
                        (storage.RestartStore) this.fourth.get(),
                        (scheduling.AlarmScheduler) this.fifth.get());
            case 6:
                // fourth is queried before third because of the argument order.
                return new ProactiveMessagingRepository(
                        (zendesk.android.settings.internal.b) this.first.get(),
                        (zendesk.android.internal.proactivemessaging.c_2) this.second.get(),
                        (messagingstorage.ProactiveMessageStore) ((storagefactories.ProactiveMessageStoreFactory) this.fourth).get(),
                        (zendesk.android.internal.proactivemessaging.b) ((inject.LazyProvider) this.third).get(),
                        (kotlinx.coroutines.CoroutineScope) this.fifth.get());
            // Any kind other than 0 to 6, negative values included, lands here.
            default:
                return new ConversationLogEntryMapper(
                        (Context) ((inject.InstanceFactory) this.first).instance,
                        (zendesk.messaging.android.internal.conversationslistscreen.conversation.a_2) ((conversationfactories.ConversationFormatterFactory) this.second).get(),
                        (app.messaging.ConversationSettings) ((inject.InstanceFactory) this.fourth).instance,
                        (zendesk.messaging.android.internal.conversationslistscreen.conversation.cache.b) ((inject.LazyProvider) this.third).get(),
                        (zendesk.messaging.android.internal.c_2) ((messagingfactories.MessagingComponentFactory) this.fifth).get());
        }
    }

    /**
     * kind is fixed to 1, so get() always takes the DriveMonitor branch.
     */
    public ServiceFactory7(inject.InstanceFactory first, components.ComponentFactory third, inject.LazyProvider fourth,
            inject.LazyProvider fifth, inject.InstanceFactory second) {
        this.kind = 1;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.second = second;
    }

    /**
     * kind comes last here, and every provider is a LazyProvider.
     */
    public ServiceFactory7(inject.LazyProvider third, inject.LazyProvider fourth, inject.LazyProvider fifth,
            inject.LazyProvider first, inject.LazyProvider second, int i) {
        this.kind = i;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.first = first;
        this.second = second;
    }

    /**
     * Here fourth must be an inject.Factory and third a LazyProvider, and kind comes last.
     */
    public ServiceFactory7(providers.Provider first, providers.Provider second, inject.Factory fourth,
            inject.LazyProvider third, providers.Provider fifth, int i) {
        this.kind = i;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.fifth = fifth;
    }
}
