package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ConsentCacheInitializer
import com.dratetec.mobilesdk.drareria.internal.HeartbeatInfoInitializer
import com.dratetec.mobilesdk.drareria.internal.InstanceGetterLambda
import com.dratetec.mobilesdk.drareria.internal.LazyProviderThreeInitializer
import com.dratetec.mobilesdk.drareria.internal.NtpTimeProviderInitializer
import com.dratetec.mobilesdk.drareria.internal.ServiceLookup
import com.dratetec.mobilesdk.drareria.internal.TimeProviderInitializer
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

/**
 * Process-wide holder. Each provider is built once, on first access.
 */
public object SensorComponentHolder {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    public lateinit var _apiComponent: SdkComponent3

    public val lazyProviderOne: Lazy<Flow<LocalDateTime>> = lazy(
        InstanceGetterLambda.INSTANCE
    )
    public val lazyProviderTwo: Lazy<TimeProvider> = lazy(
        TimeProviderInitializer.INSTANCE
    )
    /**
     * Star-projected, so callers must cast the value to use it.
     */
    public val lazyProviderThree: Lazy<*> = lazy(
        LazyProviderThreeInitializer.INSTANCE
    )
    public val lazyProviderFour: Lazy<NtpTimePorivder> = lazy(
        NtpTimeProviderInitializer.INSTANCE
    )
    public val lazyProviderFive: Lazy<HeartBeatAdditionalInfoImpl> = lazy(
        HeartbeatInfoInitializer.INSTANCE
    )
    public val lazyProviderSix: Lazy<ConsentCache> = lazy(
        ConsentCacheInitializer.INSTANCE
    )
    public val lazyProviderSeven: Lazy<Long> = lazy(
        ServiceLookup.instance
    )
}
