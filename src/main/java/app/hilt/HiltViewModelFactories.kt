/*
 * Builds a Hilt ViewModel factory inside a composable. It reads the current context from the
 * composition locals and walks it back to its ComponentActivity. The work runs inside a
 * replaceable group so the Compose runtime can track and replace it across recompositions.
 */
package app.hilt

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

object HiltViewModelFactories {

    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun createHiltViewModelFactory(owner: ViewModelStoreOwner, composer: Composer): ViewModelProvider.Factory? {
        // The start and end group calls must stay paired on every path; both branches fall through
        // to endReplaceableGroup before returning.
        composer.startReplaceableGroup(1770922558)
        // Only owners that expose a default factory get a factory wrapping it.
        val viewModelFactory = if (owner is HasDefaultViewModelProviderFactory) {
            val context = composer.consume(LocalContext)
            val delegateFactory = owner.defaultViewModelProviderFactory
            HiltViewModelFactory.createInternal(findActivity(context), delegateFactory)
        } else {
            null
        }
        composer.endReplaceableGroup()
        return viewModelFactory
    }

    // Unwraps the context until the hosting ComponentActivity is reached.
    private tailrec fun findActivity(context: Context): ComponentActivity {
        if (context is ComponentActivity) return context
        // A plain Context that is neither an activity nor a wrapper ends the search with an
        // exception, not a null factory.
        if (context !is ContextWrapper) {
            throw IllegalStateException(
                "Expected an activity context for creating a HiltViewModelFactory but instead " +
                        "found: $context"
            )
        }
        // tailrec turns this into a loop, so deep wrapper chains don't grow the stack.
        return findActivity(context.baseContext)
    }


}
