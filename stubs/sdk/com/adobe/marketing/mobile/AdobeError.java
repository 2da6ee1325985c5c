/* Stand-in for Adobe's AdobeError (com.adobe.marketing.mobile); see MobileCore. */
package com.adobe.marketing.mobile;

/**
 * Unlike Adobe's class, this stub defines no ready-made errors such as UNEXPECTED_ERROR.
 */
public final class AdobeError {
    private final int errorCode;
    private final String errorName;

    AdobeError(int errorCode, String errorName) {
        this.errorCode = errorCode;
        this.errorName = errorName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorName() {
        return errorName;
    }
}
