package factories

import android.content.pm.PackageInfo
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.internal.PackageVersionInfo
import com.talvario.mobilesdk.core.internal.apilog.AppInfoManagerLogger
import com.talvario.mobilesdk.core.internal.apilog.TaggedApiLogger
import dagger.internal.Factory
import javax.inject.Provider

/** Switching provider of the core component: [id] selects what is built from [source]. */
class SwitchingFactory(private val id: Int, private val source: Provider<*>) : Factory<Any> {
    override fun get(): Any = when (id) {
        // The app's version name, read from its PackageInfo.
        13 -> PackageVersionInfo(source.get() as PackageInfo)
        // The public app-info manager: the init-await wrapper behind the API logger.
        14 -> AppInfoManagerLogger(source.get() as AppInfoManager, TaggedApiLogger("API.AppInfoManager"))
        else -> throw AssertionError(id)
    }
}
