package app.http

import okhttp3.OkHttpClient

typealias NetworkClient = OkHttpClient
