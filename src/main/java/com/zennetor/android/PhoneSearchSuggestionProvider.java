package com.zennetor.android;

import com.zennetor.android.library.providers.SearchSuggestionProvider;

/**
 * The phone app's search-suggestion provider. Its authority is the app id (the package name, as
 * HSNShopAppPhone.getAppId() returns it), which SearchBase hands to the recent-search store.
 */
public class PhoneSearchSuggestionProvider extends SearchSuggestionProvider {
    static final String AUTHORITY = "com.zennetor.android";

    @Override
    protected String getAuthority() {
        return AUTHORITY;
    }
}
