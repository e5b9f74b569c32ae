/*
 * Draws the background of a bottom bar as one filled path with a notch over the selected item,
 * whose centre is clamped clear of the rounded corners. As a draw callback it builds the
 * antialiased paint in the state's colour, with an optional upward shadow, and settles the bar
 * width in widthRef. It then centres the selected item and sizes the notch from strokeWidth,
 * curveFactor, scale, spacing and minScale. It writes the notch height and progress into state for
 * the indicator, then traces up the left edge, a left corner, two cubics into and out of the
 * notch, a right corner, and back down.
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
import kotlin.math.max
import kotlin.math.min

class ShadowedLineDrawer(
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
    @JvmField val progress: Ref.FloatRef,
    @JvmField val minScale: Ref.FloatRef,
    offset: MutableState<Float>,
    @JvmField val strokeWidth: Ref.FloatRef
) : (Any?) -> Any {

    @JvmField
    val offset: State<Float> = offset

    override fun invoke(drawScope: Any?): Any {
        // Any non-DrawScope argument throws ClassCastException; a null shadowEnabled draws no
        // shadow.
        drawScope as DrawScope
        val paint: ComposePaint
        if (shadowEnabled == true) {
            val shadowColor = ComposeColor(0x30000000)
            paint = ComposePaint()
            paint.asFrameworkPaint().isAntiAlias = true
            // Color.parseColor throws IllegalArgumentException for an unparsable bgColor.
            paint.color = ComposeColor(Color.parseColor(state.bgColor.value))
            paint.asFrameworkPaint().setShadowLayer(35f, 0f, -25f, shadowColor.toArgb())
        } else {
            paint = ComposePaint()
            paint.asFrameworkPaint().isAntiAlias = true
            paint.color = ComposeColor(Color.parseColor(state.bgColor.value))
        }
        val graphicsPath = ComposePath()
        val path: Path = graphicsPath.asAndroidPath()

        // With keepMax in compact or animated mode, the stored width can shrink but never grow;
        // otherwise it tracks the canvas.
        if (isCompact || isAnimated) {
            when {
                (drawScope.size.width <= widthRef.element) || !keepMax -> {
                    widthRef.element = drawScope.size.width
                }
            }
        } else {
            widthRef.element = drawScope.size.width
        }
        var itemWidth: Float = widthRef.element / (items.size)
        val freeWidth = widthRef.element - offset.value
        if (isCompact) {
            if (screenWidth > 600) {
                itemWidth = offset.value / items.size
            }
        } else {
            itemWidth = offset.value / items.size
        }

        // Same centring as the arc variant. For example, width 400, offset 320 and 4 items, not
        // compact, put index 1 at 80 + 80 = 160.
        val defaultStartPadding: Float = (itemWidth / 2f) + (freeWidth / 2f)

        val middlePoint: Float = index * itemWidth
        val centerPoint: Float = when {
            isCompact -> when {
                (screenWidth <= 600) -> (itemWidth / 2) + middlePoint
                else -> defaultStartPadding + middlePoint
            }
            else -> defaultStartPadding + middlePoint
        }

        val barWidth = with(drawScope) { strokeWidth.element.dp.toPx() }
        val cornerSizeState = state.cornerSize
        val curveFactorState = state.curveFactor
        val cornerRadius = cornerSizeState.value
        // With curveFactor 0.5 and a 40px bar, the half height is 40, so the baseline circleHeight
        // is 80.
        val circleHalfHeight = barWidth / (curveFactorState.value * 2f)
        val circleHeight = circleHalfHeight * 2f

        // Keep the bar centre inside the rounded corners of the canvas.
        val barStartRaw: Float = centerPoint.coerceIn(cornerRadius, widthRef.element - cornerRadius)
        val barOffset = scale.element * barWidth
        // With width 400, corner 20, centre 160, bar 40 and scale 1, barStart is 120 and barEnd is
        // 200, each kept inside the corners.
        val barStart: Float = max(barStartRaw - barOffset, cornerRadius)
        val barEnd: Float = min(barOffset + barStartRaw, widthRef.element - cornerRadius)
        // The y the notch reaches; spacing 0.5 with a 40px bar gives 20.
        val barPadding: Float = spacing.element * barWidth
        // This works out to barWidth / 2 whenever curveFactor is non-zero, for example 20 for a
        // 40px bar.
        val notchHeight = curveFactorState.value * (circleHeight / 2f)
        state.indicatorOffset.value = notchHeight
        state.indicatorProgress.value = progress.element

        // Continuing the example with minScale 1: start is max(80, 20) = 80, and end is min(240,
        // 400 - 1.2 * 20 = 376) = 240.
        val initialHorizontalStartX: Float = max(
            barStart - barWidth,
            minScale.element * cornerRadius
        )
        // The sign of cornerRadius selects the corner handling: an arc on the left for zero or
        // positive, an arc on the right only for positive, straight lines otherwise.
        val radiusSign = if (cornerRadius > 0f) 1 else if (cornerRadius == 0f) 0 else -1
        val initialHorizontalEndX: Float = min(
            barEnd + barWidth,
            when {
                (radiusSign > 0) -> widthRef.element - ((minScale.element + 0.2f) * cornerRadius)
                else -> widthRef.element
            }
        )

        graphicsPath.moveTo(0f, drawScope.size.height)
        if (cornerRadius < 5f) {
            graphicsPath.lineTo(0f, circleHeight)
        }
        if (radiusSign >= 0) {
            // The arc box narrows to end before the notch starts when the notch is closer to the
            // left edge than one corner radius.
            val arcRight = min(cornerRadius, barStartRaw - barWidth)
            val arcBottom = cornerRadius * 2f + circleHeight
            graphicsPath.arcTo(Rect(0f, circleHeight, arcRight, arcBottom), 180f, 90f, false)
        } else {
            graphicsPath.lineTo(0f, circleHeight)
        }
        // A straight run is added only when the notch starts more than a pixel past the corner;
        // otherwise the first cubic joins the arc directly.
        if (initialHorizontalStartX > 1f + cornerRadius) {
            graphicsPath.lineTo(initialHorizontalStartX, circleHeight)
        }

        val dipStartX = barStartRaw - barWidth
        // Descends from the baseline to y = barPadding at the bar centre, with control points
        // barWidth to the left.
        graphicsPath.cubicTo(dipStartX, circleHeight, dipStartX, barPadding, barStartRaw, barPadding)

        val dipEndX = barStartRaw + barWidth
        graphicsPath.cubicTo(
            dipEndX,
            barPadding,
            dipEndX,
            circleHeight,
            when {
                // Near the right corner the cubic overshoots by half a corner radius so it meets
                // the right arc.
                initialHorizontalEndX >= widthRef.element - cornerRadius -> cornerRadius / 2f + initialHorizontalEndX
                else -> initialHorizontalEndX
            },
            circleHeight
        )

        if (radiusSign > 0) {
            val arcLeft = when {
                // The right arc starts where the notch ended if that is inside the corner zone;
                // otherwise it starts curveFactor corner radii from the right edge.
                initialHorizontalEndX >= widthRef.element - cornerRadius -> initialHorizontalEndX
                else -> widthRef.element - curveFactorState.value * cornerRadius
            }
            val arcRight = widthRef.element
            val arcBottom = cornerRadius * 2f + circleHeight
            graphicsPath.arcTo(Rect(arcLeft, circleHeight, arcRight, arcBottom), -90f, 90f, false)
        } else {
            graphicsPath.lineTo(widthRef.element, circleHeight)
        }

        // Drops down the right edge so the fill closes along the canvas bottom.
        graphicsPath.lineTo(widthRef.element, drawScope.size.height)
        // Closing the Android path closes graphicsPath too, since on Android both are one object.
        path.close()
        drawScope.drawContext.canvas.nativeCanvas.drawPath(path, paint.asFrameworkPaint())
        return Unit
    }

}
