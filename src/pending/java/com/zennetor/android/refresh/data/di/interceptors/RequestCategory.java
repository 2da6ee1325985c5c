package com.zennetor.android.refresh.data.di.interceptors;

public enum RequestCategory
{

    /**
     * getValue returns these strings; changing one changes the category text callers receive.
     */
    SignIn("signin"),
    Account("account"),
    Bag("bag"),
    SignOut("signout");

    private static final uh.a_2 ENTRIES = uh.b_2.a(values());

    private final String value;

    RequestCategory(String value)
    {
        this.value = value;
    }

    public static uh.a_2 getEntries() { return ENTRIES; }

    public final String getValue()
    {

        return value;
    }
}
