/* Stand-in for Adobe's AdobeCallbackWithError (com.adobe.marketing.mobile); see MobileCore. */
package com.adobe.marketing.mobile;

public interface AdobeCallbackWithError<T> extends AdobeCallback<T> {
    void fail(AdobeError error);
}
