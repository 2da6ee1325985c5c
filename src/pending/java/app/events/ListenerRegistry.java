/*
 * Registers event listeners by event class, either plainly or with a given Executor.
 */
package app.events;

import java.util.concurrent.Executor;

public interface ListenerRegistry {
    void registerListener(Class event, AppEventListener listener);

    void registerListenerOnExecutor(Class eventType, Executor executor, AppEventListener eventListener);
}
