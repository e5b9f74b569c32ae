/*
 * Serves as a lazy initializer whose kind number picks what invoke returns. The choices are icon
 * code tables (0–7), list serializers and a kotlin.Unit object descriptor (8–13), JSON element
 * descriptors (14–18), a Coil disk cache (19), the DefaultValue object (20), an OkHttp network
 * fetcher factory (22), service-loader component lists (24–25), and a ViewModel store and factory
 * (26–27). Kinds 21 and 28 throw the not-present errors for LocalLifecycleOwner and
 * LocalSavedStateRegistryOwner. Any kind outside 0 to 28 yields a main-thread Handler. The
 * file-level suppressions let the code reach library-internal declarations.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.icons

import app.bottombar.MenuItemSerializer
import app.bottombar.NavItemSerializer
import app.bottombar.SharedLambdas
import app.bottombar.TabItemSerializer

import app.compose.CompositionValue

import app.defaults.DefaultValue

import app.locals.Locals

import app.screen.AppViewModel

import app.settings.ConfigEntrySerializer
import app.settings.ConfigSerializer

import app.viewmodel.ViewModelFactoryBuilder

import android.os.Handler
import android.os.Looper
import android.os.StatFs

import androidx.lifecycle.ViewModelStore

import coil3.disk.RealDiskCache
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.network.okhttp.internal.OkHttpNetworkFetcherServiceLoaderTarget
import coil3.svg.internal.SvgDecoderServiceLoaderTarget

import java.util.Arrays
import java.util.ServiceConfigurationError

import kotlinx.coroutines.Dispatchers

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.JsonArraySerializer
import kotlinx.serialization.json.JsonNullSerializer
import kotlinx.serialization.json.JsonObjectSerializer
import kotlinx.serialization.json.JsonPrimitiveSerializer

import okhttp3.OkHttpClient

import okio.FileSystem

/**
 * kind is fixed at construction, while invoke can be called repeatedly and runs its case again
 * each time.
 */
class LazyServiceFactory(val kind: Int) : () -> Any? {

    // The serializer is not kept; this constructor only selects the descriptor case.
    constructor(serializer: ObjectSerializer<*>) : this(11)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> LucideIcons.createIcons()
            1 -> MaterialIcons.createIcons()
            2 -> RemixIcons.createIcons()
            3 -> PhosphorBoldIcons.createIcons()
            4 -> PhosphorFillIcons.createIcons()
            5 -> PhosphorRegularIcons.createIcons()
            6 -> PhosphorLightIcons.createIcons()
            7 -> PhosphorThinIcons.createIcons()
            8 -> ListSerializer(NavItemSerializer)
            9 -> ListSerializer(TabItemSerializer)
            10 -> ListSerializer(MenuItemSerializer.nullable)
            11 -> {
                val descriptorKind = StructureKind.OBJECT
                val typeParameters = arrayOf<SerialDescriptor>()
                // These checks follow the preconditions of kotlinx buildSerialDescriptor; with the
                // fixed name and OBJECT kind, both of them pass.
                if ("kotlin.Unit".isBlank()) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                if (descriptorKind == StructureKind.CLASS) {
                    throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                }
                // Nothing is added to the builder, so the descriptor is created with zero elements
                // and no type parameters.
                val builder = ClassSerialDescriptorBuilder("kotlin.Unit")
                SerialDescriptorImpl("kotlin.Unit", descriptorKind, builder.elementNames.size, typeParameters.toList(), builder)
            }
            12 -> ListSerializer(ConfigSerializer)
            13 -> ListSerializer(ConfigEntrySerializer.nullable)
            14 -> JsonPrimitiveSerializer.descriptor
            15 -> JsonNullSerializer.descriptor
            // JsonLiteral's own serializer is private to its library; this is the descriptor it gives.
            16 -> PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
            17 -> JsonObjectSerializer.descriptor
            18 -> JsonArraySerializer.descriptor
            19 -> {
                val fileSystem = FileSystem.SYSTEM
                // The cache lives in a coil3_disk_cache folder under the system temporary
                // directory.
                val directory = FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache")
                // Defaults to 10485760 bytes (10 MiB), and that value stays if the size probe
                // below throws.
                var maxSize = 10485760L
                try {
                    val file = directory.toFile()
                    // mkdir runs first because StatFs needs an existing path; its result is
                    // ignored, so an existing folder also works.
                    file.mkdir()
                    val absolutePath = file.absolutePath
                    val stats = StatFs(absolutePath)
                    val blockCount = stats.blockCountLong
                    // Takes 2% of the volume's total bytes and clamps it to 10485760–262144000: a
                    // 64 GB volume gives 1.28 GB and is cut to 262144000, an 8 GB volume gives 160
                    // MB and is kept, and a 200 MB volume gives 4 MB and is raised to 10485760.
                    maxSize = (0.02 * (stats.blockSizeLong * blockCount)).toLong().coerceIn(10485760L, 262144000L)
                } catch (e: Exception) {
                    // Keeps the default cache size
                }
                RealDiskCache(maxSize, directory, fileSystem, Dispatchers.IO)
            }
            20 -> DefaultValue
            21 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            22 -> {
                val client = OkHttpClient()
                OkHttpNetworkFetcherFactory(client)
            }
            23 -> {
                val value: CompositionValue = Locals.current
                null
            }
            24 -> {
                // Wraps any error from building the target in ServiceConfigurationError, as
                // java.util.ServiceLoader reports such errors; the resulting list holds the single
                // fetcher target.
                val iterator = try {
                    Arrays.asList(OkHttpNetworkFetcherServiceLoaderTarget()).iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                iterator.asSequence().toList()
            }
            25 -> {
                // Uses the same pattern as case 24, for the SVG decoder target.
                val iterator = try {
                    Arrays.asList(SvgDecoderServiceLoaderTarget()).iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                iterator.asSequence().toList()
            }
            26 -> ViewModelStore()
            27 -> {
                val builder = ViewModelFactoryBuilder()
                // Registers the SharedLambdas(19) initializer for AppViewModel, so the built
                // factory can create that view model.
                val initializer = SharedLambdas(19)
                builder.addInitializer(AppViewModel::class, initializer)
                builder.build()
            }
            28 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            else -> Handler(Looper.getMainLooper())
        }
    }
}
