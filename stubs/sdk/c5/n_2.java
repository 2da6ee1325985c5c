/* Stand-in for the c5 SDK's purchase event; see k_2. */
package c5;

public final class n_2 {
    public final m_2 order;

    public n_2(m_2 order) {
        this.order = order;
    }
}
