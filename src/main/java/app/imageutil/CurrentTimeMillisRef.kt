/*
 * Wraps System.currentTimeMillis as a zero-argument function object returning the current time
 * boxed as Any.
 */
package app.imageutil

import kotlin.jvm.internal.FunctionReferenceImpl

object CurrentTimeMillisRef : FunctionReferenceImpl(0, System::class.java, "currentTimeMillis", "currentTimeMillis()J", 0), () -> Any? {
    override fun invoke(): Any = System.currentTimeMillis()
}
