/* Stand-in for Adobe's LoggingMode (com.adobe.marketing.mobile); see MobileCore. */
package com.adobe.marketing.mobile;

public enum LoggingMode {
    ERROR, WARNING, DEBUG, VERBOSE
}
