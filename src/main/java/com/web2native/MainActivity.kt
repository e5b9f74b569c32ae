package com.web2native

import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.ViewModelProvider
import app.bottombar.BottomBarShadowDrawer
import app.bottombar.BottomBarState
import app.bottombar.ExpandableItemsDataModel
import app.bottombar.RichBottomBarData
import app.bottombar.SharedLambdas
import app.icons.IconFactory
import app.icons.LazyServiceFactory
import app.screen.AppViewModel
import kotlinx.serialization.json.Json
import androidx.compose.ui.graphics.Canvas as ComposeCanvas

/**
 * The app's start: reads the bottom bar settings from assets/rich_bottom_bar.json and shows the bar,
 * its shape drawn by BottomBarShadowDrawer, with each tab's icon and label on it.
 */
class MainActivity : ComponentActivity() {
    lateinit var viewModel: AppViewModel
    lateinit var bar: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kind 27 gives the factory. MainActivityTest checks that it returns this same
        // AppViewModel.
        viewModel = ViewModelProvider(this, LazyServiceFactory(27)() as ViewModelProvider.Factory)[AppViewModel::class.java]

        // SharedLambdas(0) configures the builder. LambdasTest shows that it ignores unknown keys.
        val json = Json { SharedLambdas(0)(this) }
        // The whole asset is read into a string, and use closes the reader. A missing file throws.
        val settings = json.decodeFromString<RichBottomBarData>(assets.open("rich_bottom_bar.json").reader().use { it.readText() })
        // A null tabs list gives an empty bar.
        val items = settings.tabs.orEmpty().map { tab ->
            ExpandableItemsDataModel(IconFactory.loadIcon(this, tab.icon), tab.icon, tab.label, tab.url)
        }
        // A missing colour draws white and a missing radius gives square corners. The curve factor
        // keeps its default of 1.
        val state = BottomBarState(settings.bgColor ?: "#FFFFFF", settings.cornerRadius ?: 0f)
        // Kind 1 draws the shape; kind 0 returns a DisposeResult instead.
        val drawer = BottomBarShadowDrawer(state, 1)

        bar = object : LinearLayout(this) {
            override fun onDraw(canvas: Canvas) {
                val size = Size(width.toFloat(), height.toFloat())
                // CanvasDrawScope lets the Compose drawer paint on the View's canvas.
                // Density(context) makes the drawer's dp match the screen.
                CanvasDrawScope().draw(Density(context), LayoutDirection.Ltr, ComposeCanvas(canvas), size) { drawer(this) }
            }
        }
        // LinearLayout skips onDraw by default, so without this the shape is never drawn.
        bar.setWillNotDraw(false)
        // The drawer draws the shape 16px above the view's bounds: the bar reaches 16px below the
        // window so that its shape meets the bottom edge, and its tabs sit above that strip.
        bar.setPadding(0, 0, 0, 16)
        for (item in items) {
            val tab = LinearLayout(this)
            tab.orientation = LinearLayout.VERTICAL
            tab.gravity = Gravity.CENTER
            tab.addView(ImageView(this).apply { setImageDrawable(item.icon) }, LinearLayout.LayoutParams(dp(24), dp(24)))
            tab.addView(TextView(this).apply { text = item.label; textSize = 12f; gravity = Gravity.CENTER; setTextColor(Color.WHITE) })
            // A width of 0 with weight 1 splits the bar evenly; five tabs each get a fifth.
            bar.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }

        val root = FrameLayout(this)
        // The drawer lifts the bar's shape and its shadow above the bar's top edge.
        root.clipChildren = false
        val barParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(72), Gravity.BOTTOM)
        // This is in raw pixels, like the padding, so the two cancel at any density.
        barParams.bottomMargin = -16
        root.addView(bar, barParams)
        setContentView(root)
    }

    /**
     * Fractions are truncated: 24 at density 1.5 gives 36, at 2.75 gives 66.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
