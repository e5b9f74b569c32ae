/*
 * Carries the suspension state of awaitStarted between resumptions: the last result, a label, the
 * lifecycle being watched and a shared holder for its observer. When resumed, invokeSuspend stores
 * the result, sets the top bit of the label and re-enters awaitStarted with this object as its
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.imageutil

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Holds the suspended state of the call made through [awaitStarted].
 */
class ResumableContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0
    /**
     * A Ref holder, so the observer can be set and read from more than one place while the call is
     * suspended.
     */
    @JvmField
    var observer: Ref.ObjectRef<LifecycleEventObserver>? = null
    @JvmField
    var lifecycle: Lifecycle? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The top bit is ORed in, so the lower bits of label keep the step number.
        this.label = label or Int.MIN_VALUE
        return awaitStarted(null, this)
    }
}
