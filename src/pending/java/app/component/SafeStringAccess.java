package app.component;

import qh.k_2;

public abstract class SafeStringAccess {

    /**
     * Callers must handle null, which is returned when the referenced class cannot be loaded.
     */
    public static String getSdkString() {
        try {
            return k_2.s.toString();
        } catch (NoClassDefFoundError e) {
            // The class is not available at runtime
            return null;
        }
    }
}
