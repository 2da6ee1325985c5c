package config;

/**
 * A count kept for the whole process: the number of vitamins-menu sections the drawer shows.
 */
public final class BagCounter {
    private static int count;

    private BagCounter() {
    }

    public static int getCount() {
        return count;
    }

    public static void setCount(int value) {
        count = value;
    }
}
