package app.bottombar

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * The Compose state that the bar's drawers read and write: its colour, corner size and curve
 * factor, and the indicator's offset and progress that the drawers report.
 */
class BottomBarState(bgColor: String, cornerSize: Float, curveFactor: Float = 1f) {
    val bgColor = mutableStateOf(bgColor)
    val cornerSize = mutableStateOf(cornerSize)
    val curveFactor = mutableStateOf(curveFactor)
    val indicatorOffset = FloatStateHolder(0f)
    val indicatorProgress = FloatStateHolder(0f)
}

/**
 * A float in Compose state that the drawers write with setValue.
 */
class FloatStateHolder(initial: Float) {
    private val state = mutableFloatStateOf(initial)
    val value: Float get() = state.floatValue

    fun setValue(value: Float) {
        state.floatValue = value
    }
}
