package app.random

import kotlin.random.Random

/**
 * Every overridden method forwards to impl, so values never come from the seed state that
 * java.util.Random keeps itself.
 */
class KotlinRandomAdapter constructor(val impl: Random) : java.util.Random() {
    private var seeded = false

    override fun next(bits: Int): Int {
        return impl.nextBits(bits)
    }

    override fun nextBoolean(): Boolean {
        return impl.nextBoolean()
    }

    override fun nextBytes(bytes: ByteArray) {
        impl.nextBytes(bytes)
    }

    override fun nextDouble(): Double {
        return impl.nextDouble()
    }

    override fun nextFloat(): Float {
        return impl.nextFloat()
    }

    override fun nextInt(): Int {
        return impl.nextInt()
    }

    override fun nextInt(bound: Int): Int {
        // Both Kotlin and Java Random throw IllegalArgumentException when bound is zero or
        // negative.
        return impl.nextInt(bound)
    }

    override fun nextLong(): Long {
        return impl.nextLong()
    }

    /**
     * Setting seed is not supported after a random generator has been created, thus
     * the first call to this method succeeds and any other fails.
     */
    override fun setSeed(seed: Long) {
        // Only the first call is accepted. It changes nothing, because values come from impl and
        // the seed is ignored.
        if (seeded)
            throw UnsupportedOperationException("Setting seed is not supported.")
        else
            seeded = true
    }
}
