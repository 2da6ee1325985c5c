/*
 * Fronts a native crash component that arrives later through a Deferred, answering queries before
 * then with empty defaults: no session files, not available, no session. The constructor registers
 * a callback that stores the component in an atomic reference, and the query methods read that
 * reference, while openSession goes through the Deferred itself.
 */
package app.crashnative;

import app.osinfo.AppProcessInfo;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import xa.Deferred;

public final class NativeCrashBridge implements NativeCrashComponent {
    private static final SessionFileProvider fallback = new NullSessionFiles();
    /**
     * Null until the whenAvailable callback stores the component.
     */
    private final AtomicReference<NativeCrashComponent> delegate = new AtomicReference<>(null);
    private final Deferred<NativeCrashComponent> nativeProvider;

    public NativeCrashBridge(Deferred<NativeCrashComponent> nativeProvider) {
        this.nativeProvider = nativeProvider;
        nativeProvider.whenAvailable(handle -> {
            CrashLogger.getLogger().debug("Crashlytics native component now available.");
            this.delegate.set((NativeCrashComponent) handle.get());
        });
    }

    @Override // app.crashnative.NativeCrashComponent
    public SessionFileProvider getSessionFiles(String sessionId) {
        // Reads the reference once into a local, so the null check and the call use the same value
        // even if the callback sets it in between.
        NativeCrashComponent delegate = this.delegate.get();
        // Before the component arrives, every session id maps to the one shared fallback instance.
        return delegate == null ? fallback : delegate.getSessionFiles(sessionId);
    }

    @Override // app.crashnative.NativeCrashComponent
    public boolean isAvailable() {
        NativeCrashComponent delegate = this.delegate.get();
        // Reports false until the component exists, then defers to its own answer.
        return delegate != null && delegate.isAvailable();
    }

    @Override // app.crashnative.NativeCrashComponent
    public boolean hasSession(String sessionId) {
        NativeCrashComponent delegate = this.delegate.get();
        return delegate != null && delegate.hasSession(sessionId);
    }

    @Override // app.crashnative.NativeCrashComponent
    public void openSession(final String sessionId, final String logDirFullPath, final long sessionTimestampSeconds, final AppProcessInfo appProcessInfo) {
        CrashLogger.getLogger().verbose("Deferring native open session: " + sessionId);
        // Uses the Deferred rather than the delegate field, so this call does not depend on
        // whether the callback has already stored the component.
        this.nativeProvider.whenAvailable(handle -> ((NativeCrashComponent) handle.get()).openSession(sessionId, logDirFullPath, sessionTimestampSeconds, appProcessInfo));
    }

    /**
     * Every getter returns null, so callers of getSessionFiles must handle null files.
     */
    private static final class NullSessionFiles implements SessionFileProvider {
        @Override // app.crashnative.SessionFileProvider
        public File getMetadataFile() {
            return null;
        }

        @Override // app.crashnative.SessionFileProvider
        public File getSessionFile() {
            return null;
        }

        @Override // app.crashnative.SessionFileProvider
        public File getMinidumpFile() {
            return null;
        }

        @Override // app.crashnative.SessionFileProvider
        public File getLogFile() {
            return null;
        }

        @Override // app.crashnative.SessionFileProvider
        public File getUserFile() {
            return null;
        }

        @Override // app.crashnative.SessionFileProvider
        public File getKeysFile() {
            return null;
        }
    }
}
