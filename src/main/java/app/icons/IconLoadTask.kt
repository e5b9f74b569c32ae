/*
 * Runs one of two jobs, picked by kind, when executed as a Runnable. For kind 0, which loadIcon
 * posts to the main thread, it executes a Coil image request and stores the resulting drawable in
 * the shared Ref holder. For any other kind it casts its arguments to WorkManager types and
 * schedules the work item again.
 */
package app.icons

import android.graphics.drawable.Drawable

import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId

import coil3.ImageLoader
import coil3.asDrawable
import coil3.request.ImageRequest
import coil3.request.ImageResult
import coil3.request.SuccessResult

import com.web2native.MainActivity

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * The four Any parameters are cast by kind: kind 0 loads an icon, any other kind cancels the work id
 * in each scheduler and schedules the work again.
 */
class IconLoadTask(val request: Any, val imageRequest: Any, val activity: Any, val holder: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val imageLoader = request as ImageLoader
                val loadRequest = imageRequest as ImageRequest
                val activity = activity as MainActivity
                @Suppress("UNCHECKED_CAST")
                val holder = holder as Ref.ObjectRef<Drawable?>
                // runBlocking holds the thread running this task until execute completes, so the
                // holder is written before run returns.
                val loadBlock: suspend CoroutineScope.() -> Any? = { imageLoader.execute(loadRequest) }
                val result = runBlocking(EmptyCoroutineContext, loadBlock) as ImageResult
                // Any result other than SuccessResult, or a success without an image, leaves
                // the holder null.
                holder.element = if (result is SuccessResult) {
                    result.image?.asDrawable(activity.resources)
                } else {
                    null
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                reschedule(
                    request as List<Scheduler>,
                    imageRequest as WorkGenerationalId,
                    activity as Configuration,
                    holder as WorkDatabase
                )
            }
        }
    }

    /**
     * Cancels the work spec id in every scheduler first. Only then does it pass the configuration,
     * database and the same scheduler list to Schedulers.schedule.
     */
    private fun reschedule(schedulers: List<Scheduler>, id: WorkGenerationalId, configuration: Configuration, workDatabase: WorkDatabase) {
        for (scheduler in schedulers) {
            scheduler.cancel(id.workSpecId)
        }
        Schedulers.schedule(configuration, workDatabase, schedulers)
    }
}
