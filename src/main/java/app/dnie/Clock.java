/*
 * Supplies timestamps through now(): SystemClock reads System.currentTimeMillis once when it is
 * built and returns that fixed value on every later call, and ZeroClock always returns 0.
 */
package app.dnie;

import app.ui.error.TimestampSource;

/**
 * Timestamp source with a fixed-instant and a zero implementation.
 */
public interface Clock extends TimestampSource {

    /**
     * Captures the current time in milliseconds once, at construction, and
     * returns it on every call.
     */
    final class SystemClock implements Clock {
        public final long timestampMillis;

        public SystemClock() {
            this(0);
        }

        /**
         * Both constructors end here, so the time is read exactly once per instance; the int
         * argument is not read.
         */
        public SystemClock(int ignored) {
            this.timestampMillis = System.currentTimeMillis();
        }

        @Override
        public final long now() {
            return timestampMillis;
        }

        /**
         * Equality and hashCode both rest only on the captured millisecond, so two clocks built in
         * the same millisecond are equal and hash alike.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SystemClock)) {
                return false;
            }
            return timestampMillis == ((SystemClock) o).timestampMillis;
        }

        @Override
        public final int hashCode() {
            return Long.hashCode(timestampMillis);
        }

        @Override
        public final String toString() {
            return "GoToSummary(timestamp=" + timestampMillis + ")";
        }
    }

    /**
     * Always returns 0.
     */
    final class ZeroClock implements Clock {
        public static final ZeroClock INSTANCE = new ZeroClock();
        @Override
        public final long now() { return 0L; }
    }
}
