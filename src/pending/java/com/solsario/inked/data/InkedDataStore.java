/*
 * Asynchronous data contract: each of its seven operations takes a String key plus a Continuation
 * and returns Object, with extra arguments only for a long time, a tag Set or a second String.
 */
package com.solsario.inked.data;

import java.util.Set;

import th.Continuation;

public interface InkedDataStore {
    Object loadAds(String key, Continuation continuation);

    Object loadBanner(String key, Continuation continuation);

    Object recordView(String key, long time, Continuation continuation);

    Object saveTags(String key, Set tags, Continuation continuation);

    Object removeAd(String key, Continuation continuation);

    Object renameAd(String key, String value, Continuation continuation);

    Object getConfig(String key, Continuation continuation);
}
