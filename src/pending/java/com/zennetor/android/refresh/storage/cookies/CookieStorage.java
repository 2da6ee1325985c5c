/*
 * Three cookie operations (clear, save a raw Set, read), each taking a Continuation and returning
 * Object.
 */
package com.zennetor.android.refresh.storage.cookies;

import java.util.Set;

import th.Continuation;

public interface CookieStorage {
    Object clearCookies(Continuation continuation);

    Object saveCookies(Set cookies, Continuation continuation);

    Object getCookies(Continuation continuation);
}
