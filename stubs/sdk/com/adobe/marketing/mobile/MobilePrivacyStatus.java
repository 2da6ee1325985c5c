/* Stand-in for Adobe's MobilePrivacyStatus (com.adobe.marketing.mobile); see MobileCore. */
package com.adobe.marketing.mobile;

public enum MobilePrivacyStatus {
    OPT_IN, OPT_OUT, UNKNOWN
}
