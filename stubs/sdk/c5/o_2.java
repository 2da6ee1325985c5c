/* Stand-in for the c5 SDK's order item; see k_2. */
package c5;

public final class o_2 {
    public final String productId;
    public String name;
    public int quantity;
    public double price;

    private o_2(String productId) {
        this.productId = productId;
    }

    /** Starts an item for the given product id. */
    public static Builder b_2(String productId) {
        return new Builder(productId);
    }

    public static final class Builder {
        private final o_2 item;

        Builder(String productId) {
            item = new o_2(productId);
        }

        public Builder h(String name) {
            item.name = name;
            return this;
        }

        public Builder j(int quantity) {
            item.quantity = quantity;
            return this;
        }

        public Builder i(double price) {
            item.price = price;
            return this;
        }

        public o_2 g() {
            return item;
        }
    }
}
