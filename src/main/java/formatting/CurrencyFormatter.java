package formatting;

/**
 * Money amounts as the trackers send them.
 */
public final class CurrencyFormatter {
    private CurrencyFormatter() {
    }

    /** Rounds to the nearest whole unit, so 1298.999... (12.99 * 100) gives 1299. */
    public static long toLongValue(double value) {
        return Math.round(value);
    }
}
