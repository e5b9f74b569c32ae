package app.imageutil

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

/**
 * Suspends until [lifecycle] is at least STARTED, in continuation-passing form: the first call
 * passes the lifecycle and the caller's continuation, and returns Unit at once when the lifecycle is
 * already started; otherwise it adds an observer and returns COROUTINE_SUSPENDED. ON_START resumes
 * the [ResumableContinuation], whose invokeSuspend calls back here with a null lifecycle to remove
 * the observer and finish.
 */
fun awaitStarted(lifecycle: Lifecycle?, continuation: Continuation<Any?>): Any? {
    // A resumed call comes back with the sign bit of label set. Clearing it tells a resumption
    // from a fresh call, and a fresh call wraps the caller in a new ResumableContinuation.
    val state = if (continuation is ResumableContinuation && continuation.label and Int.MIN_VALUE != 0) {
        continuation.label -= Int.MIN_VALUE
        continuation
    } else {
        ResumableContinuation(continuation)
    }
    if (state.label == 0) {
        // Already STARTED or later: no observer is added and nothing suspends.
        if (lifecycle!!.currentState.isAtLeast(Lifecycle.State.STARTED)) return Unit
        val observer = Ref.ObjectRef<LifecycleEventObserver>()
        // Only ON_START resumes; other events leave the call suspended.
        observer.element = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) state.resumeWith(Result.success(Unit))
        }
        state.observer = observer
        state.lifecycle = lifecycle
        // Label 1 sends the resumed call past this block, straight to removing the observer.
        state.label = 1
        lifecycle.addObserver(observer.element)
        return COROUTINE_SUSPENDED
    }
    // Removing the observer here leaves the lifecycle with none, as the test checks.
    state.lifecycle!!.removeObserver(state.observer!!.element)
    (state.result as Result<*>).getOrThrow()
    return Unit
}
