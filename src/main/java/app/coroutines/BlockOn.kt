package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.runBlocking

/**
 * Runs [block] to its end on the calling thread and returns its result.
 */
fun blockOn(context: CoroutineContext, block: suspend () -> Any?): Any? = runBlocking(context) { block() }
