/*
 * Checks IconFactory.loadIcon, using a fully started activity as its context, for each naming
 * scheme: font glyph tables, Material names, FontAwesome styles, image assets and names that
 * resolve to nothing. The drawable type shows which path handled a name: BitmapDrawable for
 * glyphs, IconicsDrawable for FontAwesome, and VectorDrawable for the placeholder.
 */
package app.icons

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.web2native.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IconFactoryTest {
    /**
     * A fully set up MainActivity supplies the context and its assets.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun size(drawable: Drawable?) = listOf(drawable!!.intrinsicWidth, drawable.intrinsicHeight)

    @Test
    fun fontTablesDrawFiftyPixelGlyphs() {
        // Each Phosphor weight, Lucide name and Remix name renders to a 50 by 50 bitmap.
        val names = listOf(
            "ph-thin ph-house", "ph-light ph-bell", "ph-bold ph-gear", "ph-fill ph-heart", "ph ph-star",
            "lu-search", "ri-home-line",
        )
        for (name in names) {
            val icon = IconFactory.loadIcon(activity, name)
            assertTrue(name, icon is BitmapDrawable)
            assertEquals(name, listOf(50, 50), listOf((icon as BitmapDrawable).bitmap.width, icon.bitmap.height))
        }
    }

    @Test
    fun materialNamesRenderWithAndWithoutTheirPrefix() {
        // Material names resolve both in the spaced "md" form and in the dashed "gmd" form.
        assertTrue(IconFactory.loadIcon(activity, "md mi-home") is BitmapDrawable)
        assertTrue(IconFactory.loadIcon(activity, "gmd-shopping-cart") is BitmapDrawable)
    }

    @Test
    fun fontAwesomeStylesGiveTheirIcons() {
        // The enum holds a regular icon under its plain name and its solid twin with a "1".
        assertEquals(FontAwesome.Icon.faw_heart1, (IconFactory.loadIcon(activity, "fas fa-heart") as IconicsDrawable).icon)
        // fas prefers the solid twin and falls back to the plain name when there is none, as home
        // shows.
        assertEquals(FontAwesome.Icon.faw_home, (IconFactory.loadIcon(activity, "fas fa-home") as IconicsDrawable).icon)
        assertEquals(FontAwesome.Icon.faw_heart, (IconFactory.loadIcon(activity, "far fa-heart") as IconicsDrawable).icon)
        assertEquals(FontAwesome.Icon.faw_github, (IconFactory.loadIcon(activity, "fab fa-github") as IconicsDrawable).icon)
    }

    @Test
    fun assetsLoadAtTheirOwnSize() {
        // findImageAsset adds the file's extension; img-dot and dot load at their own pixel size
        // and the gallery asset at 24 by 24.
        assertEquals("img-dot.jpg", IconFactory.findImageAsset(activity, "img-dot"))
        assertEquals(listOf(3, 2), size(IconFactory.loadIcon(activity, "img-dot")))
        assertEquals(listOf(24, 24), size(IconFactory.loadIcon(activity, "img-gallery")))
        assertEquals(listOf(2, 2), size(IconFactory.loadIcon(activity, "dot")))
    }

    @Test
    fun unresolvedNamesGiveThePlaceholder() {
        // far fa-home fails because home has no solid twin, so RegularFaIcon throws; ph-bold names
        // a weight but no icon; null also falls through to the placeholder.
        for (name in listOf("md mi-no-such-icon", "ph-bold", "fas fa-no-such-icon", "far fa-home", "no-such-asset", null)) {
            assertTrue("$name", IconFactory.loadIcon(activity, name) is VectorDrawable)
        }
    }
}
