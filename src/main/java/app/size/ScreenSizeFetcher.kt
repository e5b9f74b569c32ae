/*
 * Supplies a square target size equal to the screen's longer side, so a 1080×2400 display gives
 * 2400×2400. Equality and hash follow the context, so fetchers for the same context compare equal.
 */
package app.size

import android.content.Context
import coil3.size.Dimension

class ScreenSizeFetcher(
    val context: Context
) : SizeProvider {
    override suspend fun resolve(): Size {
        val displayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val squareSize = maxOf(screenWidth, screenHeight)
        val dimension = Dimension(squareSize)
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ScreenSizeFetcher && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
