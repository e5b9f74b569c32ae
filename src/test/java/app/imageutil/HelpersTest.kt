/*
 * Exercises the image helpers: ScreenSizeFetcher, the MIME type, asset URI and size limit
 * functions of ImageUtils, and awaitStarted. The awaitStarted test drives the continuation by
 * hand, with no coroutine, so it can watch the call suspend, resume on a lifecycle event and
 * remove its observer.
 */
package app.imageutil

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.size.ScreenSizeFetcher
import app.size.Size
import coil3.size.Dimension
import coil3.size.Scale
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    @Test
    @Config(qualifiers = "w1080dp-h2400dp-mdpi")
    fun screenSizeIsASquareOfTheLongerEdge() {
        // At mdpi one dp is one pixel, so a 1080 by 2400 screen gives a 2400 square, the longer
        // edge used on both sides.
        val size = runBlocking { ScreenSizeFetcher(RuntimeEnvironment.getApplication()).resolve() }
        assertEquals(Size(Dimension(2400), Dimension(2400)), size)
    }

    @Test
    fun mimeTypeComesFromTheLastPathSegmentsExtension() {
        val map = MimeTypeMap.getSingleton()
        // Registers png so that the lookup has a mapping to find.
        shadowOf(map).addExtensionMimeTypeMapping("png", "image/png")

        // The query and the fragment are ignored; only the extension of the last path segment,
        // icon.png, counts.
        assertEquals("image/png", ImageUtils.getMimeTypeFromUrl(map, "https://host/a.b/icon.png?size=2.svg#part.gif"))
        // A last segment with no extension gives null, even when an earlier segment has one; blank
        // input also gives null.
        assertNull(ImageUtils.getMimeTypeFromUrl(map, "https://host/a.png/icon"))
        assertNull(ImageUtils.getMimeTypeFromUrl(map, " "))
    }

    @Test
    fun onlyFileUrisUnderAndroidAssetAreAssets() {
        // The android_asset directory must come straight after the root.
        assertTrue(ImageUtils.isAssetUri(Uri.parse("file:///android_asset/img-gallery.svg")))
        assertFalse(ImageUtils.isAssetUri(Uri.parse("file:///sdcard/android_asset/img-gallery.svg")))
    }

    @Test
    fun sizeOrLimitGivesPixelsOrTheScalesBound() {
        // A pixel dimension comes back unchanged; Undefined becomes Int.MIN_VALUE for FILL and
        // Int.MAX_VALUE for FIT.
        assertEquals(5, ImageUtils.getSizeOrLimit(Dimension(5), Scale.FIT))
        assertEquals(Int.MIN_VALUE, ImageUtils.getSizeOrLimit(Dimension.Undefined, Scale.FILL))
        assertEquals(Int.MAX_VALUE, ImageUtils.getSizeOrLimit(Dimension.Undefined, Scale.FIT))
    }

    @Test
    fun awaitStartedResumesOnceTheLifecycleStarts() {
        // A LifecycleRegistry whose state the test sets itself.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        val lifecycle = owner.lifecycle
        var resumed: Result<Any?>? = null
        // Records the result that the caller is resumed with.
        val caller = Continuation<Any?>(EmptyCoroutineContext) { resumed = it }

        lifecycle.currentState = Lifecycle.State.CREATED
        // Below STARTED the call suspends, and nothing has been resumed yet.
        assertSame(COROUTINE_SUSPENDED, awaitStarted(lifecycle, caller))
        assertNull(resumed)
        // Moving to RESUMED passes through ON_START, which resumes the caller with Unit; the
        // resumed step then removes the observer.
        lifecycle.currentState = Lifecycle.State.RESUMED
        assertEquals(Result.success(Unit), resumed)
        assertEquals(0, lifecycle.observerCount)

        // Once the lifecycle has started, the call returns Unit at once without suspending.
        assertSame(Unit, awaitStarted(lifecycle, caller))
    }
}
