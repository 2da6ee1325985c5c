package app.settings2;

import kotlin.collections.l0_2;

public abstract class SettingsHolder {

    // Default instance built from empty collections and a false flag
    private static final Settings2 instance = new DefaultSettings(
            l0_2.j(), l0_2.j(), l0_2.j(), l0_2.j(), l0_2.j(), false);

    /**
     * Returns one shared object, built once at class initialization; never null.
     */
    public static final Settings2 getInstance() {
        return instance;
    }

}
