/*
 * Supplies the library search-suggestion provider with this app's authority string through
 * getAuthority.
 */
package com.zennetor.android.providers;

public class SearchSuggestionProvider
    extends com.zennetor.android.library.providers.SearchSuggestionProvider
{
    public static final String AUTHORITY = "com.zennetor.android.providers.SearchSuggestionProvider";

    @Override
    protected String getAuthority()
    {
        return AUTHORITY;
    }
}
