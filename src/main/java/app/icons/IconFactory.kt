/*
 * Turns an icon name string into a Drawable, picking a source by the name's prefix or marker:
 * bundled image assets, Phosphor, Lucide or Remix glyph fonts drawn onto a bitmap, Font Awesome
 * enums drawn through Iconics, Material glyphs rendered through a TextView, or a plain PNG asset.
 * loadIcon is the entry point. It calls findImageAsset, loadTypefaceIcon (which draws with
 * drawTextIcon) and renderViewToBitmap. It collects its result in a Ref.ObjectRef that an
 * IconLoadTask can also write to. Exceptions along the way are caught, and a missing result falls
 * back to the baseline_image_24 placeholder.
 */
package app.icons

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import app.fontawesome.BrandFaIcon
import app.fontawesome.RegularFaIcon
import app.fontawesome.SolidFaIcon
import app.image.ComponentProvider
import app.image.ComponentSet
import app.loader.ImagePipelineBuilder
import app.request.ImageLoadRequestBuilder
import app.request.applyDefaults

import coil3.Extras
import coil3.request.ImageRequest
import coil3.svg.SvgDecoder

import com.mikepenz.iconics.IconicsDrawable
import com.web2native.MainActivity
import com.web2native.R

import java.io.IOException

import kotlin.jvm.internal.Ref

object IconFactory {

    /**
     * Draws one string in green at text size 50, centred both ways, onto a new 50×50 ARGB bitmap
     * wrapped with the activity's resources.
     */
    fun drawTextIcon(activity: MainActivity, typeface: Typeface, text: String): BitmapDrawable {
        val textSize = 50f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.textSize = textSize
            color = Color.GREEN
            this.typeface = typeface
            textAlign = Paint.Align.CENTER
        }
        
        val size = 50
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        
        val fontMetrics = paint.fontMetrics
        val x = size / 2f
        // Moves the baseline so the glyph's vertical midpoint sits at the bitmap centre; ascent is
        // negative, so with ascent -46 and descent 12 the offset is -17 and y = 25 + 17 = 42.
        val y = size / 2f - (fontMetrics.ascent + fontMetrics.descent) / 2
        
