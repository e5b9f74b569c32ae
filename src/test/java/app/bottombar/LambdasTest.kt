/*
 * Checks shared lambdas and lazily built services by their kind numbers: the JSON setup, list
 * serializers, the JsonElement descriptor, the disk cache and navigation graph lookups. Each test
 * calls SharedLambdas or LazyServiceFactory with a kind and casts the result to the type that kind
 * should give.
 */
package app.bottombar

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavigatorProvider
import app.icons.LazyServiceFactory
import coil3.disk.DiskCache
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.json.Json
import okio.FileSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LambdasTest {
    /**
     * The same Json setup that MainActivity uses, configured by shared lambda kind 0.
     */
    private val json = Json { SharedLambdas(0)(this) }

    @Suppress("UNCHECKED_CAST")
    private fun <T> listSerializer(kind: Int) = LazyServiceFactory(kind)() as KSerializer<List<T>>

    @Test
    fun settingsJsonIgnoresUnknownKeys() {
        // The extra key is dropped instead of failing the decode, and the fields that are left out
        // take their constructor defaults.
        val data = json.decodeFromString<RichBottomBarData>("""{"bgColor":"#123456","extra":1,"tabs":[{"label":"A"}]}""")
        assertEquals(RichBottomBarData(bgColor = "#123456", tabs = listOf(RichBottomBarExpandableItems(label = "A"))), data)
    }

    @Test
    fun listSerializersRoundTrip() {
        val tabs = listOf(RichBottomBarExpandableItems("u", "Home", "lu-house"))
        val settings = listOf(RichBottomBarData(cornerRadius = 8f, tabs = tabs))
        // Kinds 9 and 12 give list serializers for tab items and for settings; encoding and then
        // decoding must give back equal lists.
        val tabsSerializer = listSerializer<RichBottomBarExpandableItems>(9)
        val settingsSerializer = listSerializer<RichBottomBarData>(12)
        assertEquals(tabs, json.decodeFromString(tabsSerializer, json.encodeToString(tabsSerializer, tabs)))
        assertEquals(settings, json.decodeFromString(settingsSerializer, json.encodeToString(settingsSerializer, settings)))
    }

    @Test
    fun jsonElementDescriptorNamesTheFiveKinds() {
        // Kind 2 fills the builder with five elements, and the third, JsonLiteral, is described as
        // a string primitive.
        val descriptor = buildClassSerialDescriptor("kotlinx.serialization.json.JsonElement") { SharedLambdas(2)(this) }
        val names = (0 until descriptor.elementsCount).map { descriptor.getElementName(it) }
        assertEquals(listOf("JsonPrimitive", "JsonNull", "JsonLiteral", "JsonObject", "JsonArray"), names)
        assertEquals(PrimitiveKind.STRING, descriptor.getElementDescriptor(2).kind)
    }

    @Test
    fun diskCacheLiesInTheTemporaryDirectory() {
        // Kind 19 builds a disk cache in the system temporary directory, sized between 10 MiB and
        // 250 MiB.
        val cache = LazyServiceFactory(19)() as DiskCache
        assertEquals(FileSystem.SYSTEM_TEMPORARY_DIRECTORY / "coil3_disk_cache", cache.directory)
        assertTrue(cache.maxSize in 10485760L..262144000L)
    }

    @Test
    fun navigationLambdasWalkTheGraph() {
        // A graph of two destinations whose start destination is id 1.
        val graph = NavGraph(NavGraphNavigator(NavigatorProvider()))
        val start = NavDestination("test").apply { id = 1 }
        val other = NavDestination("test").apply { id = 2 }
        graph.addDestinations(start, other)
        graph.setStartDestination(1)

        // Kind 7 gives a destination's parent graph; kind 8 gives a graph's start destination and
        // null for a plain destination.
        assertSame(graph, SharedLambdas(7)(other))
        assertSame(start, SharedLambdas(8)(graph))
        assertNull(SharedLambdas(8)(start))
        // Kind 20 gives the graph for the start destination and null for the other one; kind 22
        // gives a destination's id.
        assertSame(graph, SharedLambdas(20)(start))
        assertNull(SharedLambdas(20)(other))
        assertEquals(2, SharedLambdas(22)(other))
    }
}
