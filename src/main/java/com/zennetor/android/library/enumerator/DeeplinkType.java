/*
 * Twelve deep-link types, kept as plain constants with no string lookup.
 */
package com.zennetor.android.library.enumerator;

public enum DeeplinkType {
    WebPage, Product, Account, Checkout, Content, Login, Shop, Watch, PushSettings, Inbox, TodaysSpecial, PopToRoot
}
