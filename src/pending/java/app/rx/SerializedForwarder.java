/*
 * Wraps an Observer2 so that signals arriving from several threads reach it one at a time.
 * Whichever caller finds emitting false claims the emitter role and delivers directly. Callers
 * that find it true park their signal in the shared NotificationQueue instead, and the emitter
 * drains that queue after its own delivery. The emitting flag and the queue are guarded by the
 * object's monitor. The done flag is volatile so terminal checks can run before locking.
 */
package app.rx;

import helpers.DisposableHelper;

import util.NotificationLite;
import util.NotificationQueue;

import plugins.RxErrorHandler;

import observers.Observer2;

import disposables.Disposable;

/**
 * Emits onNext, onError and onComplete from any thread, serialized.
 */
public final class SerializedForwarder
        implements Observer2, Disposable {

    final Observer2 actual;

    final boolean delayError;

    Disposable s;

    boolean emitting;

    NotificationQueue queue;

    volatile boolean done;

    public SerializedForwarder(Observer2 actual) {
        this(actual, false);
    }

    public SerializedForwarder(Observer2 actual, boolean delayError) {
        this.actual = actual;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Disposable s) {
        // The Disposable is stored and passed on only when DisposableHelper.validate accepts it
        // against the current one.
        if (DisposableHelper.validate(this.s, s)) {
            this.s = s;
            actual.onSubscribe(this);
        }
    }

    /**
     * Takes the whole queue under the lock and replays it outside the lock, repeating until none
     * is left. Finding no queue clears emitting so the next caller can deliver directly.
     */
    void drainQueue() {
        NotificationQueue q;
        for (;;) {
            synchronized (this) {
                q = this.queue;
                if (q == null) {
                    this.emitting = false;
                    return;
                }
                this.queue = null;
            }

            // When accept returns true the loop exits with emitting still true, so any later
            // signal is only queued.
            if (q.accept(actual)) {
                return;
            }
        }
    }

    @Override
    public void dispose() {
        s.dispose();
    }

    @Override
    public void onNext(Object t) {
        if (done) {
            return;
        }

        // A null item cancels upstream and becomes an error instead.
        if (t == null) {
            s.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }

            if (emitting) {
                NotificationQueue q = this.queue;
                if (q == null) {
                    q = new NotificationQueue(4);
                    this.queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }

            emitting = true;
        }

        actual.onNext(t);

        drainQueue();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxErrorHandler.onError(t);
            return;
        }

        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                done = true;
                if (emitting) {
                    NotificationQueue q = this.queue;
                    if (q == null) {
                        q = new NotificationQueue(4);
                        this.queue = q;
                    }
                    Object err = NotificationLite.error(t);
                    // With delayError the error is appended after pending items; otherwise it goes
                    // to setFirst.
                    if (delayError) {
                        q.add(err);
                    } else {
                        q.setFirst(err);
                    }
                    return;
                }
                reportError = false;
                emitting = true;
            }
        }

        // A second terminal signal that lost the race goes to the global handler instead of
        // downstream.
        if (reportError) {
            RxErrorHandler.onError(t);
            return;
        }

        actual.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }

            if (emitting) {
                NotificationQueue q = this.queue;
                if (q == null) {
                    q = new NotificationQueue(4);
                    this.queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }

            // Setting done before leaving the lock makes later onNext and onComplete calls return
            // early and sends a later onError to the global handler.
            done = true;
            emitting = true;
        }

        actual.onComplete();
    }
}
