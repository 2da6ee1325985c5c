/* Stand-in for the c5 SDK's order; see k_2. */
package c5;

import java.util.ArrayList;
import java.util.List;

public final class m_2 {
    public final List<o_2> items = new ArrayList<>();
    public String orderId;
    public double total;
    public double shipping;
    public double tax;
    public String currency;
    public String country;

    private m_2() {
    }

    /** Starts an order. */
    public static Builder a_2() {
        return new Builder();
    }

    public static final class Builder {
        private final m_2 order = new m_2();

        public Builder n(List<o_2> items) {
            order.items.addAll(items);
            return this;
        }

        public Builder o(String orderId) {
            order.orderId = orderId;
            return this;
        }

        public Builder r(double total) {
            order.total = total;
            return this;
        }

        public Builder p(double shipping) {
            order.shipping = shipping;
            return this;
        }

        public Builder q(double tax) {
            order.tax = tax;
            return this;
        }

        public Builder m(String currency) {
            order.currency = currency;
            return this;
        }

        public Builder l(String country) {
            order.country = country;
            return this;
        }

        public m_2 k() {
            return order;
        }
    }
}
