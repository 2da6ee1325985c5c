package app.tracking2;

/**
 * Helpers for checking whether objects are null.
 */
public abstract class NullChecks {

    /**
     * isNull is the exact negation of isNotNull.
     */
    public static boolean isNotNull(Object object) {
        return object != null;
    }

    public static boolean isNull(Object object) {
        return object == null;
    }
}
