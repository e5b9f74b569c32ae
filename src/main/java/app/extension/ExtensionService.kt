package app.extension

import coil3.annotation.InternalCoilApi
import coil3.svg.SvgDecoder
import coil3.util.DecoderServiceLoaderTarget

/**
 * The service-loader target that registers the SVG decoder.
 */
@OptIn(InternalCoilApi::class)
class ExtensionService : DecoderServiceLoaderTarget {
    override fun factory() = SvgDecoder.Factory()
}
