/* Stand-in for Adobe Target's TargetParameters (com.adobe.marketing.mobile.target); see Target. */
package com.adobe.marketing.mobile.target;

public final class TargetParameters {
    private TargetParameters() {
    }

    public static final class Builder {
        public TargetParameters build() {
            return new TargetParameters();
        }
    }
}
