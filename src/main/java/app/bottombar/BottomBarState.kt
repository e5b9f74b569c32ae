package app.bottombar

import androidx.compose.runtime.mutableStateOf

/**
 * The Compose state that the bar's drawers read and write: its colour, corner size and curve
 * factor, and the indicator's offset and progress that the drawers report.
 */
class BottomBarState(bgColor: String, cornerSize: Float, curveFactor: Float = 1f) {
    val bgColor = mutableStateOf(bgColor)
    val cornerSize = mutableStateOf(cornerSize)
    val curveFactor = mutableStateOf(curveFactor)
    /**
     * The drawers write these two while drawing, so they read zero until a drawer has drawn once.
     */
    val indicatorOffset = mutableStateOf(0f)
    val indicatorProgress = mutableStateOf(0f)
}
