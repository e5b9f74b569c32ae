/*
 * Draws the background of a bottom bar as one filled path with a raised curve over the selected
 * item. It runs as a draw callback: it builds an antialiased paint in the state's background
 * colour (with an upward shadow if enabled) and settles the bar width in the shared widthRef. It
 * then places the selected item's centre and traces the outline: up the left edge, a left corner
 * arc, two cubics up to and down from the peak, a right corner arc, and down the right edge. It
 * also writes the indicator offset back into state.
 */
package app.ui.shape

import app.bottombar.BottomBarState

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import android.graphics.Color
import android.graphics.Path

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.Paint as ComposePaint
import androidx.compose.ui.graphics.Path as ComposePath

import java.util.ArrayList

import kotlin.jvm.internal.Ref

class ShadowedArcDrawer(
    @JvmField val shadowEnabled: Boolean?,
    @JvmField val state: BottomBarState,
    @JvmField val isCompact: Boolean,
    @JvmField val isAnimated: Boolean,
    @JvmField val widthRef: Ref.FloatRef,
    @JvmField val keepMax: Boolean,
    @JvmField val items: ArrayList<*>,
    @JvmField val screenWidth: Int,
    @JvmField val index: Int,
    @JvmField val scale: Ref.FloatRef,
    @JvmField val spacing: Ref.FloatRef,
    offset: MutableState<Float>,
    @JvmField val radius: Ref.FloatRef
) : (Any?) -> Any {

    @JvmField
    val offset: State<Float> = offset

    override fun invoke(drawScope: Any?): Any {
        // Any argument other than a DrawScope throws ClassCastException; a null shadowEnabled
        // counts as disabled.
        drawScope as DrawScope
        val paint: ComposePaint
        if (shadowEnabled == true) {
            val shadowColor = ComposeColor(0x30000000)
            paint = ComposePaint()
            paint.asFrameworkPaint().isAntiAlias = true
            // Color.parseColor throws IllegalArgumentException if bgColor is not a parsable colour
            // string.
            paint.color = ComposeColor(Color.parseColor(state.bgColor.value))
            // A negative dy casts the translucent black shadow above the bar, which the native
            // canvas draw below honours.
            paint.asFrameworkPaint().setShadowLayer(30f, 0f, -25f, shadowColor.toArgb())
        } else {
            paint = ComposePaint()
            paint.asFrameworkPaint().isAntiAlias = true
            paint.color = ComposeColor(Color.parseColor(state.bgColor.value))
        }
        val graphicsPath = ComposePath()
        // On Android this is the same path object as graphicsPath, so the close and draw calls
        // below act on what graphicsPath traced.
        val path: Path = graphicsPath.asAndroidPath()

        // In compact or animated mode with keepMax set, the stored width only shrinks to match the
        // canvas and is never widened; otherwise it always follows the canvas width.
        if (isCompact || isAnimated) {
            when {
                (drawScope.size.width <= widthRef.element) || !keepMax -> {
                    widthRef.element = drawScope.size.width
                }
            }
        } else {
            widthRef.element = drawScope.size.width
        }
        // An empty items list makes every item width infinite or NaN, since this is float division
        // by zero.
        var itemWidth: Float = widthRef.element / (items.size)
        val freeWidth = widthRef.element - offset.value
        if (isCompact) {
            if (screenWidth > 600) {
                itemWidth = offset.value / items.size
            }
        } else {
            itemWidth = offset.value / items.size
        }

        // Example, not compact: width 400, offset 320, 4 items gives itemWidth 80, freeWidth 80,
        // padding 40 + 40 = 80, and index 1 is centred at 160. Compact on a screen of 600 or less:
        // itemWidth is 400 / 4 = 100, and centres fall at 50, 150, 250, 350.
        val defaultStartPadding: Float = (itemWidth / 2f) + (freeWidth / 2f)

        val middlePoint: Float = index * itemWidth
        val centerPoint: Float = when {
            isCompact -> when {
                (screenWidth <= 600) -> (itemWidth / 2) + middlePoint
                else -> defaultStartPadding + middlePoint
            }
            else -> defaultStartPadding + middlePoint
        }

        // For example, 24dp at density 2 is 48px, giving a circleRadius of 32.
        val circleRadius = with(drawScope) { radius.element.dp.toPx() } / 1.5f
        val diameter = state.cornerSize.value
        val cornerRadius = diameter / 2f
        val cornerDiameter = cornerRadius * 2f
        // The baseline of the bar's top edge. For example, scale 1 and curveFactor 0.5 give 5 /
        // 0.05 = 100; a curveFactor of 0 makes it infinite.
        val offsetFrom = scale.element * 5 / (state.curveFactor.value * 0.1f)

        // startX and endX are centerPoint scaled by 1 - spacing and 1 + spacing. For example,
        // centre 160 and spacing 0.25 give 120 and 200.
        val startOffset = spacing.element * centerPoint
        val startX = centerPoint - startOffset
        val endX = startOffset + centerPoint
        // The y of the peak is negative, so it sits above the canvas top; scale 1 with
        // circleRadius 32 gives -0.32.
        val offsetTo = -(scale.element * circleRadius) * 0.01f

        // For example, cornerSize 20 gives cornerRadius 10 and an indicator offset of 50.
        state.indicatorOffset.value = 55 - cornerRadius / 2f
        graphicsPath.moveTo(0f, drawScope.size.height)
        // A near-square corner gets a straight left edge up to the baseline, and the arc below is
        // still added when startX is positive.
        if (cornerRadius < 5f) {
            graphicsPath.lineTo(0f, offsetFrom)
        }
        if (startX > 0f) {
            // The corner arc's box is four corner radii wide, but shrinks to twice startX when the
            // curve starts closer to the edge. The box bottom is the limit itself, not offsetFrom
            // plus it.
            val circleStartLimit = when {
                startX >= cornerRadius -> cornerDiameter * 2f
                else -> startX * 2f
            }
            graphicsPath.arcTo(Rect(0f, offsetFrom, circleStartLimit, circleStartLimit), 180f, 90f, false)
        }

        // Only the first of four compact items with a large corner lifts the curve's start point,
        // by the amount cornerDiameter exceeds circleRadius.
        val startYOffset = when {
            isCompact && items.size == 4 && index == 0 && cornerRadius > 5f && cornerDiameter - circleRadius > 25f ->
                circleRadius - cornerDiameter
            else -> 0f
        }
        graphicsPath.lineTo(startX - circleRadius, offsetFrom - startYOffset)

        val dipStartX = centerPoint - circleRadius
        // The first cubic rises from the baseline to the peak at centerPoint, with both control
        // points at dipStartX.
        graphicsPath.cubicTo(dipStartX, offsetFrom, dipStartX, offsetTo, centerPoint, offsetTo)

        val dipEndX = centerPoint + circleRadius
        val lineToXOffset = when {
            // For the last compact item (of 4 or 3), the curve ends nearer the centre. For
            // example, endX 200 and centre 160 move it back by 40 / 1.5, about 26.7.
            isCompact && (items.size == 4 && index == 3 || items.size == 3 && index == 2) -> (endX - centerPoint) / 1.5f
            else -> 0f
        }
        val lineToYOffset = when {
            // Only the last of four compact items with a corner larger than the circle lowers the
            // end point, by half that excess.
            isCompact && items.size == 4 && index == 3 && cornerDiameter > circleRadius && circleRadius / cornerRadius > 1.5f ->
                (cornerDiameter - circleRadius) / 2f
            else -> 0f
        }
        graphicsPath.cubicTo(
            dipEndX,
            offsetTo,
            dipEndX,
            offsetFrom,
            endX + circleRadius - lineToXOffset,
            offsetFrom + lineToYOffset
        )

        // The right corner arc is drawn only when the curve ends inside the width. Its box shrinks
        // near the edge, and its bottom falls back to the baseline when the box has no width.
        if (endX < widthRef.element) {
            val circleYStartLimit = when {
                endX <= (widthRef.element - cornerRadius) -> cornerDiameter * 2f
                else -> (widthRef.element - endX) * 2f
            }
            val circleXStartLimit = widthRef.element - circleYStartLimit
            val bottom = when {
                circleYStartLimit > 0f -> circleYStartLimit + 10f
                else -> offsetFrom
            }
            graphicsPath.arcTo(Rect(circleXStartLimit, offsetFrom, widthRef.element, bottom), -90f, 90f, false)
        }

        // Drops down the right edge so the fill closes along the canvas bottom.
        graphicsPath.lineTo(widthRef.element, drawScope.size.height)
        path.close()
        drawScope.drawContext.canvas.nativeCanvas.drawPath(path, paint.asFrameworkPaint())
        return Unit
    }

}
