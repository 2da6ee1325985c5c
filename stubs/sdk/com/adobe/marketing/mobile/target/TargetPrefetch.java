/* Stand-in for Adobe Target's TargetPrefetch (com.adobe.marketing.mobile.target); see Target. */
package com.adobe.marketing.mobile.target;

public final class TargetPrefetch {
    private final String mboxName;
    private final TargetParameters parameters;

    public TargetPrefetch(String mboxName, TargetParameters parameters) {
        this.mboxName = mboxName;
        this.parameters = parameters;
    }
}
