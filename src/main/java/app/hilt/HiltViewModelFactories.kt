package app.hilt

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.h_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import viewmodel.ViewModelFactory

object HiltViewModelFactories {

    @JvmStatic
    fun createHiltViewModelFactory(owner: ViewModelStoreOwner, composer: h_2): ViewModelFactory? {
        // Every path reaches composer.J() after this call, so no early return belongs between the
        // two.
        composer.v(1770922558)
        // Only owners that expose a default factory get a factory wrapping it.
        val viewModelFactory = if (owner is HasDefaultViewModelProviderFactory) {
            // The activity is found from the composition's Context, not from owner.
            val context = composer.l(AndroidCompositionLocals_androidKt.b_4) as Context
            val delegateFactory = owner.defaultViewModelProviderFactory
            ViewModelFactory.createInternal(findActivity(context), delegateFactory)
        } else {
            null
        }
        composer.J()
        return viewModelFactory
    }

    // Unwraps the context until the hosting ComponentActivity is reached.
    private tailrec fun findActivity(context: Context): ComponentActivity {
        if (context is ComponentActivity) return context
        if (context !is ContextWrapper) {
            throw IllegalStateException(
                "Expected an activity context for creating a HiltViewModelFactory but instead " +
                        "found: $context"
            )
        }
        return findActivity(context.baseContext)
    }


}
