package app.request

import android.content.Context
import coil3.request.ImageRequest

/**
 * An ImageRequest.Builder whose data is a settable value.
 */
class ImageLoadRequestBuilder(context: Context) {
    val builder = ImageRequest.Builder(context)
    var data: Any? = null

    /**
     * data is read at build time, so set it before calling build.
     */
    fun build(): ImageRequest = builder.data(data).build()
}

/**
 * Gives the request Coil's default request options.
 */
fun applyDefaults(requestBuilder: ImageLoadRequestBuilder) {
    // Overwrites any defaults set earlier on this builder.
    requestBuilder.builder.defaults(ImageRequest.Defaults.DEFAULT)
}
