/*
 * Runs a subclass's loadInBackground on a shared thread pool and posts the result back to the main
 * looper. There the callback gets the result only if the load is still current. Each execute
 * raises a volatile counter and keeps its own number, and the posted runnable compares that number
 * with the counter. A result from an earlier execute is therefore dropped once a later one has
 * started. cancel sets a flag that is read on the main thread and also cancels the pending task. A
 * RuntimeException from the load is logged and delivered as a null result.
 */
package loading;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A background load: execute runs loadInBackground off the main thread and hands its result to the
 * callback on the main thread, unless the load was cancelled first.
 */
public abstract class BaseLoader {
    /**
     * Shared by every loader. A cached pool starts a new thread when none is idle, so loads from
     * different loaders run side by side.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private Future<?> running;
    private volatile boolean cancelled;
    /**
     * Counts calls to execute. Only the task whose captured number still equals this count may
     * deliver its result.
     */
    private volatile int executions;
    private int id;

    public interface Callback {
        void onLoaded(BaseLoader loader, Object result);
    }

    public BaseLoader(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getId() {
        return id;
    }

    /** Does the work of the load on a background thread and returns its result. */
    public abstract Object loadInBackground();

    public void execute(int id, final Callback callback) {
        this.id = id;
        // Clearing the flag lets a loader that was cancelled before deliver again on a new
        // execute.
        cancelled = false;
        // Example: execute is called twice, so the first task captures 1 and the second captures
        // 2. When the first result is posted, 1 does not equal 2 and it is dropped.
        final int execution = ++executions;
        running = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                Object loaded;
                try {
                    loaded = loadInBackground();
                } catch (RuntimeException e) {
                    Log.e("BaseLoader", "Load " + execution + " failed", e);
                    loaded = null;
                }
                final Object result = loaded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is checked after the load has finished, on the main thread. A
                        // cancel that lands between the end of the load and this check still stops
                        // delivery.
                        if (!cancelled && execution == executions && callback != null) {
                            callback.onLoaded(BaseLoader.this, result);
                        }
                    }
                });
            }
        });
    }

    public void cancel() {
        cancelled = true;
        if (running != null) {
            // true asks the pool to interrupt a load that is running. A task cancelled before it
            // starts never runs and posts nothing.
            running.cancel(true);
        }
    }
}
