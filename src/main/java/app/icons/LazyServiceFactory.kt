@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.icons

import app.bottombar.MenuItemSerializer
import app.bottombar.NavItemSerializer
import app.bottombar.SerializationLambdas
import app.bottombar.TabItemSerializer

import app.codec.ListCodec
import app.codec.ObjectCodec

import app.compose.CompositionValue

import app.core.nullableCodec

import app.defaults.DefaultValue

import app.descriptors.Descriptor
import app.descriptors.DescriptorBuilder
import app.descriptors.DescriptorImpl
import app.descriptors.DescriptorKind

import app.diskcache.FileDiskCache

import app.extension.ExtensionService

import app.files.FileStores

import app.http.NetworkClient

import app.json.JsonArrayDescriptor
import app.json.JsonLiteralDescriptor
import app.json.JsonNullDescriptor
import app.json.JsonObjectDescriptor
import app.json.JsonPrimitiveDescriptor

import app.locals.Locals

import app.network.NetworkComponentService
import app.network.NetworkFetcherFactory

import app.screen.AppViewModel

import app.settings.ConfigEntrySerializer
import app.settings.ConfigSerializer

import app.viewmodel.ViewModelFactoryBuilder

import android.os.Handler
import android.os.Looper
import android.os.StatFs

import androidx.lifecycle.ViewModelStore

import java.util.Arrays
import java.util.ServiceConfigurationError

/**
 * Each kind builds one object on demand; the number chosen fixes what is built.
 */
class LazyServiceFactory(val kind: Int) : () -> Any? {

    // The serializer is not kept; this constructor only selects the descriptor case.
    constructor(serializer: ObjectCodec) : this(11)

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
            8 -> ListCodec(NavItemSerializer)
            9 -> ListCodec(TabItemSerializer)
            10 -> ListCodec(nullableCodec(MenuItemSerializer))
            11 -> {
                val descriptorKind = DescriptorKind.OBJECT
                val typeParameters = arrayOf<Descriptor>()
                // The name is a constant, so neither check can throw; the object descriptor is
                // always built.
                if ("kotlin.Unit".isBlank()) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                if (descriptorKind == DescriptorKind.CLASS) {
                    throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                }
                val builder = DescriptorBuilder("kotlin.Unit")
                // The element count comes from a fresh builder, so the descriptor has no elements.
                DescriptorImpl("kotlin.Unit", descriptorKind, builder.elementNames.size, typeParameters.toList(), builder)
            }
            12 -> ListCodec(ConfigSerializer)
            13 -> ListCodec(nullableCodec(ConfigEntrySerializer))
            14 -> JsonPrimitiveDescriptor
            15 -> JsonNullDescriptor
            16 -> JsonLiteralDescriptor
            17 -> JsonObjectDescriptor
            18 -> JsonArrayDescriptor
            19 -> {
                val fileSystem = FileStores.system
                val directory = FileStores.temporaryDirectory.resolve("coil3_disk_cache")
                var maxSize = 10485760L
                try {
                    val file = directory.toFile()
                    file.mkdir()
                    val absolutePath = file.absolutePath
                    val stats = StatFs(absolutePath)
                    val blockCount = stats.blockCountLong
                    // Two percent of the volume, clamped between 10 MiB and 250 MiB; a 64 GiB
                    // volume gives about 1.28 GiB, so 250 MiB.
                    maxSize = (0.02 * (stats.blockSizeLong * blockCount)).toLong().coerceIn(10485760L, 262144000L)
                } catch (e: Exception) {
                    // Keeps the default cache size
                }
                FileDiskCache(maxSize, fileSystem, directory)
            }
            20 -> DefaultValue
            // Reached only as the default when no lifecycle owner was provided; it always throws.
            21 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            22 -> {
                val client = NetworkClient()
                NetworkFetcherFactory(client)
            }
            23 -> {
                // Reads the current local for its side effect only; this case always returns null.
                val value: CompositionValue = Locals.current
                null
            }
            24 -> {
                val iterator = try {
                    Arrays.asList(NetworkComponentService()).iterator()
                } catch (e: Throwable) {
                    // Wraps a construction failure the same way a service lookup reports a bad
                    // provider.
                    throw ServiceConfigurationError(e.message, e)
                }
                // Holds exactly one service instance, since the list is built from a single
                // element.
                iterator.asSequence().toList().toList()
            }
            25 -> {
                val iterator = try {
                    Arrays.asList(ExtensionService()).iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                iterator.asSequence().toList().toList()
            }
            26 -> ViewModelStore()
            27 -> {
                val builder = ViewModelFactoryBuilder()
                val initializer = SerializationLambdas(19)
                builder.addInitializer(AppViewModel::class, initializer)
                builder.build()
            }
            28 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            else -> Handler(Looper.getMainLooper())
        }
    }
}
