/*
 * Immutable fetch settings that can only be built through Builder, since the constructor is
 * private. The builder starts with a connect timeout of 60 and a minimum fetch interval taken from
 * j_2.j. Each setter accepts zero or more, returns the builder for chaining, and on a negative
 * value throws IllegalArgumentException and keeps the old value. build copies the current values,
 * so later changes to the builder do not affect a FetchConfig already built.
 */
package remoteconfig;

import com.google.firebase.remoteconfig.internal.j_2;

/**
 * Settings for remote config fetches: connection timeout and minimum interval between fetches.
 */
public class FetchConfig {
    private final long connectTimeout;
    private final long minimumFetchInterval;

    private FetchConfig(Builder builder) {
       this.connectTimeout = builder.connectTimeout;
       this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static class Builder {
        private long connectTimeout = 60L;
        private long minimumFetchInterval = j_2.j;

        public Builder() {
        }

        public FetchConfig build() {
            return new FetchConfig(this);
        }

        public FetchConfig.Builder setConnectTimeout(long timeout) {
            if(timeout >= 0L) {
                this.connectTimeout = timeout;
                return this;
            } else {
                throw new IllegalArgumentException(String.format("Fetch connection timeout has to be a non-negative number. %d is an invalid argument", new Object[]{Long.valueOf(timeout)}));
            }
        }

        public FetchConfig.Builder setMinimumFetchInterval(long interval) {
            if(interval >= 0L) {
                this.minimumFetchInterval = interval;
                return this;
            } else {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + interval + " is an invalid argument");
            }
        }
    }
}
