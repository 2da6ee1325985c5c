/*
 * Wraps a map in an unmodifiable view, and the wrapper's equality, hash code and string form all
 * come straight from that map. Instances are made only through the nested builder. Its build call
 * can run once: it wraps the builder's HashMap and then drops its own reference to it.
 */
package app.collections;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImmutableStringMap {

    private final Map map;

    public Map getMap() {
        return map;
    }

    /**
     * Built once at class load from a fresh builder, so it wraps the new HashMap that the Builder
     * constructor makes.
     */
    public static final ImmutableStringMap EMPTY = ImmutableStringMap.builder().build();

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImmutableStringMap)) {
            return false;
        }
        ImmutableStringMap other = (ImmutableStringMap) o;
        return map.equals(other.map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }

    private ImmutableStringMap(Map map) {
        this.map = map;
    }

    public static final class Builder {

        private HashMap map;

        /**
         * Nulling the field after wrapping marks the builder as used, so a second call fails with
         * IllegalStateException instead of returning another view.
         */
        public final ImmutableStringMap build() {
            final HashMap hashMap = this.map;
            if(hashMap == null) {
                throw new IllegalStateException("cannot call build() twice");
            }
            final Map map = Collections.unmodifiableMap(this.map);
            final ImmutableStringMap res = new ImmutableStringMap(map);
            this.map = null;
            return res;
       }

        public Builder() {
            this.map = new HashMap();
        }

    }

}
