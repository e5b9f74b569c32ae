/*
 * Draws the bottom bar's shape drawers onto bitmaps under Robolectric, then checks pixel colours
 * and the indicator values that drawing writes back into BottomBarState. Each test builds a state
 * with a red background, draws through the shared helper at one pixel per dp, and samples points
 * inside and outside the expected shape.
 */
package app.bottombar

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import app.effects.DisposeResult
import app.ui.shape.ShadowedArcDrawer
import app.ui.shape.ShadowedLineDrawer
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.compose.ui.graphics.Canvas as ComposeCanvas

@RunWith(RobolectricTestRunner::class)
class BottomBarDrawersTest {
    private val red = Color.parseColor("#FF0000")

    /** Draws [drawer] on a 400 by 100 bitmap through Compose's CanvasDrawScope, one pixel a dp. */
    private fun draw(drawer: (Any?) -> Any): Bitmap {
        // An ARGB_8888 bitmap starts fully transparent, so any pixel the drawer leaves untouched
        // reads as 0 in the assertions below.
        val bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, ComposeCanvas(android.graphics.Canvas(bitmap)), Size(400f, 100f)) {
            drawer(this)
        }
        return bitmap
    }

    /**
     * Wraps a float in the Ref.FloatRef holder that the drawers take for several of their
     * arguments.
     */
    private fun ref(value: Float) = Ref.FloatRef().apply { element = value }

    @Test
    fun shadowDrawerFillsTheBarAndRoundsItsTopCorners() {
        val bitmap = draw(BottomBarShadowDrawer(BottomBarState("#FF0000", 40f), 1))

        // The middle of the top row is filled, while points near each side fall outside the 40px
        // rounded corners.
        assertEquals(red, bitmap.getPixel(200, 2))
        assertNotEquals(red, bitmap.getPixel(2, 2))
        assertNotEquals(red, bitmap.getPixel(397, 2))
    }

    @Test
    fun shadowDrawerKindsAndColours() {
        val state = BottomBarState("#FF0000", 20f)
        // Called with a DisposableEffectScope, drawer kind 0 gives back a DisposeResult instead of
        // drawing.
        assertTrue(BottomBarShadowDrawer(state, 0)(DisposableEffectScope()) is DisposeResult)

        // With an unparsable colour string, drawing with kind 1 fails with
        // IllegalArgumentException; runCatching keeps the thrown value so the assertion message
        // shows it.
        state.bgColor.value = "not a colour"
        val thrown = runCatching { draw(BottomBarShadowDrawer(state, 1)) }.exceptionOrNull()
        assertTrue("$thrown", thrown is IllegalArgumentException)
    }

    @Test
    fun arcDrawerRisesAboveTheTopEdgeAtTheSelectedItem() {
        val state = BottomBarState("#FF0000", 20f, curveFactor = 10f)
        val drawer = ShadowedArcDrawer(
            false, state, false, false, ref(0f), false, arrayListOf(1, 2, 3, 4), 400, 1,
            ref(2f), ref(0.1f), mutableStateOf(400f), ref(30f),
        )
        val bitmap = draw(drawer)

        // The bar's top edge lies at 10; item 1 is centred at 150 and item 2 at 250.
        assertEquals(red, bitmap.getPixel(150, 4))
        // A value of 0 means transparent: above the top edge the bar is cut away everywhere except
        // around the selected item.
        assertEquals(0, bitmap.getPixel(250, 4))
        assertEquals(red, bitmap.getPixel(250, 50))
        // Drawing also stores the indicator offset in the shared state.
        assertEquals(50f, state.indicatorOffset.value)
    }

    @Test
    fun lineDrawerCutsANotchAtTheSelectedItemAndReportsTheIndicator() {
        val state = BottomBarState("#FF0000", 10f)
        val drawer = ShadowedLineDrawer(
            false, state, false, false, ref(0f), false, arrayListOf(1, 2, 3, 4), 400, 1,
            ref(1f), ref(2f), ref(0.5f), ref(1f), mutableStateOf(400f), ref(20f),
        )
        val bitmap = draw(drawer)

        // The top edge lies at 20; the notch at item 1 (centre 150) goes down to 40.
        assertEquals(0, bitmap.getPixel(150, 30))
        assertEquals(red, bitmap.getPixel(300, 30))
        assertEquals(red, bitmap.getPixel(150, 60))
        // Both the indicator offset and its progress are written into the state while drawing.
        assertEquals(10f, state.indicatorOffset.value)
        assertEquals(0.5f, state.indicatorProgress.value)
    }
}
