package app.thread;

/**
 * Starts and stops the app's worker threads.
 */
public final class ThreadHelper {

    private ThreadHelper() {
    }

    public static void start(Thread thread) {
        thread.start();
    }

    /** Asks the thread to stop: it is interrupted, and ends at its next wait or check. */
    public static void stop(Thread thread) {
        thread.interrupt();
    }
}
