package resources;

import com.zennetor.android.R;

/** The app's string resources under the names that the code reads. */
public final class FieldKeys {
    public static final int cancel = R.string.cancel;
    public static final int dismiss = R.string.dismiss;
    public static final int genericErrorMessage = R.string.genericErrorMessage;
    public static final int genericErrorTitle = R.string.genericErrorTitle;
    public static final int networkErrorMessage = R.string.networkErrorMessage;
    public static final int networkErrorTitle = R.string.networkErrorTitle;
    public static final int retry = R.string.retry;

    private FieldKeys() {
    }
}
