/*
 * Exposes the single static Settings2 instance held by SettingsHolder, by delegating to it.
 */
package app.settings2;

public abstract class SettingsAccessor {

    public static final Settings2 getInstance() {
        return SettingsHolder.getInstance();
    }
}
