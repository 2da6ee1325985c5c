/*
 * Loads, clears and saves cookies; each method takes a d_2 continuation and returns Object.
 */
package com.zennetor.android.refresh.repository.cookies;

import java.util.List;

import th.d_2;

public interface CookieRepository
{

    Object loadCookies(d_2 continuation);

    Object clearCookies(d_2 continuation);

    Object saveCookies(List list, d_2 continuation);
}
