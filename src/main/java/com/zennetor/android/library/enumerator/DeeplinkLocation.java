/*
 * Names three deep-link locations; the enum adds no fields or lookups.
 */
package com.zennetor.android.library.enumerator;

public enum DeeplinkLocation {
    SplashScreen, InAppMessage, InboxMessage
}
