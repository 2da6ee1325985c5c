/*
 * Two link kinds; DeeplinkApi tags its requests with DEEPLINK.
 */
package com.solsario.inked.network.api;

public enum LinkType2 {
    DEEPLINK,
    BEHAVIORAL
}
