package app.coroutines

import java.util.concurrent.Future
import kotlinx.coroutines.DisposableHandle

// Adapter to represent Java Future as DisposableHandle
private class DisposableFutureHandle(private val future: Future<*>) : DisposableHandle {
    override fun dispose() {
        // Passing false lets a task that is already running finish without being interrupted.
        future.cancel(false)
    }

    override fun toString(): String = "DisposableFutureHandle[$future]"
}
