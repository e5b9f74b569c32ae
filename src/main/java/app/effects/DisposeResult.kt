package app.effects

import androidx.compose.runtime.DisposableEffectResult
import app.bottombar.BottomBarState

/**
 * What a disposable effect of the bottom bar leaves behind. Kind 1, the shadow effect, set nothing
 * up outside its state, so disposing it has nothing to release.
 */
class DisposeResult(val kind: Int, val state: BottomBarState) : DisposableEffectResult {
    /**
     * Every kind, not only kind 1, does nothing here; kind and state are only held.
     */
    override fun dispose() {}
}
