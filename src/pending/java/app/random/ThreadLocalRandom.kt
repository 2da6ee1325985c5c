/*
 * Draws values from whatever Random the RandomThreadLocal instance returns on each call.
 */
package app.random

import java.util.Random

public class ThreadLocalRandom : PlatformRandomBase() {
    private val localRandom = RandomThreadLocal()

    override fun currentRandom(): Random = localRandom.get()
}
