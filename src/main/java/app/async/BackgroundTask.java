package app.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs compute() on its own thread and hands the result to the main thread. Subclasses take the
 * result in whichever of onPostExecute, onResult or onError they override: each one passes it on
 * to the next, so every override sees every result, success or not.
 */
public abstract class BackgroundTask<T> extends Thread {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private volatile boolean cancelled = false;

    public BackgroundTask(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Runs on the task's own thread.
     */
    public abstract T compute();

    protected void onPostExecute(T result) {
        onResult(result);
    }

    protected void onResult(T result) {
        onError(result);
    }

    protected void onError(T result) {
    }

    public void execute() {
        start();
    }

    @Override
    public void run() {
        final T result = compute();
        mainHandler.post(() -> {
            // A task cancelled while it was computing delivers nothing.
            if (!cancelled) {
                onPostExecute(result);
            }
        });
    }

    /**
     * The result is dropped; with mayInterrupt the thread is interrupted as well.
     */
    public boolean cancel(boolean mayInterrupt) {
        cancelled = true;
        if (mayInterrupt) {
            interrupt();
        }
        return isAlive();
    }

    /**
     * Drops the task the same way as cancel, for callers that replace it with a newer one.
     */
    public void markSuccessful(boolean mayInterrupt) {
        cancel(mayInterrupt);
    }
}
