/*
 * Shared image-loading helpers. They pick bitmap configs by API level, hold one empty OkHttp
 * header set, close streams quietly, look up a MIME type from a URL's extension, detect asset URIs
 * and turn a Coil dimension into a pixel count or an integer bound.
 */
package app.imageutil

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import coil3.size.Dimension
import coil3.size.Scale
import java.io.Closeable
import okhttp3.Headers

object ImageUtils {
    /**
     * RGBA_F16 exists only from API 26, so older releases list ARGB_8888 alone.
     */
    @JvmField
    val supportedConfigs: Array<out Bitmap.Config> = if (Build.VERSION.SDK_INT >= 26) {
        arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        arrayOf(Bitmap.Config.ARGB_8888)
    }
    /**
     * The HARDWARE config exists only from API 26, so older releases fall back to ARGB_8888.
     */
    @JvmField
    val defaultConfig: Bitmap.Config = if (Build.VERSION.SDK_INT >= 26) {
        Bitmap.Config.HARDWARE
    } else {
        Bitmap.Config.ARGB_8888
    }
    @JvmField
    val emptyHeaders: Headers = Headers.Builder().build()

    @JvmStatic
    fun closeQuietly(closable: Closeable) {
        // Only checked exceptions from close are swallowed; a RuntimeException still reaches the
        // caller.
        try {
            closable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (ignore: Exception) {}
    }

    /**
     * Parse the mime type from a URL.
     */
    @JvmStatic
    fun getMimeTypeFromUrl(map: MimeTypeMap, url: String?): String? {
        if (url == null || url.isBlank()) return null

        var path = url.substringBeforeLast('#')
        path = path.substringBeforeLast('?')

        // With no slash the whole path is the segment; with no dot the extension passed to the map
        // is empty.
        val lastPathSegment = path.substringAfterLast('/', path)
        val extension = lastPathSegment.substringAfterLast('.', "")
        return map.getMimeTypeFromExtension(extension)
    }

    @JvmStatic
    fun isAssetUri(uri: Uri): Boolean {
        return uri.scheme == ContentResolver.SCHEME_FILE &&
            uri.pathSegments.firstOrNull() == "android_asset"
    }

    @JvmStatic
    fun getSizeOrLimit(size: Dimension, scale: Scale): Int {
        // A pixel dimension returns its px as is; any other dimension is decided by the scale
        // alone.
        return when (size) {
            is Dimension.Pixels -> size.px
            else -> when (scale.ordinal) {
                // Undefined sizes fall back to the smallest or largest int depending on the
                // scale's ordinal; any other ordinal throws.
                0 -> Int.MIN_VALUE
                1 -> Int.MAX_VALUE
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
