package app.image

import coil3.ComponentRegistry
import coil3.decode.Decoder
import coil3.fetch.Fetcher
import coil3.intercept.Interceptor
import coil3.key.Keyer
import coil3.map.Mapper
import kotlin.reflect.KClass

/**
 * The lazy provider of one decoder factory; kind 0 is the only kind that is built.
 */
class ComponentProvider(val factory: Decoder.Factory, val kind: Int) : () -> List<Decoder.Factory> {
    /**
     * Always a one-element list. Kind is held but not read here.
     */
    override fun invoke(): List<Decoder.Factory> = listOf(factory)
}

/**
 * A component registry from the five lists that its constructor takes: interceptors, (mapper, type)
 * and (keyer, type) pairs, and lazy providers of fetcher factories and of decoder factories.
 */
@Suppress("UNCHECKED_CAST")
fun ComponentSet(
    interceptors: List<Any>, mappers: List<Any>, keyers: List<Any>, fetchers: List<Any>, decoders: List<Any>
): ComponentRegistry {
    val builder = ComponentRegistry.Builder()
    for (interceptor in interceptors) builder.add(interceptor as Interceptor)
    // Each mapper and keyer is registered under its KClass. The unchecked casts let a wrong
    // element through until it is used.
    for ((mapper, type) in mappers as List<Pair<Mapper<Any, *>, KClass<Any>>>) builder.add(mapper, type)
    for ((keyer, type) in keyers as List<Pair<Keyer<Any>, KClass<Any>>>) builder.add(keyer, type)
    // Fetcher and decoder providers are passed as functions, so the registry can build their
    // factories lazily rather than here.
    for (provider in fetchers) builder.addFetcherFactories(provider as () -> List<Pair<Fetcher.Factory<Any>, KClass<Any>>>)
    for (provider in decoders) builder.addDecoderFactories(provider as () -> List<Decoder.Factory>)
    // Interceptors keep the order of their list.
    return builder.build()
}
