package app.imageutil

import androidx.lifecycle.q_2
import kotlin.jvm.internal.v_2

/**
 * Holds the suspended state of the call made through [M2.g_2.j].
 */
class ResumableContinuation(
    completion: T4.c_2?
) : V4.c_2(completion) {
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0
    @JvmField
    var objectRef: v_2? = null
    @JvmField
    var lifecycleOwner: q_2? = null

    /**
     * Stores the resumed value and re-enters the suspending call with this object as its state.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit marks this as a resumed call, so the entry point continues from the
        // saved label instead of starting over.
        this.label = label or Int.MIN_VALUE
        return M2.g_2.j(null, this)
    }
}
