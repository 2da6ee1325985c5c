package app.data.loader;

import android.content.Context;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;

/**
 * A loader that records the errors met while loading.
 */
public abstract class ErrorTrackingLoader extends loading.BaseLoader {

    /**
     * Both errors start null, so a new loader reports no error until one is set.
     */
    private DataException dataException = null;
    private PathUrlException pathUrlException = null;

    public ErrorTrackingLoader(Context context) {
        super(context);
    }

    /**
     * Clears any recorded errors.
     */
    protected void clearErrors() {
        dataException = null;
        pathUrlException = null;
    }

    /**
     * Returns true if any error was recorded.
     */
    public boolean hasError() {
        return dataException != null || pathUrlException != null;
    }

    /**
     * Recording one kind of error clears the other, so at most one error is held at a time.
     */
    protected void setDataError(DataException dataException) {
        this.dataException = dataException;
        pathUrlException = null;
    }

    protected void setPathUrlError(PathUrlException pathUrlException) {
        this.pathUrlException = pathUrlException;
        dataException = null;
    }

    /**
     * Returns true if a {@link DataException} was recorded, or a {@link PathUrlException} that is not
     * marked as non-fatal.
     */
    public boolean hasFatalError() {
        // A non-fatal path error still makes hasError true but leaves this false.
        return dataException != null || (pathUrlException != null && !pathUrlException.isNotActive());
    }
}
