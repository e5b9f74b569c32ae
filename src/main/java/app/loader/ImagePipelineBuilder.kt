@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.loader

import android.content.Context
import coil3.ComponentRegistry
import coil3.Extras
import coil3.ImageLoader
import coil3.RealImageLoader
import coil3.request.ImageRequest

/**
 * Builds an ImageLoader from a context, request defaults, components and extras. Coil's own
 * builder takes no whole set of defaults, so build() starts from the options of a plain loader
 * (its caches and the rest) and puts these four in.
 */
class ImagePipelineBuilder {
    var context: Context? = null
    var defaults: ImageRequest.Defaults? = null
    var components: ComponentRegistry? = null
    var extras: Extras.Builder? = null

    fun build(): ImageLoader {
        // This loader is built only to read its default options. context, defaults, components and
        // extras must all be set, or !! throws.
        val options = (ImageLoader.Builder(context!!).build() as RealImageLoader).options
        // The extras replace whatever extras the defaults held.
        val defaults = defaults!!.copy(extras = extras!!.build())
        return ImageLoader.Builder(options.copy(defaults = defaults, componentRegistry = components!!)).build()
    }
}
