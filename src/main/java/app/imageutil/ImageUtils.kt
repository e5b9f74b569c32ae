package app.imageutil

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import java.io.Closeable
import java.util.ArrayList

object ImageUtils {
    @JvmField
    val supportedConfigs: Array<out Bitmap.Config> = if (Build.VERSION.SDK_INT >= 26) {
        arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
    } else {
        arrayOf(Bitmap.Config.ARGB_8888)
    }
    @JvmField
    val defaultConfig: Bitmap.Config = if (Build.VERSION.SDK_INT >= 26) {
        Bitmap.Config.HARDWARE
    } else {
        Bitmap.Config.ARGB_8888
    }
    @JvmField
    val emptyHeaders: H5.m_2 = H5.m_2(ArrayList<String>(20).toTypedArray())

    @JvmStatic
    fun closeQuietly(closable: Closeable) {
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
        // Null or blank URLs yield no mime type.
        if (url == null || m5.l_2.E0(url)) return null

        // Strips the fragment first, then the query, so neither can leak into the file extension.
        var startIndex = m5.l_2.W0(url, '#')
        startIndex = m5.l_2.W0(startIndex, '?')

        // With no slash the whole remaining string is taken as the last segment; with no dot the
        // extension is empty.
        val lastPathSegment = m5.l_2.T0('/', startIndex, startIndex)
        val extension = m5.l_2.T0('.', lastPathSegment, "")
        return map.getMimeTypeFromExtension(extension)
    }

    @JvmStatic
    fun isAssetUri(uri: Uri): Boolean {
        // Only file URIs whose first path segment is android_asset count as assets.
        return uri.scheme == ContentResolver.SCHEME_FILE &&
            Q4.l_2.A0(uri.pathSegments) == "android_asset"
    }

    @JvmStatic
    fun getSizeOrLimit(size: P5.d_2, limit: A2.f): Int {
        return when (size) {
            is A2.a_2 -> size.a
            else -> when (limit.ordinal) {
                // Undefined sizes fall back to the smallest or largest int depending on the
                // limit's ordinal; any other ordinal throws.
                0 -> Int.MIN_VALUE
                1 -> Int.MAX_VALUE
                else -> throw G0.e_2(0)
            }
        }
    }
}
