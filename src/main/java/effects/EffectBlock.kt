package effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/** The body of a Compose DisposableEffect. */
typealias EffectBlock = DisposableEffectScope.() -> DisposableEffectResult
