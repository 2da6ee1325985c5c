/* Stand-in for Adobe's AdobeCallback (com.adobe.marketing.mobile); see MobileCore. */
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
