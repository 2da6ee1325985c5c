/*
 * Reports the fixed version string "8.348.9" as its label, the same string HttpHelper sends in its
 * default headers.
 */
package app.version;

import com.zennetor.android.refresh.shared.Labeled;

public final class VersionProvider implements Labeled {

    private final String version;

    @Override
    public String getLabel() {
        return version;
    }

    public VersionProvider() {
        version = "8.348.9";
    }

}
