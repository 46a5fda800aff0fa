// Stand-in for Anko Commons (not served): doAsync runs a block off the main thread, uiThread hands
// work back to the main thread, bundleOf builds a Bundle from pairs.
package org.jetbrains.anko

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor = Executors.newCachedThreadPool { task -> Thread(task, "anko-async").apply { isDaemon = true } }
private val mainHandler = Handler(Looper.getMainLooper())

/** Runs task on a background thread; a throwable it lets out is logged. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            Log.e("Anko", "doAsync task failed", t)
        }
    }
}

/** Runs f with the receiver on the main thread, unless the receiver (an activity) is gone by then. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit) {
    val receiver = weakRef.get() ?: return
    mainHandler.post {
        if (!(receiver is Activity && (receiver.isFinishing || receiver.isDestroyed))) {
            f(receiver)
        }
    }
}

fun bundleOf(vararg params: Pair<String, Any?>): Bundle {
    val bundle = Bundle()
    for ((key, value) in params) {
        when (value) {
            null, is String -> bundle.putString(key, value as String?)
            else -> throw IllegalArgumentException("bundleOf: unsupported value type ${value.javaClass.name} for $key")
        }
    }
    return bundle
}
