/*
 * Stand-in for an unknown purchase-tracking SDK that the app reaches under the obfuscated package c5
 * (no registry serves it, and its real names are not known). It holds only the members that
 * GapPurchaseTracker calls: k_2 is the SDK's tracker, m_2 an order, o_2 an order item and n_2 a
 * purchase event. The tracker keeps the events it is given; nothing is sent.
 */
package c5;

import java.util.ArrayList;
import java.util.List;

public final class k_2 {
    private static final k_2 instance = new k_2();
    /** Purchase events tracked in this process, oldest first. */
    public final List<n_2> tracked = new ArrayList<>();

    private k_2() {
    }

    public static k_2 g() {
        return instance;
    }

    public synchronized void i(n_2 event) {
        tracked.add(event);
    }
}