        canvas.drawText(text, x, y, paint)
        return BitmapDrawable(activity.resources, bitmap)
    }

    /**
     * Renders a string at 16sp in black in the material_icons.ttf asset font through an off-screen
     * TextView, and sizes the bitmap to whatever the view measures.
     */
    fun renderViewToBitmap(activity: MainActivity, text: String): Bitmap {
        val textView = TextView(activity).apply {
            this.typeface = Typeface.createFromAsset(activity.assets, "material_icons.ttf")
            this.text = text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(Color.BLACK)
        }

        // UNSPECIFIED lets the view report its natural text size, and layout must run before draw
        // so the view has bounds to paint into.
        val specSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        textView.measure(specSize, specSize)
        textView.layout(0, 0, textView.measuredWidth, textView.measuredHeight)

        val bitmap = Bitmap.createBitmap(textView.measuredWidth, textView.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        textView.draw(canvas)

        return bitmap
    }

    /**
     * Tries the extensions in list order and returns the first file that opens, so with both
     * img-logo.png and img-logo.svg present the PNG wins; returns null when none exist.
     */
    fun findImageAsset(activity: MainActivity, baseName: String): String? {
        val imageExtensions = listOf("jpg", "png", "webp", "jpeg", "svg")
        for (ext in imageExtensions) {
            try {
                // Opening only tests whether the file exists, so the stream is closed at once; a
                // missing file throws IOException and the next extension is tried.
                activity.assets.open("$baseName.$ext").close()
                return "$baseName.$ext"
            } catch (e: IOException) {
                continue
            }
        }
        return null
    }

    /**
     * Returns the drawable for iconName, or the placeholder when the name is null, unmatched or
     * fails to load; it returns null only if the placeholder itself cannot be fetched.
     */
    fun loadIcon(activity: MainActivity, iconName: String?): Drawable? {
        // Held in a Ref so the IconLoadTask posted for SVG assets writes into the same slot that
        // is checked and returned below.
        val icon = Ref.ObjectRef<Drawable?>()

        if (iconName != null) {
            try {
                // Branch order matters: img- is tested first, and the later tests mostly use
                // contains or startsWith, so a name goes to the first branch whose test passes.
                if (iconName.startsWith("img-")) {
                    val assetFileName = findImageAsset(activity, iconName)
                    if (assetFileName != null) {
                        // Drawable.createFromStream cannot decode SVG, so SVGs go through a
                        // separate image pipeline whose only registered component is the
                        // SvgDecoder factory; other formats are decoded directly.
                        if (assetFileName.contains(".svg")) {
                            val builder = ImagePipelineBuilder()
                            builder.context = activity.applicationContext
                            builder.defaults = ImageRequest.Defaults.DEFAULT
                            builder.components = null
                            builder.extras = Extras.Builder()
                            val interceptorEntries = ArrayList<Any>()
                            val mapperEntries = ArrayList<Any>()
                            val keyerEntries = ArrayList<Any>()
                            val fetcherEntries = ArrayList<Any>()
                            val decoderEntries = ArrayList<Any>()
                            val svgFactory = SvgDecoder.Factory()
                            decoderEntries.add(ComponentProvider(svgFactory, 0))
                            builder.components = ComponentSet(
                                interceptorEntries.toList(), mapperEntries.toList(), keyerEntries.toList(),
                                fetcherEntries.toList(), decoderEntries.toList()
                            )
                            val pipeline = builder.build()
                            val requestBuilder = ImageLoadRequestBuilder(activity)
                            requestBuilder.data = "file:///android_asset/$assetFileName"
                            applyDefaults(requestBuilder)
                            // Activity.runOnUiThread runs the task at once when already on the
                            // main thread, so the holder is filled before the placeholder check
                            // below; from any other thread the task is only queued, and that check
                            // still sees null.
                            val request = requestBuilder.build()
                            // The loaded drawable is stored into the shared holder on the UI thread
                            activity.runOnUiThread(IconLoadTask(pipeline, request, activity, icon, 0))
                        } else {
                            // createFromStream returns null for data it cannot decode, which leads
                            // to the placeholder.
                            val inputStream = activity.assets.open(assetFileName)
                            icon.element = Drawable.createFromStream(inputStream, null)
                            inputStream.close()
                        }
                    }
                } else if (iconName.contains("ph-")) {
                    // This branch tests with contains and comes before the Font Awesome, md, lu
                    // and ri tests, so any name holding ph- anywhere is handled here.
                    try {
                        // Expects two space-separated tokens, style then name: ph-bold ph-house
                        // gives style bold and name house, while ph ph-house has no dash in its
                        // first token and gets style regular. A single token makes value[1] throw,
                        // and the catch below absorbs that.
                        val value = iconName.split(" ")
                        val style = if (value[0].contains("-")) value[0].split("-")[1] else "regular"
                        val phosphorName = value[1].replace("ph-", "")
                        // Any style other than thin, light, bold or fill uses the regular code
                        // table.
                        val unicode = when (style) {
                            "thin" -> {
                                if (PhosphorThinIcons.icons[phosphorName] != null) PhosphorThinIcons.icons[phosphorName]!!.toChar() else null
                            }
                            "light" -> {
                                if (PhosphorLightIcons.icons[phosphorName] != null) PhosphorLightIcons.icons[phosphorName]!!.toChar() else null
                            }
                            "bold" -> {
                                if (PhosphorBoldIcons.icons[phosphorName] != null) PhosphorBoldIcons.icons[phosphorName]!!.toChar() else null
                            }
                            "fill" -> {
                                if (PhosphorFillIcons.icons[phosphorName] != null) PhosphorFillIcons.icons[phosphorName]!!.toChar() else null
                            }
                            else -> {
                                if (PhosphorRegularIcons.icons[phosphorName] != null) PhosphorRegularIcons.icons[phosphorName]!!.toChar() else null
                            }
                        }

                        // An unknown name leaves the icon unset, so the placeholder is used
                        // rather than failing.
                        if (unicode != null) {
                            // The code point becomes a one-character string drawn in
                            // fonts/phosphor_<style>.ttf.
                            icon.element = loadTypefaceIcon(activity, unicode.toString(), "fonts/phosphor_$style.ttf")
                        }
                    } catch (e: Exception) {
                        // Left empty so the default icon is used
                    }
                } else if (iconName.contains("fas fa-") ||
                    iconName.contains("fab fa-") ||
                    iconName.contains("far fa-")) {
                    // Maps the style marker to the enum-constant prefix (fas to faw_, fab to fab_,
                    // far to far_), taking the first marker found.
                    val type = when {
                        iconName.contains("fas fa-") -> "faw_"
                        iconName.contains("fab fa-") -> "fab_"
                        iconName.contains("far fa-") -> "far_"
                        else -> ""
                    }
                    // Takes everything after the first dash, which lies in the fa- part: fas
                    // fa-arrow-right gives arrow-right, then arrow_right, and the lookup name
                    // faw_arrow_right.
                    val faName = iconName.substring(iconName.indexOf('-') + 1).replace('-', '_')
                    try {
                        // valueOf throws IllegalArgumentException for a name the enum lacks; the
                        // exception is printed and the icon stays null, so the placeholder is
                        // used.
                        val faIcon = if (type.startsWith("faw_")) {
                            SolidFaIcon.valueOf("$type$faName")
                        } else if (type.startsWith("far_")) {
                            RegularFaIcon.valueOf("$type$faName")
                        } else {
                            BrandFaIcon.valueOf("$type$faName")
                        }

                        icon.element = IconicsDrawable(activity, faIcon)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
                else if (iconName.startsWith("md") || iconName.startsWith("gmd")) {
                    try {
                        // md names lose every md, mi- and space and turn dashes into underscores,
                        // so md mi-home becomes home; gmd names keep their prefix, so gmd-home
                        // becomes gmd_home.
                        val name = if (iconName.startsWith("md")) {
                            iconName.replace("md", "")
                                .replace("mi-", "")
                                .replace("-", "_")
                                .replace(" ", "")
                        } else {
                            iconName.replace("-", "_").replace(" ", "_")
                        }
                        // A missing key makes !! throw NullPointerException, which is caught below
                        // and leaves the placeholder.
                        val unicode = MaterialIcons.materialIcons[name]!!
                        val bitmap = renderViewToBitmap(activity, unicode)
                        icon.element = BitmapDrawable(activity.resources, bitmap)

                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (iconName.startsWith("lu")) {
                    try {
                        // Strips the lu- prefix, so lu-house looks up house; a missing key leaves
                        // the icon null.
                        val lucideIcon = iconName.replace("lu-", "")
                        val unicodeInt = LucideIcons.icons[lucideIcon]

                        val unicode = if (unicodeInt != null) unicodeInt.toChar() else null

                        if (unicode != null) {
                            icon.element = loadTypefaceIcon(activity, unicode.toString(), "fonts/lucide_icon.ttf")
                        }
                    } catch (e: Exception) {
                        // Left empty so the default icon is used
                    }

                } else if (iconName.startsWith("ri")) {
                    try {
                        // replace removes every ri- occurrence, so ri-home-line looks up
                        // home-line.
                        val remixIcon = iconName.replace("ri-", "")
                        val unicodeInt = RemixIcons.icons[remixIcon]

                        val unicode = if (unicodeInt != null) unicodeInt.toChar() else null

                        if (unicode != null) {
                            icon.element = loadTypefaceIcon(activity, unicode.toString(), "fonts/remix_icon.ttf")
                        }
                    } catch (e: Exception) {
                        // Left empty so the default icon is used
                    }
                } else {
                    // Any other name is read as a PNG asset, so logo opens logo.png; a missing
                    // file throws IOException into the outer catch.
                    val inputStream = activity.assets.open("$iconName.png")
                    icon.element = Drawable.createFromStream(inputStream, null)
                    inputStream.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // Runs whether or not iconName was null, so every path that produced no drawable ends
            // on the placeholder.
            if (icon.element == null) {
                icon.element = activity.getDrawable(R.drawable.baseline_image_24)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return icon.element
    }

    /**
     * Loads fontFamily from assets and draws iconName with drawTextIcon; it returns null if either
     * the font load or the drawing throws, and callers then leave their icon unset.
     */
    fun loadTypefaceIcon(activity: MainActivity, iconName: String, fontFamily: String): BitmapDrawable? {
        var icon: BitmapDrawable? = null
        var typeface: Typeface? = null
        try {
            typeface = Typeface.createFromAsset(activity.assets, fontFamily)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            typeface?.let {
                icon = drawTextIcon(activity, it, iconName)
            }
        } catch (e: Exception) {
            // Left empty so null is returned
        }
        return icon
    }
}
