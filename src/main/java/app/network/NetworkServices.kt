package app.network

import coil3.Uri
import coil3.annotation.InternalCoilApi
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.util.FetcherServiceLoaderTarget
import okhttp3.OkHttpClient

fun NetworkFetcherFactory(client: OkHttpClient) = OkHttpNetworkFetcherFactory(client)

/**
 * The service-loader target that registers the OkHttp network fetcher for Uri data.
 */
@OptIn(InternalCoilApi::class)
class NetworkComponentService : FetcherServiceLoaderTarget<Uri> {
    override fun factory() = OkHttpNetworkFetcherFactory()
    override fun type() = Uri::class
}
