/*
 * Stand-in for Adobe Target (com.adobe.marketing.mobile.Target), which no registry here serves. No
 * Target server can be reached, so every location gets the default content its request names, as
 * the SDK does when no offer is available.
 */
package com.adobe.marketing.mobile;

import com.adobe.marketing.mobile.target.TargetParameters;
import com.adobe.marketing.mobile.target.TargetPrefetch;
import com.adobe.marketing.mobile.target.TargetRequest;

import java.util.List;

public final class Target {
    public static final Class<?> EXTENSION = Target.class;

    private Target() {
    }

    /** Nothing is cached ahead, so the prefetch completes at once with no content. */
    public static void prefetchContent(List<TargetPrefetch> mboxes, TargetParameters parameters,
                                       AdobeCallback<String> callback) {
        if (callback != null) {
            callback.call(null);
        }
    }

    public static void retrieveLocationContent(List<TargetRequest> requests, TargetParameters parameters) {
        for (TargetRequest request : requests) {
            if (request.getContentCallback() != null) {
                request.getContentCallback().call(request.getDefaultContent());
            }
        }
    }
}
