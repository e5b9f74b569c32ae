/*
 * Draws a bottom bar background with rounded top corners and an upward shadow when kind is
 * nonzero, and returns a DisposeResult holding the state when kind is 0. The class is called as a
 * one-argument function, and an argument of the wrong type throws ClassCastException. Each draw
 * reads cornerSize and bgColor from the shared BottomBarState, so a change to either shows on the
 * next draw.
 */
package app.bottombar

import android.graphics.Color
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import app.effects.DisposeResult
import androidx.compose.ui.graphics.Color as ComposeColor

class BottomBarShadowDrawer(val state: BottomBarState, val kind: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        return when (kind) {
            0 -> {
                arg as DisposableEffectScope
                DisposeResult(1, state)
            }
            else -> {
                drawShadow(arg as DrawScope)
                Unit
            }
        }
    }

    private fun drawShadow(drawScope: DrawScope) {
        val shadowColor = ComposeColor(805306368)
        val r = state.cornerSize.value

        // Create a manually drawn rounded rectangle path
        val roundedRectPath = Path()
        // Traced with width 400 and r 20, the path runs along the bottom edge, goes up the right
        // side to y 20, arcs through rect (360,0,400,40) to the top, crosses to x 20, and arcs
        // down the left corner. close() then draws the left edge, so only the top corners are
        // rounded.
        roundedRectPath.moveTo(0f, drawScope.size.height)
        roundedRectPath.lineTo(drawScope.size.width, drawScope.size.height)
        roundedRectPath.lineTo(drawScope.size.width, r)
        roundedRectPath.arcTo(
            Rect(drawScope.size.width - 2 * r, 0f, drawScope.size.width, 2 * r),
            0f,
            -90f,
            false,
        )
        roundedRectPath.lineTo(r, 0f)
        roundedRectPath.arcTo(Rect(0f, 0f, 2 * r, 2 * r), -90f, -90f, false)
        roundedRectPath.close()

        // The shadow is drawn from a copy of the path moved 16px up
        val shadowPath = Path()
        shadowPath.addPath(roundedRectPath, Offset(0f, -16f))

        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        frameworkPaint.isAntiAlias = true
        paint.color = ComposeColor(Color.parseColor(state.bgColor.value))
        // A blur radius of 36 with a -16 y offset casts the shadow upward. The fill uses bgColor,
        // and Color.parseColor throws IllegalArgumentException if that string is not a color it
        // recognises.
        frameworkPaint.setShadowLayer(36f, 0f, -16f, shadowColor.toArgb())

        // Draw path on canvas
        drawScope.drawContext.canvas.nativeCanvas.drawPath(shadowPath.asAndroidPath(), frameworkPaint)
    }
}
