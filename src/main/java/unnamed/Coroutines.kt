/*
 * Thin wrappers over kotlinx.coroutines. launch ties a new coroutine scope to an Android lifecycle
 * owner so its work stops on destroy. with switches the context for one suspend block and returns
 * that block's value.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Coroutines {
    /**
     * Runs block on the context; the job is cancelled when the owner is destroyed.
     */
    fun launch(owner: LifecycleOwner, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job {
        // A SupervisorJob keeps one failing child from cancelling the rest of this scope. Each
        // call builds its own scope, so one owner's destroy cancels only the jobs launched for it.
        val scope = CoroutineScope(SupervisorJob() + context)
        // The observer cancels the whole scope, and with it the returned job, on ON_DESTROY. It is
        // never removed from the lifecycle.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) scope.cancel()
        })
        return scope.launch(block = block)
    }

    suspend fun <T> with(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)
}
