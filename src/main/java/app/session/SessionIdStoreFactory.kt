package app.session

import com.talvario.mobilesdk.core.internal.SharedEventBus
import dagger.internal.Factory

/** Provides the store of the signed-in user's profile. */
class SessionIdStoreFactory : Factory<SharedEventBus> {
    override fun get(): SharedEventBus = SharedEventBus()

    object InstanceHolder {
        @JvmField
        val INSTANCE = SessionIdStoreFactory()
    }
}
