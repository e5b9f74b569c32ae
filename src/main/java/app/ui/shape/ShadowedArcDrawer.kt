package app.ui.shape

import app.bottombar.BottomBarState

import P.R0_2
import P.W_2

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import j0.B_2
import j0.i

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
    offset: W_2,
    @JvmField val radius: Ref.FloatRef
) : e5.c_2 {

    @JvmField
    val offset: R0_2 = offset

    override fun invoke(drawScope: Any?): Any {
        drawScope as l0.d_2
        val paint: W1.d_2
        if (shadowEnabled == true) {
            val shadowColor = B_2.b(0x30000000)
            paint = B_2.f()
            (paint.b as Paint).isAntiAlias = true
            paint.e(B_2.b(Color.parseColor(state.backgroundColor.value as String)))
            (paint.b as Paint).setShadowLayer(30f, 0f, -25f, B_2.v(shadowColor))
        } else {
            paint = B_2.f()
            (paint.b as Paint).isAntiAlias = true
            paint.e(B_2.b(Color.parseColor(state.backgroundColor.value as String)))
        }
        val graphicsPath = i.a()
        val path: Path = graphicsPath.a

        // The packed size holds the width in the high 32 bits and the height in the low 32 bits.
        if (isCompact || isAnimated) {
            when {
                (Float.fromBits((drawScope.d() shr 32).toInt()) <= widthRef.element) || !keepMax -> {
                    widthRef.element = Float.fromBits((drawScope.d() shr 32).toInt())
                }
            }
        } else {
            widthRef.element = Float.fromBits((drawScope.d() shr 32).toInt())
        }
        // Even split of the full width, e.g. 400 over 4 items gives 100; replaced below by the
        // offset width on wide or non-compact layouts.
        var itemWidth: Float = widthRef.element / (items.size)
        // Width left over after the offset span; half of it centres the items, e.g. 400 - 320 = 80
        // gives 40 on each side.
        val freeWidth = widthRef.element - (offset.value as Number).toFloat()
        if (isCompact) {
            if (screenWidth > 600) {
                itemWidth = (offset.value as Number).toFloat() / items.size
            }
        } else {
            itemWidth = (offset.value as Number).toFloat() / items.size
        }

        // Centre of the first item plus the left margin, e.g. 80/2 + 80/2 = 80.
        val defaultStartPadding: Float = (itemWidth / 2f) + (freeWidth / 2f)

        val middlePoint: Float = index * itemWidth
        // Compact screens at most 600 wide start at zero, with no side margin.
        val centerPoint: Float = when {
            isCompact -> when {
                (screenWidth <= 600) -> (itemWidth / 2) + middlePoint
                else -> defaultStartPadding + middlePoint
            }
            else -> defaultStartPadding + middlePoint
        }

        drawScope.b()
        // The dip radius is two thirds of the converted radius value.
        val circleRadius = drawScope.v(radius.element) / 1.5f
        drawScope.b()
        val diameter = (state.cornerSize.value as Number).toFloat()
        val cornerRadius = diameter / 2f
        val cornerDiameter = cornerRadius * 2f
        // Vertical level of the bar's top edge; a larger curve factor lowers it, e.g. scale 2 and
        // factor 10 give 10.
        val offsetFrom = scale.element * 5 / ((state.curveFactor.value as Number).toFloat() * 0.1f)

        // Spacing is a fraction of the centre position, so the dip widens the farther right the
        // item sits.
        val startOffset = spacing.element * centerPoint
        val startX = centerPoint - startOffset
        val endX = startOffset + centerPoint
        // Control points rise above the top edge in proportion to scale and dip radius.
        val offsetTo = -(scale.element * circleRadius) * 0.01f

        state.indicatorOffset.setValue(55 - cornerRadius / 2f)
        graphicsPath.e(0f, Float.fromBits((drawScope.d() and 0xffffffffL).toInt()))
        // Small corners get a straight edge down to the top line instead of relying only on the
        // arc.
        if (cornerRadius < 5f) {
            graphicsPath.d(0f, offsetFrom)
        }
        if (startX > 0f) {
            // Near the left edge the arc box shrinks to twice the space left so it stays inside
            // the bar.
            val circleStartLimit = when {
                startX >= cornerRadius -> cornerDiameter * 2f
                else -> startX * 2f
            }
            // The shared rectangle is created lazily and reused by both corner arcs.
            if (graphicsPath.b == null) {
                graphicsPath.b = RectF()
            }
            graphicsPath.b!!.set(0f, offsetFrom, circleStartLimit, circleStartLimit)
            path.arcTo(graphicsPath.b!!, 180f, 90f, false)
        }

        val startYOffset = when {
            // Compact four-item layout lifts the start of the dip for the first item when corners
            // are much larger than the dip.
            isCompact && items.size == 4 && index == 0 && cornerRadius > 5f && cornerDiameter - circleRadius > 25f ->
                circleRadius - cornerDiameter
            else -> 0f
        }
        graphicsPath.d(startX - circleRadius, offsetFrom - startYOffset)

        val dipStartX = centerPoint - circleRadius
        graphicsPath.b(dipStartX, offsetFrom, dipStartX, offsetTo, centerPoint, offsetTo)

        val dipEndX = centerPoint + circleRadius
        val lineToXOffset = when {
            // Last item in compact three- or four-item layouts pulls the dip end inward so it does
            // not cross the right corner.
            isCompact && (items.size == 4 && index == 3 || items.size == 3 && index == 2) -> (endX - centerPoint) / 1.5f
            else -> 0f
        }
        val lineToYOffset = when {
            isCompact && items.size == 4 && index == 3 && cornerDiameter > circleRadius && circleRadius / cornerRadius > 1.5f ->
                (cornerDiameter - circleRadius) / 2f
            else -> 0f
        }
        graphicsPath.b(
            dipEndX,
            offsetTo,
            dipEndX,
            offsetFrom,
            endX + circleRadius - lineToXOffset,
            offsetFrom + lineToYOffset
        )

        if (endX < widthRef.element) {
            val circleYStartLimit = when {
                // Same clamp as the left corner, mirrored against the current width.
                endX <= (widthRef.element - cornerRadius) -> cornerDiameter * 2f
                else -> (widthRef.element - endX) * 2f
            }
            val circleXStartLimit = widthRef.element - circleYStartLimit
            val bottom = when {
                circleYStartLimit > 0f -> circleYStartLimit + 10f
                else -> offsetFrom
            }
            if (graphicsPath.b == null) {
                graphicsPath.b = RectF()
            }
            graphicsPath.b!!.set(circleXStartLimit, offsetFrom, widthRef.element, bottom)
            path.arcTo(graphicsPath.b!!, -90f, 90f, false)
        }

        // Closing along the bottom edge makes the bar a filled shape below the curve.
        graphicsPath.d(widthRef.element, Float.fromBits((drawScope.d() and 0xffffffffL).toInt()))
        path.close()
        j0.c_2.a(drawScope.A().x()).drawPath(path, paint.b as Paint)
        return Unit
    }

}
