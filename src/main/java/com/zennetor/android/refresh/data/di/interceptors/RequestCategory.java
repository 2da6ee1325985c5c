/*
 * Four request categories, each carrying the lowercase string that getValue returns; getEntries
 * returns a Kotlin EnumEntries list built once from values() when the class loads.
 */
package com.zennetor.android.refresh.data.di.interceptors;

public enum RequestCategory
{

    SignIn("signin"),
    Account("account"),
    Bag("bag"),
    SignOut("signout");

    private static final kotlin.enums.EnumEntries<RequestCategory> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final String value;

    RequestCategory(String value)
    {
        this.value = value;
    }

    public static kotlin.enums.EnumEntries<RequestCategory> getEntries() { return ENTRIES; }

    public final String getValue()
    {

        return value;
    }
}
