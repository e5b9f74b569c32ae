/*
 * Starts MainActivity under Robolectric and checks the bar it builds from the bundled settings
 * file, as well as the ViewModel factory it uses.
 */
package com.web2native

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.icons.LazyServiceFactory
import app.screen.AppViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsOneItemPerTabOnTheSettingsColour() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Each tab is a vertical layout holding an icon and then a label, and the labels follow
        // the order of the tabs in the settings.
        val labels = (0 until activity.bar.childCount).map { index ->
            val tab = activity.bar.getChildAt(index) as LinearLayout
            assertNotNull((tab.getChildAt(0) as ImageView).drawable)
            (tab.getChildAt(1) as TextView).text.toString()
        }
        assertEquals(listOf("Home", "Search", "Likes", "Settings", "Gallery"), labels)

        // Draws only the bar, into a bitmap of its own size, so that its fill colour can be
        // sampled.
        val bitmap = Bitmap.createBitmap(activity.bar.width, activity.bar.height, Bitmap.Config.ARGB_8888)
        activity.bar.draw(Canvas(bitmap))
        // Between the first two tabs, halfway down, neither an icon nor a label covers the bar.
        assertEquals(Color.parseColor("#1565C0"), bitmap.getPixel(activity.bar.width / 5, activity.bar.height / 2))
    }

    @Test
    fun viewModelFactoryGivesTheActivitysAppViewModel() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Kind 27 gives the ViewModel factory; asking the same activity's store again must return
        // the instance that already exists.
        val factory = LazyServiceFactory(27)() as ViewModelProvider.Factory

        assertSame(activity.viewModel, ViewModelProvider(activity, factory)[AppViewModel::class.java])
    }
}
