package app.icons

import android.graphics.drawable.Drawable

import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId

import app.context.EmptyContext
import app.coroutines.blockOn
import app.image.ImagePipeline
import app.image.toDrawable
import app.request.ImageLoadRequest
import app.request.ImageLoadResult
import app.request.ImageLoadSuccess

import com.web2native.MainActivity

import kotlin.jvm.internal.Ref

/**
 * The four Any parameters are cast by kind: kind 0 loads an icon, any other kind cancels the work id
 * in each scheduler and schedules the work again.
 */
class IconLoadTask(val request: Any, val imageRequest: Any, val activity: Any, val holder: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val req = request as ImagePipeline
                val loadRequest = imageRequest as ImageLoadRequest
                val activity = activity as MainActivity
                @Suppress("UNCHECKED_CAST")
                val holder = holder as Ref.ObjectRef<Drawable?>
                val loadBlock: suspend () -> Any? = { req.execute(loadRequest) }
                // Blocks the calling thread until the load finishes; when run through
                // runOnUiThread that is the UI thread.
                val result = blockOn(EmptyContext, loadBlock) as ImageLoadResult
                // Any result other than ImageLoadSuccess, or a success without an image, leaves
                // the holder null.
                holder.element = if (result is ImageLoadSuccess) {
                    result.image?.toDrawable(activity.resources)
                } else {
                    null
                }
            }
            else -> {
                // For this kind the casts fail with ClassCastException unless the fields hold
                // exactly these types in this order.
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

    private fun reschedule(schedulers: List<Scheduler>, id: WorkGenerationalId, configuration: Configuration, workDatabase: WorkDatabase) {
        for (scheduler in schedulers) {
            scheduler.cancel(id.workSpecId)
        }
        Schedulers.schedule(configuration, workDatabase, schedulers)
    }
}
