package app.context

import kotlin.coroutines.EmptyCoroutineContext

typealias EmptyContext = EmptyCoroutineContext
