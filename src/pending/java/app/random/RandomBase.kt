package app.random

import java.io.Serializable

import app.platform.platformSupport

public abstract class RandomBase {

    public abstract fun nextRawInt(): Int

    public abstract fun nextIntUntil(until: Int): Int

    /**
     * Returns a random signed int in the specified range with start index equal to [from]
     * and end index just before [until].
     */
    public open fun nextIntInRange(from: Int, until: Int): Int {
        checkRangeBounds(from, until)
        val n = until - from

        // n overflows to Int.MIN_VALUE when the span is exactly 2^31, e.g. from = Int.MIN_VALUE,
        // until = 0.
        if (n > 0 || n == Int.MIN_VALUE) {
            // n and -n == n only for powers of two; e.g. n = 8 takes 3 random bits.
            val rnd = if (n and -n == n) {
                nextBits(floorLog2(n))
            } else {
                var v: Int
                // Rejects draws from the incomplete last span so the remainder stays unbiased
                do {
                    // ushr(1) clears the sign bit, so bits % n is never negative.
                    val bits = nextRawInt().ushr(1)
                    v = bits % n
                } while (bits - v + (n - 1) < 0)
                v
            }
            return from + rnd
        } else {
            // The range does not fit in an Int, so draw until the value falls inside it
            var v: Int
            do {
                v = nextRawInt()
            } while (from > v || v >= until)
            return v
        }
    }

    public abstract fun nextBits(bitCount: Int): Int

    /**
     * Forwards every call to defaultRandom, made once by platformSupport.
     */
    public companion object Default : RandomBase(), Serializable {
        private val defaultRandom: RandomBase = platformSupport.createDefaultRandom()

        override fun nextBits(bitCount: Int): Int = defaultRandom.nextBits(bitCount)
        override fun nextRawInt(): Int = defaultRandom.nextRawInt()
        override fun nextIntUntil(until: Int): Int = defaultRandom.nextIntUntil(until)
        override fun nextIntInRange(from: Int, until: Int): Int = defaultRandom.nextIntInRange(from, until)
    }
}
