/*
 * Checked exception for path or URL failures that wraps a message or a cause and can report
 * whether the device currently has no connection.
 */
package com.zennetor.android.library.exceptions;

import app.device.DeviceFlags;

public class PathUrlException extends Exception {

    public PathUrlException(final String detailMessage) {
        super(detailMessage);
    }

    public PathUrlException(final Throwable throwable) {
        super(throwable);
    }

    public boolean isNotActive() {
        return !DeviceFlags.hasConnection();
    }
}
